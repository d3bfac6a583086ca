/*
 * Holds one category node whose son list nests child nodes of the same type, forming a tree.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Serializable, with son as an ArrayList, lets a whole tree serialize together.
 */
data class CatBean(
    var cid: Int = 0,
    var pid: String? = null,
    var title: String = "",
    var small_name: String? = null,
    var img: String? = null,
    var sort: Int = 0,
    var addtime: String? = null,
    var level: String? = null,
    var isChoosed: Boolean = false,
    var son:ArrayList<CatBean> = arrayListOf(),
    var dir_img:String = "",
    var type:String = ""
) : Serializable
