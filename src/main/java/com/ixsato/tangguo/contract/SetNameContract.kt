package com.ixsato.tangguo.contract

/** Setting the user's WeChat account. */
interface SetNameContract {

    interface NameViewI : Contract.View {
        fun setSuccess()
    }
}
