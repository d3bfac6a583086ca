/*
 * Callback through which a list asks its host to load more data.
 */
package com.ixsato.tangguo.face

interface MyRecyclerFace {
    fun loadMoreData()
}
