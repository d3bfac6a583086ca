package com.ixsato.tangguo.bean

/** The fuel page's options: the recent refuels shown as notices. */
data class GasOptionBean(var actlist: ArrayList<ActListBean> = arrayListOf()) {

    /** A refuel: how many minutes ago, by which (masked) mobile, the amount and the saving. */
    data class ActListBean(
        var min: String = "",
        var mobile: String = "",
        var money: String = "",
        var shen: String = ""
    )
}
