package com.ixsato.tangguo.bean

/** The growth-value page: the totals (base), and the tabs of its log. */
data class GrowUpInfoBean(
    var base: GrowUpBase = GrowUpBase(),
    var tabs: ArrayList<TabBean> = arrayListOf()
) {
    /** The growth value in all, the part not yet credited, and the text on the next upgrade. */
    data class GrowUpBase(
        var all: String = "",
        var not: String = "",
        var upDesc: String = ""
    )
}
