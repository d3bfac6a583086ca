/*
 * Opens the cart screen and picks one of two fragments by the logged-in user's cart_show flag.
 */
package com.ixsato.tangguo.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.ixsato.tangguo.ui.fragment.AlibcCartFragment
import com.ixsato.tangguo.ui.fragment.CartFragment
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

@Route(path = "/tangguo/AlibcCartActivity")
class AlibcCartActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.frame_content_layout
    }

    override fun getFragmentContainerId(): Int {
        return R.id.flContainer
    }

    override fun initialize() {
        val user = CommonDataManager.userInfo
        // Only cart_show == 1 shows AlibcCartFragment. A null user or any other value falls
        // through to CartFragment.
        if (user?.cart_show == 1) {
            pushFragmentToBackStack(AlibcCartFragment::class.java, true)
        }else{
            // CartFragment receives type "cart", a fixed title and an empty url string.
            var bundle = Bundle()
            bundle.putString("type","cart")
            bundle.putString("title","购物车")
            bundle.putString("url","")
            pushFragmentToBackStack(CartFragment::class.java,bundle)
        }
    }


    override fun createPresenter(presenter: MultiPresenter) {
    }


}
