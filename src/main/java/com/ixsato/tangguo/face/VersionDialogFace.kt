/*
 * VersionDialog calls this when its close icon is tapped instead of update.
 */
package com.ixsato.tangguo.face

interface VersionDialogFace {
    fun cancelUpdata()
}
