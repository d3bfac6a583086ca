/*
 * A generic page of list results with an end-of-paging flag, a total, and money and coupon summary
 * fields.
 */
package com.obrivia.mvp.framelibrary.bean

import java.util.ArrayList

data class PageBean<T>(var endPage: Boolean = false,
                       var total: Int = 0,
                       var coupon_num: String = "",
                       var province_money: String = "",
                       var proportions: ArrayList<ProportionBean> = arrayListOf(),
                       var all_money: String = "",
                       var list: ArrayList<T> = arrayListOf())
