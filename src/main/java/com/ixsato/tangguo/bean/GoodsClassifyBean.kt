package com.ixsato.tangguo.bean

/** A goods category: its title, and its ad items by section. */
data class GoodsClassifyBean(
    var title: String = "",
    var list: HashMap<String, ArrayList<AdItemBean>> = hashMapOf()
)
