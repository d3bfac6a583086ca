/*
 * Hosts the search screen and picks its first fragment from the route arguments. With a keyword,
 * it opens SearchResultFragment directly; without one, it opens the SearchFragment entry page.
 */
package com.ixsato.tangguo.ui.activity

import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.ixsato.tangguo.ui.fragment.SearchFragment
import com.ixsato.tangguo.ui.fragment.SearchResultFragment
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

import kotlin.jvm.JvmField

/**
 * Both fields are filled from the intent extras of the same names when inject runs.
 */
@Route(path = "/tangguo/search")
class SearchActivity : BaseActivity() {

    @Autowired
    @JvmField
    var keyword = ""

    @Autowired
    @JvmField
    var type = GoodsType.TB.type

    override fun createPresenter(presenter: MultiPresenter) {
    }

    override fun getFragmentContainerId(): Int {
        return R.id.flContainer
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initialize() {
        // This must run before keyword and type are read; otherwise they keep their defaults.
        ARouter.getInstance().inject(this)
        // isEmpty treats both null and "" as no keyword, so either case goes to SearchFragment.
        if (!TextUtils.isEmpty(keyword)) {
            val bundle = Bundle()
            bundle.putString("keyword", "$keyword")
            // Both branches pass type under "tabs"; without a "type" extra, this is
            // GoodsType.TB.type.
            bundle.putInt("tabs", type)
            pushFragmentToBackStack(SearchResultFragment::class.java, bundle)
        } else {
            val bundle = Bundle()
            bundle.putInt("tabs", type)
            pushFragmentToBackStack(SearchFragment::class.java, bundle)
        }
    }
}
