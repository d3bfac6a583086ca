package com.ixsato.tangguo.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Serializable, so every field must stay serializable, which the ArrayList fields guarantee.
 * Defaults on every parameter give a no-argument constructor. Because this is a data class, equals
 * and hashCode also cover isChoosed and countDownTimer, so changing either changes equality.
 * copy() shares the same lists. Only num_iid and agent_money may be null.
 */
data class GoodsInfoBean(
        var id: Int = 0,
        var title: String="",//商品标题
        var num_iid: String?="",//商品id
        var cid: Int=0,
        var pic: String="",//商品图片
        var site: Int=0,
        var endprice: String="",//优惠券后的价格
        var price: String="",//商品原价
        var coupon_money: String="",//优惠金额
        var volume: Int=0,//月销量
        var commission: String="",//返佣
        var pic_list: ArrayList<String> = ArrayList(),//图片列表
        var videoid: String="",
        var seller_logo: String="",//店铺logo
        var seller_id: String= "",//店铺ID
        var coupon_start: String= "",
        var coupon_end: String= "",
        var nick: String= "",
        var describe_highgap: Int=0,
        var service_highgap: Int=0,
        var logistics_highgap: Int=0,
        var describe_score: String= "",
        var service_score: String= "",
        var logistics_score: String= "",
        var desc_list: ArrayList<String> = ArrayList(),
        var goods_type: Int=0,
        var commission_money: String="0",
        var user_id: String = "",
        var type: Int=0,
        var gid: String="",
        var gtype: Int=0,
        var end_time: String="",
        var addtime: String="",
        var lid: String="",
        var state: Int=0,
        var iid: String="",
        var isChoosed : Boolean = false, //是否选中
        var remark: String="",
        var agent_money: String? =null,//代理佣金
        var up_commission_money: String="0",
        var goldImg: Int=0,
        var shareTitle: String="",//分享文案
        var img_list: ArrayList<String> = ArrayList(),
        var fav: Boolean = false,//是否被收藏
        var praise: Boolean = false,//是否被点赞
        var fav_count: Int=0,//收藏数量
        var free: Int=0,//是否免费
        var open_help: Int=0,//是否开启助力
        var countDownTimer :Long=0//计时器
) : Serializable {
    /** The kind of free or flash sale (2 a flash sale), whether the goods is a member's choice, and the growth value it gives. */
    var flash_type: Int = 0
    var choice: Boolean = false
    var growup: Int = 0
    /** Of a flash sale: the discount, how many pieces there are and how many are sold, and the line under the title. */
    var discount: String = ""
    var total_num: Int = 0
    var use_num: Int = 0
    var small_title: String = ""
    /** In the footprint: 1 when the price fell since the goods was looked at, and the difference (text). */
    var minprice_s: Int = 0
    var endprice_d: String = ""
    /** What upgrading earns on the goods: the upgraded commission and a subsidy (amounts). */
    var up_money: String = "0"
    var subsidy: String = "0"
    /** Of a shop goods being ordered: the sku and quantity picked, the freight, and the most one may buy. */
    var skuString: String = ""
    var chooseNum: Int = 1
    var freight: Double = 0.0
    var limit: Int = 1
    /** Of a goods recommended for an upgrade: its level badge and what the user's superior earns. */
    var level_img: String = ""
    var superior_money: String = ""
}
