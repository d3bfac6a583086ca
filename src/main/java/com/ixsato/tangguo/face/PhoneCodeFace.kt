/*
 * No-argument callback fired once phone code input is finished.
 */
package com.ixsato.tangguo.face

interface PhoneCodeFace {
    fun onCodeInputFinish()
}
