/*
 * Callback that receives a string of content to be copied.
 */
package com.ixsato.tangguo.face

interface CopyFace {
    fun copyContent(content: String)
}
