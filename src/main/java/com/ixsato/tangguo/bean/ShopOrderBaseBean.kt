package com.ixsato.tangguo.bean

/** What ordering from the shop starts from: the user's delivery addresses (the default first). */
data class ShopOrderBaseBean(var address: ArrayList<AddressBean> = arrayListOf())
