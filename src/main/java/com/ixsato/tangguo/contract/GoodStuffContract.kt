package com.ixsato.tangguo.contract

/**
 * Describe: 好物直播 (a goods shown live)
 */
interface GoodStuffContract {

    interface GoodStuffViewI : Contract.View {
        fun setFavSuccess()
    }
}
