package com.ixsato.tangguo.bean.enums

/**
 * 商品来源网站
 *  0 淘宝 1天猫 2拼多多
 */
enum class GoodsSite(val type: Int) {
    /**
     * Codes start at 0 here, unlike GoodsType, which starts at 1.
     */
    TB_GOODS(0),
    TM_GOODS(1),
    PDD_GOODS(2),
    JD_GOODS(3),
    KAO_LA(4)
}
