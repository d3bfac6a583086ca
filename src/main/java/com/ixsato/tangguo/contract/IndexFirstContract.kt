/*
 * Declares the first home tab's MVP pair. The view accepts vlayout sub-adapters, is told when
 * loading ends, and shows a popup ad from an AdItemBean.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.bean.AdItemBean
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 首页
 */
interface IndexFirstContract {

    interface IndexFirstPresenterI : Contract.Presenter

    interface IndexFirstViewI : Contract.View {

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        /**
         * isRefresh separates a finished refresh from any other finished load.
         */
        fun finishLoad(isRefresh: Boolean)

        /**
         * 展示弹窗广告
         */
        fun showAd(adBean: AdItemBean)
    }

}
