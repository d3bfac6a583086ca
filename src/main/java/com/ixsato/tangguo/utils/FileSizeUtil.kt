package com.ixsato.tangguo.utils

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

object FileSizeUtil {
    private const val SIZETYPE_B = 1
    private const val SIZETYPE_KB = 2
    private const val SIZETYPE_MB = 3
    private const val SIZETYPE_GB = 4

    /** Deletes the file, or the folder with all it holds; true when nothing of it is left. */
    fun deleteFile(file: File): Boolean {
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteFile(it) }
        }
        return !file.exists() || file.delete()
    }

    /** Deletes the shared pictures: the files in the folder, the folder stays. */
    fun deleteShareFile(folder: File) {
        folder.listFiles()?.forEach { deleteFile(it) }
    }

    /** Size of the file or folder at path in sizeType units (1 B, 2 KB, 3 MB, 4 GB), two decimals; 0 when absent. */
    fun getFileOrFilesSize(path: String, sizeType: Int): Double {
        val bytes = sizeOf(File(path))
        val unit = when (sizeType) {
            SIZETYPE_KB -> 1024.0
            SIZETYPE_MB -> 1024.0 * 1024
            SIZETYPE_GB -> 1024.0 * 1024 * 1024
            else -> 1.0
        }
        return BigDecimal(bytes / unit).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    private fun sizeOf(file: File): Long {
        if (!file.exists()) return 0
        if (!file.isDirectory) return file.length()
        return file.listFiles()?.sumOf { sizeOf(it) } ?: 0
    }
}
