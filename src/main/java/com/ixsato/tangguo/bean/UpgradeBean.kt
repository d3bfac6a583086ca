package com.ixsato.tangguo.bean

/** The membership upgrade page. */
class UpgradeBean {

    /** A benefit: its title and description, the goods that show it, and the type and data of the page it opens. */
    data class Equity(
        var title: String = "",
        var desc: String = "",
        var type: String = "",
        var data: String = "",
        var list: ArrayList<GoodsInfoBean> = arrayListOf()
    )
}
