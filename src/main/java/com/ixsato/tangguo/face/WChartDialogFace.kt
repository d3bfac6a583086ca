/*
 * Save result callback; WChartDialog dismisses itself only when isSuccess is true.
 */
package com.ixsato.tangguo.face

interface WChartDialogFace {
    fun setWChartResult(isSuccess: Boolean)
}
