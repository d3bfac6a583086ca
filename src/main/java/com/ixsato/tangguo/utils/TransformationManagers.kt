package com.ixsato.tangguo.utils

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

object TransformationManagers {
    /** Rounded corners of the given radius and margin, on the corners cornerType names. */
    fun round(radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) =
        RoundedCornersTransformation(radius, margin, cornerType)
}
