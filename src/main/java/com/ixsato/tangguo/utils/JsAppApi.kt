/*
 * Bridges calls from web page scripts to native actions: each @JavascriptInterface method turns
 * its arguments into an in-app route, an Alibaba trade page, a system intent, a local broadcast or
 * a server request. Methods that act on the current screen share TGApplication.instance.stack:
 * most pop the top activity, use it and put it back, while back and setAccessToken pop it and
 * finish it. Data that outlives a call is kept in CommonDataManager (share data, user info, last
 * copied text).
 */
package com.ixsato.tangguo.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.model.TradeResult
import com.alibaba.baichuan.android.trade.page.AlibcPage
import com.ixsato.tangguo.app.TGApplication
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.ui.activity.WebActivity
import com.obrivia.mvp.framelibrary.http.observer.EmptyObserver
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver

import org.json.JSONException
import org.json.JSONObject

import java.util.HashMap

/**
 * 提供给 js 的原生 Sdk 接口
 */
open class JsAppApi {

    @JavascriptInterface
    open fun goPage(url: String, title: String) {
        when {
            url == "search" -> AppRoute.jumpToSearch("")
            url == "index" -> {
                LocalBroadcastManager.getInstance(TGApplication.instance).sendBroadcast(Intent("com.ixsato.android.MAIN_INDEX"))
                ARouter.getInstance().build("/tangguo/main").navigation()
            }
            url.indexOf("item.taobao.com") != -1 || url.indexOf("detail.tmall.com") != -1 -> {
                // The top activity leaves the stack only long enough to host the trade page and is
                // then added back, so the stack ends as it was; a null result skips the jump.
                val activity = TGApplication.instance.stack.pop()
                if (activity != null) {
                    taobaoUrlJump(activity, url, title)
                    TGApplication.instance.stack.add(activity)
                }
            }
            else -> ARouter.getInstance().build("/tangguo/webActivity")
                    .withString("url", url)
                    .withString("mTitle", title)
                    .navigation()
        }
    }

    @JavascriptInterface
    open fun goTaobao(url: String, title: String) {
        // Same stack handling as the Taobao branch of goPage, but with no URL check, so any page
        // can be sent to the trade SDK.
        val activity = TGApplication.instance.stack.pop()
        if (activity != null) {
            taobaoUrlJump(activity, url, title)
            TGApplication.instance.stack.add(activity)
        }
    }

    /**
     * Opens url through AlibcTrade in native mode; success needs no handling, and any failure
     * falls back to showing the same url and title in WebActivity so the user still reaches the
     * page.
     */
    fun taobaoUrlJump(activity: Activity, url: String, title: String) {
        val alibcPage = AlibcPage(url)
        val alibcShowParams = AlibcShowParams(OpenType.Native, false)

        // isv_code 参数，构建后并未传给 AlibcTrade.show
        val exParams = HashMap<String, String>()
        exParams["isv_code"] = "appisvcode"

        AlibcTrade.show(activity, alibcPage, alibcShowParams, null, null, object : AlibcTradeCallback {
            override fun onTradeSuccess(trade: TradeResult?) {
            }

            override fun onFailure(errorCode: Int, errorMessage: String?) {
                ARouter.getInstance().build("/tangguo/webActivity")
                        .withString("url", url)
                        .withString("mTitle", title)
                        .navigation()
            }
        })
    }

    @JavascriptInterface
    open fun back() {
        // The popped activity is not put back because it is being finished; the activity below it
        // becomes the new top.
        val activity = TGApplication.instance.stack.pop()
        if (activity != null) {
            activity.finish()
        }
    }

    @JavascriptInterface
    open fun goGoodsSearch(keyString: String) {
        ARouter.getInstance().build("/tangguo/search")
                .withString("keyword", keyString)
                .navigation()
    }

    @JavascriptInterface
    open fun goGoods(iid: String, gType: Int) {
        // Only the item id and goods type are set; the other GoodsInfoBean fields reach
        // AppRoute.goodsJump at their defaults.
        val info = GoodsInfoBean(num_iid = iid, goods_type = gType)
        AppRoute.goodsJump(info)
    }

    @Throws(JSONException::class)
    @JavascriptInterface
    open fun webShare(jsonData: String) {
        // A non-object string or a missing picurl, title, content or url throws JSONException
        // before anything is stored; a missing alert throws after the bean is already stored.
        val json = JSONObject(jsonData)
        val shareBean = ShareBean()
        shareBean.pic = json.getString("picurl")
        shareBean.title = json.getString("title")
        shareBean.desc = json.getString("content")
        shareBean.link = json.getString("url")
        CommonDataManager.shareBean = shareBean

        // alert 0 only stores the share data; any other value also opens the share dialog, which
        // requires the top activity to be a WebActivity.
        if (json.getInt("alert") != 0) {
            TGApplication.instance.run {
                val activity = this.stack.pop()
                if (activity != null) {
                    (activity as WebActivity).showShareDialog()
                    this.stack.push(activity)
                }
            }
        }
    }

    @JavascriptInterface
    open fun uploadPic() {
        // Reads the top of the stack by index without removing it, so nothing needs putting back;
        // the stack must be non-empty and its top a WebActivity.
        val activity = TGApplication.instance.stack[TGApplication.instance.stack.size - 1]
        (activity as WebActivity).uploadImg()
    }

    @JavascriptInterface
    open fun showQQ(qqNumber: String) {
        // The number is inserted as uin, e.g. 10001 gives a link ending "uin=10001&version=1".
        val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qqNumber&version=1"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        TGApplication.instance.startActivity(intent)
    }

    @JavascriptInterface
    open fun updateUser() {
        // Each UserInfoBean the request delivers replaces the cached CommonDataManager.userInfo.
        HttpConfig.apiFace.getGetUserInfo()
                .compose(SimpleDataTransformer<UserInfoBean>(null))
                .subscribe(object : EmptyObserver<UserInfoBean>() {
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        CommonDataManager.userInfo = data
                    }
                })
    }

    @JavascriptInterface
    open fun setVideoPath(path: String) {
        ARouter.getInstance().build("/youxianvip/videoActivity")
                .withString("pathUrl", path)
                .navigation()
    }

    @JavascriptInterface
    open fun inviteFriend() {
        ARouter.getInstance().build("/tangguo/mineExtend")
                .withString("type", "inviteFriend")
                .navigation()
    }

    /**
     * 打开支付宝，并复制口令
     *
     * @param code 口令
     */
    @JavascriptInterface
    open fun openAlipay(code: String) {
        // Without the Alipay package only a toast is shown and the code is not copied.
        if (AppUtils.checkHasInstalledApp(TGApplication.instance, "com.eg.android.AlipayGphone")) {
            try {
                // Alipay is launched before the code is copied, so if the launch throws, the
                // clipboard, lastClipString and success toast are all skipped and the catch only
                // prints the stack trace.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                TGApplication.instance.startActivity(intent)

                val clipboard = TGApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", code)
                clipboard.primaryClip = clip
                CommonDataManager.lastClipString = code
                Toast.makeText(TGApplication.instance, "复制成功", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else
            Toast.makeText(TGApplication.instance, "请先安装支付宝", Toast.LENGTH_LONG).show()
    }

    @JavascriptInterface
    open fun sharePic(type: String, pic_id: Int) {
        // Asks the server for the share image chosen by pic_id and type, then hands the returned
        // string to the top WebActivity's share dialog with the same pop-and-push-back handling as
        // webShare.
        HttpConfig.apiFace.invitepic(pic_id, type)
                .compose(SimpleDataTransformer<String>(null))
                .subscribe(object : SimpleObserver<String>(null, null) {
                    override fun onNext(data: String) {
                        super.onNext(data)
                        val activity = TGApplication.instance.stack.pop()
                        if (activity != null) {
                            (activity as WebActivity).showShareDialog(data)
                            TGApplication.instance.stack.push(activity)
                        }
                    }
                })
    }

    @JavascriptInterface
    open fun setAccessToken(token: String) {
        Log.e("-------", "淘宝授权 tokenResult")
        // The token goes out as a local broadcast, so only receivers registered with
        // LocalBroadcastManager in this app get it; the top activity is then popped and finished.
        val intent = Intent("com.chuze.yxvip.alibcAccessToken")
        intent.putExtra("token", token)
        LocalBroadcastManager.getInstance(TGApplication.instance)
                .sendBroadcast(intent)

        val activity = TGApplication.instance.stack.pop()
        if (activity != null)
            activity.finish()
    }

    @JavascriptInterface
    open fun alibcCartData(data: String?) {
        // Forwards the cart data unchanged, null included, as the cartData extra.
        val intent = Intent("com.ixsato.ypkb.alibcCart")
        intent.putExtra("cartData", data)
        Log.e("alibcCart", "$data")
        LocalBroadcastManager.getInstance(TGApplication.instance)
                .sendBroadcast(intent)
    }

    @JavascriptInterface
    open fun daren() {
        AppRoute.jumpToMineExtend("daren")
    }

    @JavascriptInterface
    open fun feedback() {
        AppRoute.jumpToMineExtend("feedback")
    }

    @JavascriptInterface
    open fun redPocket() {
        ARouter.getInstance().build("/tangguo/redPocketActivity")
                .navigation()
    }

    @JavascriptInterface
    open fun moneyLog() {
        AppRoute.jumpToUrl("http://web.app.example/user/moneylog", "余额变动记录")
    }

    @JavascriptInterface
    open fun shake() {

    }
}
