/*
 * Holds the app's shared constants in nested singleton objects: web page and API addresses, in-app
 * route paths, runtime permission groups, drawable ids, broadcast action names, a video folder
 * path, third-party package names, display labels and page-type keys. Several drawable arrays in
 * ResId have the same length and order as label arrays in TEXT, so an index picked in one can be
 * read from the other. Every member except those under FilePath is a literal fixed at compile
 * time, and none of them depend on each other.
 */
package com.ixsato.tangguo.common

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Environment
import com.ixsato.tangguo.R

/**
 * description:常量
 */
object Constants {
    /**
     * SERVER and DEBUG_SERVER end with a slash, so a relative endpoint path can be joined directly
     * onto either one; the other entries are complete page addresses.
     */
    object URL {
        const val SERVER = "https://api.shop.example/yx/"
        const val DEBUG_SERVER = "http://api.debug.example/yx/"
        const val DEFAULT_PROBLEM = "http://www.shop.example/index/problem"//新手帮助
        const val PLATFORM_RULES = "http://www.shop.example/article/detail?aid=70"//平台规则
        const val ALIBC_CART_RULE = "http://www.shop.example/article/detail?aid=66"//淘宝采购流程
        const val RED_PACKET_HELP = "http://www.shop.example/article/detail?aid=107"//红包推广帮助
        const val RED_PACKET_WITHDRAW = "http://www.shop.example/article/detail?aid=108"//红包提现说明
        const val CUSTOMSERVICE = "http://www.shop.example/user/service"//客服微信号
        const val ORDER_HELP = "http://www.debug.example/order/help"//查询订单问题帮助
        const val AGREEMENT = "http://www.shop.example/index/privacy"//注册协议
        const val USER_REGISTER_RULES = "http://www.shop.example/article/detail?aid=161"//注册协议

        const val PROVACY_RULES = "http://www.shop.example/article/detail?aid=160"//隐私政策
        /**
         * The string ends with an empty state parameter, so whatever is concatenated onto it
         * becomes that state value in the authorization request.
         */
        const val TAOBAO_AUTHORIZE = "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_CLIENT_ID&redirect_uri=http://www.shop.example/user/publisher&view=wap&state="//新的淘宝授权
        const val SEARCH_ORDER = "http://www.shop.example/order/submits"//订单帮助
        const val newJc = "http://www.shop.example/Invite/share"//新的拼团

        const val FOODBACK = "http://www.shop.example/user/feedback"//意见反馈

        const val BALANCErECORD = "http://www.shop.example/user/moneylog"//收支明细
    }

    /**
     * Route paths are matched as exact strings, so the value declared at a destination and the
     * value used to navigate to it must be identical.
     */
    object AppRouterUrl {
        const val goodsDetail = "/tangguo/goodsDetail"

        //app广告管理
        const val appAdManager = "/tangguo/appAdManager"

        const val guidance = "/tangguo/guidance"

        //小视频
        const val shortVideoActivity = "/tangguo/shortVideoActivity"

        //举报
        const val videoReportActivity = "/tangguo/videoReportActivity"

        //配置
        const val settingActivity = "/tangguo/setting"

        const val shareActivity = "/tangguo/share"
        //分享
        const val share = "/tangguo/share"
        //通用web
        const val webActivity = "/tangguo/webActivity"

        const val orderActivity = "/tangguo/order"
        //淘宝采购车
        const val AlibcCartActivity = "/tangguo/AlibcCartActivity"

        const val mineExtendActivity = "/tangguo/mineExtend"
        //商品店铺详情
        const val shopDetail = "/tangguo/shopDetail"
        //红包中心
        const val redPocketActivity = "/tangguo/redPocketActivity"
        //图片查看
        const val photoViewActivity = "/tangguo/photoViewActivity"
        //登录
        const val loginActivity = "/tangguo/login"
        //消息中心
        const val msgActivity = "/tangguo/msg"
        //搜索
        const val searchActivity = "/tangguo/search"
        //首页
        const val mainActivity = "/tangguo/main"
        //订单查询
        const val orderSearchActivity = "/tangguo/orderSearch"

        //视频播放界面
        const val videoActivity = "/youxianvip/videoActivity"
    }

    object PERMISSIONS {
        /**
         * These groups are arrays so they can be requested together in a single runtime permission
         * request; permission1 asks only for phone state.
         */
        val permissions = arrayOf(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val permission1 = arrayOf(READ_PHONE_STATE)
        val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    object ResId {
        /**
         * This list and mainMenuActionImg each hold three ids in the same order as
         * TEXT.mainMenuText, so tab i shows the "off" icon here and the "on" icon there.
         */
        val mainMenuImg = arrayListOf(R.mipmap.index_off, R.mipmap.cat_off, R.mipmap.user_off)
        val mainMenuActionImg = arrayListOf(R.mipmap.index_on, R.mipmap.cat_on, R.mipmap.user_on)
        /**
         * Five ids in the same order as TEXT.msgPopText, for example index 2 gives the search icon
         * and the label 搜索.
         */
        val msgPopImg = arrayListOf(R.mipmap.icon_msg, R.mipmap.icon_index, R.mipmap.icon_search, R.mipmap.icon_share_friend, R.mipmap.icon_brower_history)
        /**
         * Four entries that line up with TEXT.mainSharePaths, where the last entry is saving the
         * image; shareIcons drops that last entry.
         */
        val mainShareIcons = arrayOf(R.mipmap.wx, R.mipmap.wxpyq, R.mipmap.qq, R.mipmap.save_bitmap)
        val shareIcons = arrayOf(R.mipmap.wx, R.mipmap.wxpyq, R.mipmap.qq)
        val darenShareIcons = arrayOf(R.mipmap.icon_daren_chat, R.mipmap.icon_daren_chat_friend, R.mipmap.icon_daren_save)

        //达人圈分享
        var darenShareIcon = arrayOf(R.mipmap.icon_daren_chat_friend, R.mipmap.icon_daren_chat, R.mipmap.icon_daren_share_copy_link, R.mipmap.icon_daren_share_save_pic)
        /**
         * The same as darenShareIcon without its final save-picture id, which matches
         * darenShareNoSaveTitle. Because these arrays are var, assigning a new one changes it for
         * every reader in the process.
         */
        var darenShareNoSaveIcon = arrayOf(R.mipmap.icon_daren_chat_friend, R.mipmap.icon_daren_chat, R.mipmap.icon_daren_share_copy_link)

        //动态视频
        var videoIcon = arrayOf(R.mipmap.icon_common_dy, R.mipmap.icon_common_ks, R.mipmap.icon_common_wx_friend, R.mipmap.icon_common_wx_chat, R.mipmap.icon_common_qq, R.mipmap.icon_common_save, R.mipmap.icon_common_ks, R.mipmap.icon_common_jb)

    }

    /**
     * Action strings for sending and receiving broadcasts; a receiver only gets an intent whose
     * action equals one of these strings exactly.
     */
    object Broadcast {
        const val BroadcastName = "com.ixsato.android.LOGIN_RESULT"
        const val MainIndex = "com.ixsato.android.MAIN_INDEX"
        //采购车淘宝成功数据授权广播
        const val AlibcAccessToken = "com.chuze.yxvip.alibcAccessToken"

        //淘宝采购车数据刷新广播
        const val AlibcCartDataBroadCast = "com.ixsato.ypkb.alibcCart"

        //推单通知广播
        const val pullReceiveBroadCast = "com.ixsato.android.pullReceive"

        //登录状态改变广播
        const val LoginStatusChange = "com.ixsato.android.LoginStatusChange"

    }

    object FilePath {

        /**
         * Evaluated once, when FilePath is first accessed, and kept for the life of the process.
         * The trailing slash lets a file name be appended directly.
         */
        val videoPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/"
    }

    object AppName {

        /**
         * These are package names of external apps, listed in the same order as the display names
         * declared below.
         */
        const val dyPackageName = "com.ss.android.ugc.aweme"
        const val wxPackageName = "com.tencent.mm"
        const val ksPackageName = "com.smile.gifmaker"
        const val qqPackageName = "com.tencent.mobileqq"


        const val dy = "抖音"
        const val ks = "快手"
        const val wx = "微信"
        const val qq = "QQ"
    }

    object TEXT {
        val mainMenuText = arrayListOf("首页", "分类", "我的")
        /**
         * Three tab labels; teamCount further down holds four statistic captions, two for each of
         * the first two fan types.
         */
        val teamTabText = arrayListOf("直属粉丝", "附属粉丝", "待激活粉丝")
        val msgPopText = arrayListOf("消息", "首页", "搜索", "分享好友", "浏览记录")
        val mainSharePaths = arrayOf("微信好友", "朋友圈", "QQ", "保存图片")
        val sharePaths = arrayOf("微信好友", "朋友圈", "QQ", "保存图片")
        val teamCount = arrayListOf("今日新增直属粉丝", "直属粉丝总人数", "今日新增附属粉丝", "附属粉丝总人数")
        val withDrawal = arrayListOf("全部", "审核中", "成功")
        /**
         * var, so a reassignment here is seen by every later reader; its eight titles pair with
         * ResId.videoIcon.
         */
        var videoTitle = arrayOf("抖音", "快手", "微信好友", "朋友圈", "QQ", "保存视频", "复制口令", "举报")
        //达人圈分享
        var darenShareTitle = arrayOf("微信好友", "朋友圈", "复制链接", "保存图片")
        var darenShareTitles = arrayOf("朋友圈", "发给好友", "保存图片")
        var darenShareNoSaveTitle = arrayOf("微信好友", "朋友圈", "复制链接")

        var rankTitle = arrayOf("实时排行", "今日排行")


    }

    /**
     * Each value equals its constant name, so keys stay distinct plain strings that can be passed
     * between screens and compared with equals.
     */
    object PageType {
        //提现账户类型
        const val weixin = "weixin"
        const val withDrawRecord = "withDrawRecord"
        const val updateWeixin = "updateWeixin"
        const val updateAlipay = "updateAlipay"
        const val appUrl = "appUrl"
        const val settleDetail = "settleDetail"
        const val nickName = "nickName"
        const val phone = "phone"
        const val password = "password"
        const val team = "team"
        const val superVip = "superVip"
        const val order = "order"
        const val tborder = "tborder"
        const val coupon = "coupon"
        const val footprint = "footprint"
        const val history = "history"
        const val fav = "fav"
        const val about = "about"
        const val feedback = "feedback"
        const val daren = "daren"
        const val myIncome = "myIncome"
        const val inviteFriend = "inviteFriend"
        const val mineOrder = "mineOrder"
        const val collect = "collect"
        const val url = "url"
        const val tbOrder = "tbOrder"
        const val growValue = "growValue"
        const val balance = "balance"
        const val withdrawal = "withdrawal"
    }

    const val UMENG_REGISTER_KEY = "yxvip"
    /**
     * An integer login flag, stored as a compile-time constant so it can be compared against a
     * status value.
     */
    const val ISLOGIN = 1

}
