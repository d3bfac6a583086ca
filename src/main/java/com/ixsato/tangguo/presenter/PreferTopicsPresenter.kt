/*
 * Builds an adapter with an empty list when the presenter is constructed and attaches it to the
 * view straight away. getDataResult later swaps in the specialAd list held by CommonDataManager,
 * tells the view loading finished and updates the adapter. Because the adapter is created in init,
 * getDataResult can run at any time afterwards.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.PreferTopicsAdapter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.PreferTopicsContract.PreferTopicsPresenterI
import com.ixsato.tangguo.contract.PreferTopicsContract.PreferTopicsViewI
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class PreferTopicsPresenter(
        private val context: Context,
        private var mView: PreferTopicsViewI
) : BasePresenter<PreferTopicsViewI>(), PreferTopicsPresenterI {

    private lateinit var adapter: PreferTopicsAdapter
    private var list = ArrayList<AdItemBean>()
    /**
     * Guards initView, so a repeated call does not create or attach a second adapter.
     */
    private var isInit = true

    init {
        initView()
    }

    fun initView() {
        if (list.size == 0 && isInit) {
            isInit = false
            adapter = PreferTopicsAdapter(context, list, LinearLayoutHelper())
            mView.addAdapter(adapter)
        }
    }

    override fun getDataResult() {
        // Requires CommonDataManager.adBean to be set; if it is null, !! throws before the view or
        // adapter are touched.
        list = CommonDataManager.adBean!!.specialAd
        mView.loadFinishData(true)
        adapter.update(list)
    }
}
