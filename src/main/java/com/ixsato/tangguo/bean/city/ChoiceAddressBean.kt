package com.ixsato.tangguo.bean.city

/**
 * A region of the address picker (province, city or county): its id and name, its sub-regions, whether it
 * is selected, and whether it is a blank padding row.
 */
data class ChoiceAddressBean(
    var id: String = "",
    var text: String = "",
    var list: ArrayList<ChoiceAddressBean> = arrayListOf(),
    var select: Boolean = false,
    var blank: Boolean = false
)
