package com.ixsato.tangguo.banner

/**
 * Makes the holder of one banner page; MZBannerView asks it once for every page.
 */
fun interface MZHolderCreator<VH> {
    fun createViewHolder(): VH
}
