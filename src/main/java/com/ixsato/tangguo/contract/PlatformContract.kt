package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/**
 * Describe: 平台 (the page of a shopping platform: Taobao, JD, Pinduoduo, Vipshop, Suning)
 */
interface PlatformContract {

    interface PlatformViewI : Contract.View {
        fun tabClick(index: Int)

        /** The platform's ads (carousel and menu). */
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        /** Shows (View.VISIBLE) or hides the divider under the ads. */
        fun dividerVisible(visible: Int)

        fun requestSuccess(success: Boolean, isRefresh: Boolean)
    }

    interface PlatformItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun removeAdapter()

        fun refreshAnimation()

        fun scroll()

        fun noMoreData()
    }
}
