/*
 * Declares the preferred-topics MVP pair. The presenter exposes getDataResult, which returns
 * nothing, and the view receives vlayout sub-adapters.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 偏爱专题
 */
interface PreferTopicsContract {

    interface PreferTopicsPresenterI : Contract.Presenter {
        fun getDataResult()
    }

    interface PreferTopicsViewI : Contract.View {

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

    }

}
