package com.ixsato.tangguo.bean

/** One slice of the pie chart (CakeLikeView): its colour, its angle in degrees, and its label. */
data class CakeBean(
    var paintColor: Int = 0,
    var angle: Float = 0f,
    var textColor: Int = 0,
    var text: String = ""
)
