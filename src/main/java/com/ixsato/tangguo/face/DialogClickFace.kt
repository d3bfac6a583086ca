/*
 * Pair of callbacks reporting whether the dialog's OK or Cancel action was clicked.
 */
package com.ixsato.tangguo.face

interface DialogClickFace {
    fun clickOk()
    fun clickCancel()
}
