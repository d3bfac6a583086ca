/*
 * A pair of integers, type and data, listed by PageBean.
 */
package com.obrivia.mvp.framelibrary.bean

data class ProportionBean(var type: Int = 0,
                          var data: Int = 0)
