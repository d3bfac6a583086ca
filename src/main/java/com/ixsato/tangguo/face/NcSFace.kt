package com.ixsato.tangguo.face

/** The school search's history: search a keyword again, or clear it. */
interface NcSFace {
    fun search(keyword: String)

    fun clearHistory()
}
