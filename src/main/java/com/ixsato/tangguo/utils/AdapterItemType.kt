package com.ixsato.tangguo.utils

/**
 * Adding or reordering entries changes every later ordinal, so anything keyed on ordinal shifts.
 */
enum class AdapterItemType {
    BannerAdapter, //banner
    DrawableTopGridAdapter, //顶部菜单
    StickAdapter, //间隔view
    GoodItemAdapter, //商品view
    NoClickViewAdapter, //查看更多商品
    MyAboutGoodAdapter, //查看更多商品
    SearchHistoryTitleAdapter,  //搜索历史记录title
    SearchHistoryAdapter,   //搜索历史记录
    SearchFoundTitleAdapter,//发现好物
    SearchFoundAdapter, //发现好物内容
    SingleTextViewAdapter,  //提示内容
    TeamAdapter,
    IndexActivityAdAdapter,  //首页广告位
    IndexItemAdAdapter,  //item 下面广告位
    IndexItemPreferentialAdapter,
    GoodsInfoBuyListAdapter, // 谁买了 列表
    GoodsInfoCommentAdapter, // 评论 列表
    GoodsInfoCouponAdapter, // 优惠券列表
    StickOrderAdapter, // 排序吸顶栏
    // the sections of the other screens' lists
    CcActivityAdapter, CcShopAdapter, CcSignAdapter, CcTaskAdapter, FooterAdapter, IncomeInfoAdapter,
    IncomeListAdapter, IndexBannerAdapter, IndexFreeAdapter, IndexItemScrollAdapter, IndexLitmitAdapter,
    LcGoodsAdapter, LcInfoAdapter, MenuToRecyclerviewAdapter, MoItemAdapter, MoTitleAdapter,
    NcSHistoryAdapter, OrderClassifyAdapter, PgItemAdapter, PlatformStickAdapter, PrivilegesListAdapter,
    RcBillAdapter, RcFlowAdapter, RcRViewAdapter, RecyclerViewAdAdapter, RemberActivityAdapter,
    RpRobAdapter, UpgradeEquityAdapter, UvMoreInfoAdapter, UvMorePushItemAdapter


}
