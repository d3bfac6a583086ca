/*
 * Delivers the saved files together in one java.util.ArrayList, not one by one.
 */
package com.ixsato.tangguo.face

import java.io.File
import java.util.ArrayList

// 批量保存图片的监听
interface SaveBitmapFace {
    fun getFiles(list: ArrayList<File>)
}
