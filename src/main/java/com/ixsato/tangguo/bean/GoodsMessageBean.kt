package com.ixsato.tangguo.bean

/** Turns the editing of the footprint tab of a type on or off (posted on the EventBus). */
data class GoodsMessageBean(var edit: Boolean = false, var type: Int = 0)
