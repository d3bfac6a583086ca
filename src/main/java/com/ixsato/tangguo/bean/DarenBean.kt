/*
 * Groups an invite code, two counts, a button image and two goods lists.
 */
package com.ixsato.tangguo.bean

data class DarenBean(
    var invite_code: String = "",
    var num:Int = 0,
    var all:Int = 0,
    var btn_img:String = "",
    var topGoods: ArrayList<GoodsInfoBean> = arrayListOf(),
    var goods: ArrayList<GoodsInfoBean> = arrayListOf()
)
