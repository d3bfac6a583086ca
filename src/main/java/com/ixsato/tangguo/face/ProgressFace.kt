/*
 * No-argument callback; getProgress returns Unit, so it signals rather than answers.
 */
package com.ixsato.tangguo.face

interface ProgressFace {
    fun getProgress()
}
