package com.ixsato.tangguo.contract

/** A screen that reports the end of its loading. */
interface LoadContract {

    interface LoadViewI : Contract.View {
        /** The loading ended: requestSuccess tells whether the data came. */
        fun loadComplete(requestSuccess: Boolean, isRefresh: Boolean = false) {
            requestFinish(requestSuccess, isRefresh)
        }
    }
}
