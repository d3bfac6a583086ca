/*
 * Keeps the app's shared state in one companion object, split into two kinds. The first kind is
 * persistent settings backed by a single private SharedPreferences file named "YXData". The second
 * kind is plain in-memory fields that screens set and read during a run and that reset when the
 * process restarts. Each persisted property reads its key on every get and writes with apply() on
 * every set, so nothing is cached beyond what SharedPreferences keeps itself. Object values are
 * written as JSON by fastjson, and some are read back by Gson, so the stored text must stay
 * readable by both.
 */
package com.ixsato.tangguo.common

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.app.TGApplication
import com.ixsato.tangguo.bean.AdBean
import com.ixsato.tangguo.bean.AppConfigBean
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.bean.EarlyInfoBean
import com.ixsato.tangguo.bean.GoodStuffBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.PullReceivedBean
import com.ixsato.tangguo.bean.SearchWordBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.umeng.message.entity.UMessage
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no instance state; every member lives in the companion, so callers use the class name
 * directly.
 */
class CommonDataManager {
    companion object {
        /**
         * Reads 0 when no uid has ever been stored.
         */
        var uid
            get() = mSharedPreferences.getInt("uid", 0)
            set(uid) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a following get sees the new uid.
                mSharedPreferences.edit()
                    .putInt("uid", uid)
                    .apply()
            }

        //用于存储用户剪切板的数据(第一次)
        //管理剪切板是否复制了文字
        var lastClipString: String
            get() = mSharedPreferences.getString("lastClipString", "")!!
            set(str) {
                mSharedPreferences.edit()
                    .putString("lastClipString", str)
                    .apply()
            }

        /**************    用户信息相关 *************************/
        var userInfo
            get() = mSharedPreferences.getString("userInfo", "").run {
                // An empty string stands for "no user", and the setter writes an empty string for
                // null, so a cleared user reads back as null. Each get parses a new bean, so
                // changes to it are kept only if it is assigned back.
                if (this == "") null else JSON.parseObject(this, UserInfoBean::class.java)
            }
            set(user) {
                mSharedPreferences
                    .edit()
                    .putString("userInfo", if (user == null) "" else JSON.toJSON(user).toString())
                    .apply()
            }

        /**************   其他存储设置    ******************/
        //是否播放视频
        var playVideo
            get() = mSharedPreferences.getBoolean("playVideo", true)
            set(flag) {
                mSharedPreferences
                    .edit()
                    .also {
                        it.putBoolean("playVideo", flag)
                    }.apply()
            }

        //拉新模式
        var pullModel: String
            get() = mSharedPreferences.getString("pullModel", "")!!
            set(user) {
                // Reads an empty string until a mode has been stored.
                mSharedPreferences
                    .edit()
                    .putString("pullModel", user)
                    .apply()
            }

        //用于存储开关
        var shareTypes: HashMap<String, Boolean>
            get() = mSharedPreferences.getString("shareTypes", "")!!.run {
                // When nothing is stored yet, the getter returns a default map with "commission",
                // "link" and "tkl" all true. Once a map is saved, only the saved keys exist, and
                // the defaults are not merged back in.
                if (this.isEmpty()) {
                    HashMap<String, Boolean>().also {
                        it["commission"] = true
                        it["link"] = true
                        it["tkl"] = true
                    }
                } else {
                    // The anonymous TypeToken subclass keeps the HashMap<String, Boolean> generic
                    // type so that Gson can build the right map.
                    Gson().fromJson(this, object : TypeToken<HashMap<String, Boolean>>() {}.type)
                }
            }
            set(shareTypes) {
                // Serialises with fastjson, while the getter reads the text back with Gson. A new
                // map must be assigned here for an edit to persist, because each get returns a
                // fresh copy.
                mSharedPreferences
                    .edit()
                    .putString("shareTypes", JSON.toJSON(shareTypes).toString())
                    .apply()
            }


        //是否第一次使用客户端
        var firstOpenApp
            //第一次默认
            get() = mSharedPreferences.getBoolean("setFirstOpenApp", true)
            set(boolean) {
                // Reads true until false is stored here.
                mSharedPreferences.edit()
                    .putBoolean("setFirstOpenApp", boolean)
                    .apply()
            }

        //是否第一次显示购物车动画
        var firstOpenCartAnim
            //第一次默认
            get() = mSharedPreferences.getBoolean("firstOpenCartAnim", true)
            set(boolean) {
                // Reads true until false is stored, so the cart animation counts as unseen by
                // default.
                mSharedPreferences.edit()
                    .putBoolean("firstOpenCartAnim", boolean)
                    .apply()
            }

        //是否开启语音
        var openVoice
            get() = mSharedPreferences.getBoolean("openVoice", false)
            set(param) {
                // Defaults to off when the key has never been written.
                val editor = mSharedPreferences.edit()
                editor.putBoolean("openVoice", param)
                editor.apply()
            }

        //系统消息
        var haveNew
            get() = mSharedPreferences.getBoolean("haveNew", false)
            set(have) {
                // Reads false until the setter stores true.
                mSharedPreferences.edit().run {
                    putBoolean("haveNew", have)
                    apply()
                }
            }

        //上次显示提示的日期
        var showDate: String
            get() = mSharedPreferences.getString("showDate", "")!!
            set(date) {
                // Empty until a date string is first stored; the format is whatever the caller
                // writes.
                mSharedPreferences.edit()
                    .putString("showDate", date)
                    .apply()
            }
        //历史搜索
        var historyKeyword: ArrayList<SearchWordBean>
            get() = mSharedPreferences.getString("historyKeyword", "").run {
                // TextUtils.isEmpty covers both a null and an empty stored string, and either
                // yields a new empty list.
                if (TextUtils.isEmpty(this)) {
                    ArrayList<SearchWordBean>()
                } else {
                    Gson().fromJson(
                        this,
                        object : TypeToken<ArrayList<SearchWordBean>>() {}.type
                    )
                }
            }
            set(list) {
                // Stores the whole list as a JSON array. Callers must assign the updated list,
                // because the getter returns a fresh copy on each read.
                mSharedPreferences.edit()
                    .putString("historyKeyword", JSON.toJSON(list).toString())
                    .apply()
            }
        //隐私弹窗
        var privacy
            get() = mSharedPreferences.getBoolean("privacy", false)
            set(p) {
                // Reads false until the setter stores true.
                mSharedPreferences.edit()
                    .putBoolean("privacy", p)
                    .apply()
            }


        /**************    临时数据 *************************/
        //分享
        var shareBean: ShareBean? = null
        //广告图，或者图片悬浮图
        var adBean: AdBean? = null
        /** The app's settings from the server (read by the other screens). */
        var config = AppConfigBean()
        /** The early-rise challenge's state shared by its pages (the other screens). */
        val store = EarlyInfoBean.Store()
        /** Whether the address list was opened to pick an order's address (the other screens). */
        var isSelectAddress = false
        /** The live goods listed last (the other screens), whose kept state a live goods screen updates. */
        var favorites = ArrayList<GoodStuffBean>()
        /** Whether the platform page shows its title bar and its tabs (the other screens). */
        var showTitle = false
        var showTab = false
        //二级分类栏目
        var catList: ArrayList<CatBean>? = null
        //重新加载首页和我的页面
        var reLogin = false
        //本地图片的高度，针对商品列表的homepage
        var goodItemImgHeight: Int = 0
        //状态栏高度
        var barHeight: Int = 0
        //手淘购物车的数据
        var alibcCartData: PageBean<GoodsInfoBean>? = null
        //拼多多购物车有标题栏
        var pddHasTitleHeight = false

        //自定义消息
        var msg: UMessage? = null

        //全局单例
        private val mSharedPreferences: SharedPreferences =
            TGApplication.instance.getSharedPreferences("YXData", Context.MODE_PRIVATE)

        //分享的时候，用于记录微信传入的参数
        var wxData = ""

        //获取淘客订单接收人列表
        var receivedList = HashMap<String, PullReceivedBean>()
        var resultAuto = ArrayList<SearchWordBean>()//提示关键字

        var listSort = ArrayList<ScreenItemBean>()//排序
        var searchTabData = ArrayList<TabBean>()//选项卡

        /**
         * Stays null until some caller assigns it; nothing here reads it from the device.
         */
        var deviceId: String? = null

        //工具

        val versionName: String
            get() {
                // Queries PackageManager on every access instead of caching, and passes flags 0 so
                // that no extra package details are fetched.
                val packageManager = TGApplication.instance.packageManager
                val packageInfo: PackageInfo = packageManager.getPackageInfo(
                    TGApplication.instance.packageName,
                    0
                )
                return packageInfo.versionName
            }
    }

}
