package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/**
 * Describe: 主题
 */
interface ThemContract {

    interface ItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        /** Shares the poster made from a theme picture. */
        fun showShareDialog(imgUrl: String)

        fun noMoreData()
    }
}
