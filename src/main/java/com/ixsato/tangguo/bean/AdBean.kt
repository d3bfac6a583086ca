/*
 * Holds the app's advertising payload as one serializable object. Each placement gets its own list
 * of AdItemBean entries, two placements hold string-keyed maps of lists, and one holds a single
 * optional ActivityAdBean. Every list and map starts empty, so callers can iterate a placement
 * without a null check unless null is assigned later.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Java serialization of this object succeeds only if AdItemBean and ActivityAdBean are also
 * Serializable, because ArrayList and HashMap serialize their elements. For catProjectorAd or
 * catTopAd, a key that is absent makes get return null, not an empty list.
 */
data class AdBean (
        var startAd :ArrayList<AdItemBean> = ArrayList(),    //启动页广告
        var popupAd :ArrayList<AdItemBean> = ArrayList(),   //弹窗广告
        var projectorAd :ArrayList<AdItemBean> = ArrayList(),   //投影轮播
        var indexNav :ArrayList<AdItemBean> = ArrayList(),   //首页菜单广告
        var indexNavTop :ArrayList<AdItemBean> = ArrayList(),   //首页菜单广告
        var indexAd :ArrayList<AdItemBean> = ArrayList(),    //首页右上广告
        var indexAdTop :ArrayList<AdItemBean> = ArrayList(),    //首页广告下广告

        var usersAgentAd :ArrayList<AdItemBean> = ArrayList(),    //我的代理代理式广告

        var collegeAd :ArrayList<AdItemBean> = ArrayList(),   // 学院广告
        var catProjectorAd :HashMap<String, ArrayList<AdItemBean>> = HashMap(), // 分类广告
        var catTopAd :HashMap<String, ArrayList<AdItemBean>> = HashMap(), // 分类广告
        var agentAd :ArrayList<AdItemBean> = ArrayList(),  // 代理广告

        var withdrawalsAd :ArrayList<AdItemBean> = ArrayList(),  // 提现广告

        var searchLeftLowerAd:ArrayList<AdItemBean> = ArrayList(),  //搜索页左下广告
        var searchKeywordAd:ArrayList<AdItemBean> = ArrayList(),  //搜索页关键词轮播广告
        var searchTbKeyAd:ArrayList<AdItemBean> = ArrayList(),  //搜索页淘宝关键词特殊广告
        var searchPddKeyAd:ArrayList<AdItemBean> = ArrayList(),  //搜索页拼多多关键词特殊广告
        var searchJdKeyAd:ArrayList<AdItemBean> = ArrayList(),  //搜索页京东关键词特殊广告

        var indexLowerRightAd:ArrayList<AdItemBean> = ArrayList(),  //首页右下角广告
        var noticeAd:ArrayList<AdItemBean> = ArrayList(),  //首页公告
        var userVipAd:ArrayList<AdItemBean> = ArrayList(),  //vip升级说明广告

        var festivalAd: ActivityAdBean? = null, // 节日广告

        var specialAd :ArrayList<AdItemBean> = ArrayList(), //切到特惠页展示的广告

        var pddAd :ArrayList<AdItemBean> = ArrayList(), //切到拼多多展示的广告

        var usersAd :ArrayList<AdItemBean> = ArrayList(), //切到我的界面展示的广告

        var activityprojectorAd :ArrayList<AdItemBean> = ArrayList(), //切到社区界面展示的广告


        var darenAd :ArrayList<AdItemBean> = ArrayList(), //达人广告

        var newAd :ArrayList<AdItemBean> = ArrayList() //新人广告

): Serializable {
    /** The carousel and the menu ads of each platform's page (the other screens). */
    var tbProjectorAd: ArrayList<AdItemBean> = ArrayList()
    // These properties sit in the class body, not the primary constructor, so the data class's
    // equals, hashCode, toString, copy and component functions ignore them. A copy() starts with
    // these lists empty again, though Java serialization still writes them.
    var tbAd: ArrayList<AdItemBean> = ArrayList()
    var jdProjectorAd: ArrayList<AdItemBean> = ArrayList()
    var jdAd: ArrayList<AdItemBean> = ArrayList()
    var pddProjectorAd: ArrayList<AdItemBean> = ArrayList()
    var vipProjectorAd: ArrayList<AdItemBean> = ArrayList()
    var vipAd: ArrayList<AdItemBean> = ArrayList()
    var snProjectorAd: ArrayList<AdItemBean> = ArrayList()
    var snAd: ArrayList<AdItemBean> = ArrayList()
}
