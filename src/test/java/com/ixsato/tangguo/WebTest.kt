/*
 * Checks how the app routes ad items and links and how WebActivity behaves, using Robolectric's
 * shadow WebView. The land helper feeds one AdItemBean to AppRoute.adJump and lets
 * AppAdManagerActivity handle it. It then reports either the fragment shown or the intent started.
 * The web helper opens a URL in WebActivity through AppRoute.jumpToUrl. Later tests drive the page
 * through its WebViewClient, download listener, title-bar buttons and the JsAppApi registered as
 * AppApiNative. They read results from intents, toasts, dialogs, local broadcasts and
 * CommonDataManager.
 */
package com.ixsato.tangguo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.dialog.InviteShareDialog
import com.ixsato.tangguo.dialog.PhotoDialog
import com.ixsato.tangguo.dialog.ShareDialog
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.ixsato.tangguo.ui.activity.LoginActivity
import com.ixsato.tangguo.ui.activity.MainActivity
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.ui.activity.MyOrderActivity
import com.ixsato.tangguo.ui.activity.RedPocketActivity
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.ixsato.tangguo.ui.activity.ShortVideoActivity
import com.ixsato.tangguo.ui.activity.VideoActivity
import com.ixsato.tangguo.ui.activity.WebActivity
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.JsAppApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The ad dispatcher, the in-app web pages, the pages' bridge to the app and a page's video. */
@RunWith(RobolectricTestRunner::class)
class WebTest : AppTest() {

    /** Where an ad of this type leads: the intent of the screen it starts, or the name of the page the dispatcher shows. */
    private fun land(type: String, data: String = "", share: Int = 0): Any {
        // Each call builds a fresh ad with a fixed title; share is passed through for the appUrl
        // case.
        AppRoute.adJump(AdItemBean().apply { types = type; this.data = data; title = "标题"; this.share = share })
        val hub = startNext(AppAdManagerActivity::class.java) as FragmentActivity
        var to: Any? = null
        waitUntil("the $type ad to land") {
            // Glide adds its own SupportRequestManagerFragment to activities it loads images for,
            // so that one is skipped. When no other fragment is shown, the next started intent is
            // taken instead, and the wait ends once either is found.
            to = hub.supportFragmentManager.fragments.firstOrNull { it !is SupportRequestManagerFragment }?.javaClass?.simpleName ?: nextStarted()
            to != null
        }
        return to!!
    }

    /**
     * share asks the page to offer a share button in its title bar.
     */
    private fun web(url: String, title: String, share: Boolean = false): WebActivity {
        AppRoute.jumpToUrl(url, title, share = share)
        return startNext(WebActivity::class.java)
    }

    private val WebActivity.page get() = findViewById<WebView>(R.id.webView)

    /**
     * Runs call first and only then waits, so call itself must start the activity of cls.
     */
    private fun opens(cls: Class<*>, call: () -> Unit): Intent {
        call()
        return waitForStarted(cls)
    }

    @Test
    fun eachAdTypeLandsOnItsScreen() {
        login()
        start(launcherIntent())
        idleFor(500)
        // The dispatcher checks below only run once CommonDataManager.adBean has been filled after
        // the launcher start.
        waitUntil("the ads") { CommonDataManager.adBean != null }
        // Ad types the dispatcher shows as a page inside itself, with the fragment class expected
        // for each; material and activity share SpecialFragment.
        val pages = mapOf("withdrawal" to "WithdrawRecordFragment", "cart" to "CartFragment", "pdd" to "PddFragment", "invite" to "TeamFragment",
            "material" to "SpecialFragment", "activity" to "SpecialFragment", "prefer" to "PreferTopicsFragment", "ranking" to "RankingFragment",
            "taobaourl" to "CartFragment")
        // Types needing data get it here; the rest get an empty string through the fallback in the
        // call below.
        val data = mapOf("material" to "material", "activity" to "activity:nianhuo", "ranking" to "ranking", "taobaourl" to "https://h5.m.taobao.com/mlapp/cart.html")
        // Comparing whole maps reports every mismatching type at once rather than stopping at the
        // first.
        assertEquals(pages, pages.mapValues { land(it.key, data[it.key] ?: "") })
        val goods = land("pddGoods", "3000047611") as Intent
        assertEquals(GoodsDetailActivity::class.java.name, goods.component!!.className)
        // A pddGoods ad opens the goods screen with goods_type 2 on the bean.
        assertEquals(2, (goods.getSerializableExtra("goodsInfoBean") as GoodsInfoBean).goods_type)
        for ((type, keyword) in listOf("keyword" to "年货", "pddKeyword" to "水果", "jdKeyword" to "音箱"))
            assertEquals(keyword, (land(type, keyword) as Intent).getStringExtra("keyword"))
        val appUrl = land("appUrl", "http://web.example/index/problem", share = 1) as Intent
        assertTrue(appUrl.getBooleanExtra("share", false))
        assertEquals("支付宝", (land("alipay", "http://alipay.example/pay") as Intent).getStringExtra("mTitle"))
        // capital takes no data; the money log URL comes from the dispatcher itself.
        assertEquals("http://web.app.example/user/moneylog", (land("capital") as Intent).getStringExtra("url"))
        assertEquals(MyOrderActivity::class.java.name, (land("order") as Intent).component!!.className)
        assertEquals("5", (land("video", "5") as Intent).also { assertEquals(ShortVideoActivity::class.java.name, it.component!!.className) }.getStringExtra("iid"))
        // The {pid} placeholder is replaced with mm_1001_2001_3001 and the resulting link becomes
        // the intent's data.
        assertEquals("https://s.click.taobao.com/t?pid=mm_1001_2001_3001",
            (land("taobao", "https://s.click.taobao.com/t?pid={pid}") as Intent).dataString)
    }

    @Test
    fun appPageCarriesTheAppParametersRefreshesAndGoesBackThroughItsHistory() {
        login()
        val web = web("http://web.example/index/problem", "新手教程")
        val page = shadowOf(web.page)
        // App pages get the version, os=android and the signed-in uid 1001 appended as query
        // parameters.
        assertEquals("http://web.example/index/problem?v=1.0.0&os=android&uid=1001", page.lastLoadedUrl)
        assertEquals("新手教程", web.headerTitleBar.titleTextView.text.toString())
        // Two history entries give the WebView one step it can go back.
        page.pushEntryToHistory(page.lastLoadedUrl)
        page.pushEntryToHistory("http://web.example/index/rule")
        page.performSuccessfulPageLoadClientCallbacks()
        // The right title-bar button reads 刷新 and reloads the page.
        web.headerTitleBar.rightTextView!!.apply { assertEquals("刷新", text.toString()) }.performClick()
        // The reload counts as done once script has been evaluated in the page, as the
        // finished-load handler does.
        waitUntil("the page to load again") { page.lastEvaluatedJavascript != null }
        val back = { web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)) }
        back()
        // With history to go back through, the first press steps the page back and the activity
        // stays.
        assertEquals(1, page.goBackInvocations)
        assertFalse(web.isFinishing)
        back()
        // The second press closes the activity instead.
        assertTrue(web.isFinishing)
    }

    @Test
    fun loggedOutUserAskingForAnAppPageLogsInFirst() {
        // With nobody signed in, an app page sends the user to LoginActivity.
        AppRoute.jumpToUrl("http://web.example/index/problem", "新手教程")
        waitForStarted(LoginActivity::class.java)
        // The third argument false opens the page without sign-in and with no query parameters
        // appended.
        AppRoute.jumpToUrl("http://web.example/article/detail?aid=160", "隐私政策", false)
        assertEquals("http://web.example/article/detail?aid=160", shadowOf(startNext(WebActivity::class.java).page).lastLoadedUrl)
    }

    @Test
    fun linksAndDownloadsThePageCannotShowGoOutOfTheApp() {
        login()
        val web = web("http://web.example/kefu", "客服")
        val client = shadowOf(web.page).webViewClient
        // An https link stays in the WebView: false leaves the loading to it.
        assertFalse(client.shouldOverrideUrlLoading(web.page, "https://web.example/kefu/faq"))
        // A download started by the page is handed to whichever app handles its URL.
        shadowOf(web.page).downloadListener.onDownloadStart("http://web.example/app.apk", "", "", "", 0)
        assertEquals("http://web.example/app.apk", nextStarted(web)!!.dataString)
        // tel: links are taken over and started as an outside intent.
        assertTrue(client.shouldOverrideUrlLoading(web.page, "tel:4000000000"))
        assertEquals("tel:4000000000", nextStarted(web)!!.dataString)
        // A weixin: link with no app to open it is left unhandled and answered with a toast.
        assertFalse(client.shouldOverrideUrlLoading(web.page, "weixin://wap/pay?prepayid=1"))
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareButtonSharesWhatThePageGave() {
        login()
        val web = web("http://web.example/Invite/share", "邀请好友", share = true)
        val button = web.headerTitleBar.rightTextView!!
        assertEquals("分享", button.text.toString())
        button.performClick()
        // Before the page has given any share data, a tap only shows a retry toast.
        assertEquals("分享数据获取失败，请重试！", ShadowToast.getTextOfLatestToast())
        val api = shadowOf(web.page).getJavascriptInterface("AppApiNative") as JsAppApi
        // The page hands its share data over as JSON through the bridge; with alert 0 it is only
        // stored in CommonDataManager.shareBean.
        api.webShare("""{"picurl":"http://web.example/p.png","title":"送你新人红包","content":"领券购物","url":"http://web.example/Invite/share","alert":0}""")
        assertEquals("送你新人红包", CommonDataManager.shareBean!!.title)
        idleFor(600)
        button.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ShareDialog)
    }

    @Test
    fun pageCallsReachTheirScreensAndCalls() {
        login()
        val web = web("http://web.example/index/problem", "新手教程")
        val page = shadowOf(web.page)
        // Finishing the load injects script that defines the bridge calls the page uses, such as
        // native.goGoods.
        page.webViewClient.onPageFinished(web.page, page.lastLoadedUrl)
        assertTrue(page.lastEvaluatedJavascript.run { contains("AppApiNative") && contains("native.goGoods(") })
        val api = page.getJavascriptInterface("AppApiNative") as JsAppApi
        // goPage with search opens SearchActivity with type 1; a URL instead opens a WebActivity
        // titled with the second argument.
        assertEquals(1, (opens(SearchActivity::class.java) { api.goPage("search", "") }).getIntExtra("type", 0))
        assertEquals("X", opens(WebActivity::class.java) { api.goPage("http://web.example/x", "X") }.getStringExtra("mTitle"))
        val goods = opens(GoodsDetailActivity::class.java) { api.goGoods("600000001013", 1) }.getSerializableExtra("goodsInfoBean") as GoodsInfoBean
        assertEquals("600000001013", goods.num_iid)
        assertEquals("羽绒服", opens(SearchActivity::class.java) { api.goGoodsSearch("羽绒服") }.getStringExtra("keyword"))
        // The three account pages share MineExtendActivity and differ only in the type extra,
        // which matches the call's name.
        for ((type, call) in listOf<Pair<String, () -> Unit>>("inviteFriend" to api::inviteFriend, "daren" to api::daren, "feedback" to api::feedback))
            assertEquals(type, opens(MineExtendActivity::class.java, call).getStringExtra("type"))
        opens(RedPocketActivity::class.java) { api.redPocket() }
        assertEquals("http://web.app.example/user/moneylog", opens(WebActivity::class.java) { api.moneyLog() }.getStringExtra("url"))
        // Changing the nickname on the server lets updateUser show that it fetches the user again.
        server.data().getAsJsonArray("users")[0].asJsonObject.addProperty("nickname", "新昵称")
        api.updateUser()
        waitUntil("the user") { CommonDataManager.userInfo!!.nickname == "新昵称" }
        // With alert 1 the share data opens the ShareDialog at once instead of waiting for a tap.
        api.webShare("""{"picurl":"http://web.example/p.png","title":"t","content":"c","url":"http://web.example/u","alert":1}""")
        assertTrue(ShadowDialog.getLatestDialog() is ShareDialog)
        api.uploadPic()
        assertTrue(ShadowDialog.getLatestDialog() is PhotoDialog)
        api.sharePic("invite", 1)
        waitUntil("the poster") { ShadowDialog.getLatestDialog() is InviteShareDialog }
        val received = ArrayList<String>()
        val receiver = object : BroadcastReceiver() {
            // The cart broadcast carries cartData and the token broadcast carries token; whichever
            // is present is recorded.
            override fun onReceive(context: Context, intent: Intent) { received.add(intent.getStringExtra("token") ?: intent.getStringExtra("cartData")!!) }
        }
        // One receiver listens for both actions, so their order can be checked in a single list.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter(Constants.Broadcast.AlibcCartDataBroadCast).apply { addAction(Constants.Broadcast.AlibcAccessToken) })
        api.alibcCartData("""[{"itemId":"1"}]""")
        api.setAccessToken("token-1")
        waitUntil("the broadcasts") { received.size == 2 }
        assertEquals(listOf("""[{"itemId":"1"}]""", "token-1"), received)
        // Receiving the access token closes the web page that asked for it.
        assertTrue(web.isFinishing)
        api.setAccessToken("token-2")  // with no web page open (the silent authorisation), nothing is closed
        opens(MainActivity::class.java) { api.goPage("index", "") }
    }

    @Test
    fun pageVideoPlaysInTheVideoScreen() {
        login()
        val api = shadowOf(web("http://web.example/index/problem", "新手教程").page).getJavascriptInterface("AppApiNative") as JsAppApi
        // setVideoPath starts VideoActivity with the URL; starting that intent lets the screen's
        // VideoView be checked.
        val video = start(opens(VideoActivity::class.java) { api.setVideoPath("http://video.example/v/1.mp4") }).get()
        assertEquals("http://video.example/v/1.mp4", shadowOf(video.findViewById<android.widget.VideoView>(R.id.videoView)).videoURIString)
        // Started with no path, the video screen shows a failure toast.
        start(Intent(app, VideoActivity::class.java))
        assertEquals("视频地址获取失败，请重试！", ShadowToast.getTextOfLatestToast())
    }
}
