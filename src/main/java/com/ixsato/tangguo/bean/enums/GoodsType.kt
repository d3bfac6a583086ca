package com.ixsato.tangguo.bean.enums

/**
 * 商品类型
 */
enum class GoodsType(val type: Int) {
    /**
     * Codes start at 1, so the same platform has a different number than in GoodsSite.
     */
    TB(1),
    PDD(2),
    JD(3),
    /** The other screens' platforms: Vipshop and Suning. */
    VIP(4),
    SN(5)
}
