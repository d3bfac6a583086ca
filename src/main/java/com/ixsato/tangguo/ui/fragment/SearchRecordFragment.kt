/*
 * Lists the search history for one platform. newInstance stores the platform under "shop", and
 * initialize reads it and builds the presenter. createPresenter binds the presenter and has it set
 * up the list through initManager, and onResume reloads the history each time the page comes back.
 * A picked word returns through setWord, which writes it into the parent SearchFragment's input.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.contract.SearchRecordContract
import com.ixsato.tangguo.presenter.SearchRecordPresenter
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment

import kotlinx.android.synthetic.main.fragment_search_record.*

class SearchRecordFragment : BaseFragment(), SearchRecordContract.SearchRecordViewI {

    override fun createPresenter(presenter: MultiPresenter) {
        // mPresenter stays null when initialize found no activity, and then this !! throws.
        presenter.bind(mPresenter!!)

        mPresenter?.initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means the list includes searches added since it was last
        // shown.
        mPresenter?.getHistory()
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_search_record
    }

    private var mPresenter: SearchRecordPresenter? = null
    private var tabs: Int = GoodsType.TB.type

    override fun initialize() {
        if (arguments != null) {
            // A missing "shop" key falls back to GoodsType.TB.
            tabs = arguments!!.getInt("shop", GoodsType.TB.type)
        }

        if (activity != null) {
            mPresenter = SearchRecordPresenter(this, context, tabs, activity as SearchActivity)
        }
    }

    override fun setWord(str: String) {
        setInput(str)
    }


    override fun initManager(manager: VirtualLayoutManager, delegateAdapter: DelegateAdapter) {
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = delegateAdapter
    }

    private fun setInput(str: String) {
        // If the parent is not a SearchFragment, the word is dropped without notice.
        if (parentFragment is SearchFragment) {
            (parentFragment as SearchFragment).setText(str)
        }
    }

    companion object {
        /**
         * Passing the platform in arguments lets it survive when Android re-creates the fragment.
         */
        fun newInstance(shop: Int): SearchRecordFragment {
            val fragment = SearchRecordFragment()
            val bundle = Bundle()
            bundle.putInt("shop", shop)
            fragment.arguments = bundle
            return fragment
        }
    }

}
