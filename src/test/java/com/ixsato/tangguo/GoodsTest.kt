/*
 * Drives the goods detail screen and the screens it leads to with Robolectric, against the test
 * server that AppTest provides. Each test opens the detail through openGoods and waits until the
 * recycler has more than five sections. Rows are then reached with find, which scrolls until the
 * wanted view is bound. Effects on the server side are checked by reading server.data(), for
 * example the goodsLogs entries that logs filters. The Taobao login is cleared before each test
 * and the clipboard after it, so no test starts with another test's session or copied text.
 */
package com.ixsato.tangguo

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.ixsato.tangguo.ui.activity.IxsaToPhotoViewActivity
import com.ixsato.tangguo.ui.activity.LoginActivity
import com.ixsato.tangguo.ui.activity.ShareActivity
import com.ixsato.tangguo.ui.activity.ShopDetailActivity
import com.ixsato.tangguo.ui.activity.WebActivity
import com.ixsato.tangguo.ui.customview.MyRecyclerView
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.JsAppApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Goods detail, photos, buying on Taobao and PDD, the shop page and the share post. */
@RunWith(RobolectricTestRunner::class)
class GoodsTest : AppTest() {

    /**
     * Runs before every test, so the buy test below has to open the Taobao session inside its own
     * flow.
     */
    @Before
    fun taobaoLoggedOut() = AlibcLogin.getInstance().logout(null, null)

    /** The clipboard outlives a test: a later start would take the copied post for a product. */
    @After
    fun clipboardCleared() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).clearPrimaryClip()

    /** The detail page as an ad or a push opens it: only the goods' iid and type are known. */
    private fun openGoods(iid: String = "600000001013", gtype: Int = 1): GoodsDetailActivity {
        // Routes the same way an ad does, passing only iid and gtype, so the detail screen must
        // fetch everything else itself.
        AppRoute.adGoodsJump(iid, gtype)
        // More than five section adapters means the goods answer has arrived and the sections are
        // built; content assertions come only after this wait.
        return startNext(GoodsDetailActivity::class.java).also { goods ->
            waitUntil("the goods") { goods.findViewById<MyRecyclerView>(R.id.goodsDetailRecycler).adapterCount > 5 }
        }
    }

    /** Scrolls the detail rows until a view with the id is laid out. */
    private fun GoodsDetailActivity.find(id: Int): View {
        // Rows off screen are not laid out, so each position is scrolled into view and given 50 ms
        // to bind before its children are searched.
        val rows = findViewById<MyRecyclerView>(R.id.goodsDetailRecycler).rows()
        // The item count is read once, before the loop starts, so rows added during the search
        // (such as late recommendations) are not visited.
        for (p in 0 until rows.adapter!!.itemCount) {
            rows.scrollToPosition(p)
            idleFor(50)
            (0 until rows.childCount).firstNotNullOfOrNull { rows.getChildAt(it).findViewById<View>(id) }?.let { return it }
        }
        // No bound row held the id; the entry name makes the failure readable, for example "no
        // llList".
        throw AssertionError("no ${app.resources.getResourceEntryName(id)}")
    }

    /**
     * Reads the live server store on every call, so waitUntil can poll it. Only entries for uid
     * 1001 and gid 1 with the given type count. The tests use type 1 for the recorded view and
     * type 0 for a favourite.
     */
    private fun logs(type: Int) = server.data().getAsJsonArray("goodsLogs").map { it as JsonObject }
        .filter { it["uid"].asInt == 1001 && it["gid"].asInt == 1 && it["type"].asInt == type }

    /**
     * Registers the package with the shadow package manager, so the app's installed-app checks
     * find it; the PDD test uses this to change the route a buy takes.
     */
    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    private fun nextView(): Intent {
        var view: Intent? = null
        // Polls nextStarted until an ACTION_VIEW intent turns up, skipping other starts; the last
        // intent taken is the one returned.
        waitUntil("a page opened outside") { view = nextStarted(); view?.action == Intent.ACTION_VIEW }
        return view!!
    }

    @Test
    fun detailShowsTheGoodsRecordsTheViewAndTogglesTheFavourite() {
        login()
        val goods = openGoods()
        val list = goods.findViewById<MyRecyclerView>(R.id.goodsDetailRecycler)
        // banner, info, coupon, buyers, shop, recommendations, line, detail images
        assertEquals(8, list.adapterCount)
        // containsAll checks the texts regardless of order and of any other text in the list.
        assertTrue(texts(list).containsAll(listOf("1/2", "冬季新款加厚羊羔毛外套女宽松百搭", "¥199.00", "159.00", "40", "38419人已付款")))
        val buyers = goods.find(R.id.llList) as ViewGroup
        // when the list stops scrolling, the buyers go by one every 2 s
        list.rows().smoothScrollBy(0, 10)
        // idleFor inside the condition moves the clock forward on each poll, so the 2 s rotation
        // has time to show a buyer.
        waitUntil("the buyers") { idleFor(100); texts(buyers).any { it.endsWith("前购买了商品，拿到了现金红包") } }
        // besides six one-row sections and the two detail images: more than one recommendation
        waitUntil("the recommendations") { list.rows().adapter!!.itemCount - 6 - 2 > 1 }
        // Searches from the root view, so the shop name is found wherever it sits on the screen.
        assertTrue(texts(goods.find(R.id.tvSeeShopDetail).rootView).contains("优衣优品旗舰店"))
        // The view is logged asynchronously, so the log is polled rather than asserted at once.
        waitUntil("the view recorded") { logs(1).isNotEmpty() }

        val fav = goods.findViewById<ImageView>(R.id.imgFav)
        // The seeded data has these goods favoured, so the first click unfavours them.
        waitUntil("the favourite state") { shadowOf(fav.drawable).createdFromResId == R.mipmap.goods_detail_faved }
        goods.findViewById<View>(R.id.llFav).performClick()
        waitUntil("unfavoured") { shadowOf(fav.drawable).createdFromResId == R.mipmap.goods_detail_fav }
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast())
        // After unfavouring there is no type-0 entry, so the favourite is removed from goodsLogs,
        // not flagged.
        assertTrue(logs(0).isEmpty())
        // Time passes before the second click on the same view, as it does before every repeated
        // click in these tests.
        idleFor(600)
        goods.findViewById<View>(R.id.llFav).performClick()
        waitUntil("favoured") { shadowOf(fav.drawable).createdFromResId == R.mipmap.goods_detail_faved }
        // Favouring again adds exactly one entry, not a duplicate.
        assertEquals(1, logs(0).size)
    }

    @Test
    fun goodsNobodyBoughtShowNoBuyerWhenTheListStops() {
        // Emptying orders and goodsLogs leaves the rotation with no buyers to show.
        server.data().add("orders", JsonArray())
        server.data().add("goodsLogs", JsonArray())
        val goods = openGoods()
        val buyers = goods.find(R.id.llList) as ViewGroup
        settle()
        goods.findViewById<MyRecyclerView>(R.id.goodsDetailRecycler).rows().smoothScrollBy(0, 10)
        // Five seconds covers two 2 s rotation periods, so any buyer would have appeared by now.
        idleFor(5000)
        assertEquals(0, buyers.childCount)
    }

    @Test
    fun bannerImageOpensThePhotosFullScreen() {
        val goods = openGoods()
        goods.find(R.id.ivContent).performClick()
        val photos = startNext(IxsaToPhotoViewActivity::class.java)
        val count = photos.findViewById<TextView>(R.id.tvImageCount)
        assertEquals("1/2", count.text.toString().trim())
        val pager = photos.findViewById<ViewPager>(R.id.myViewPger)
        // Setting the page directly makes the counter change to "2/2"; the first reading is
        // trimmed because it may carry padding.
        pager.currentItem = 1
        assertEquals("2/2", count.text.toString())
        idleFor(100)
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.isShown }.performClick()
        // Tapping the photo that is shown closes the viewer.
        assertTrue(photos.isFinishing)
    }

    @Test
    fun buyOnTaobaoLogsInAuthorisesOnceAndOpensTheLink() {
        // User 1002 has relation_show set to 1 and no relation id yet, so the buy goes through
        // Taobao authorisation.
        user(1002).addProperty("relation_show", 1)
        val goods = openGoods()
        // Buying while logged out opens the login screen first.
        goods.findViewById<View>(R.id.tvBuy).performClick()
        waitForStarted(LoginActivity::class.java)
        login(1002)
        // The buy continues on this LOGIN_RESULT local broadcast, which is sent after login(1002).
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.ixsato.android.LOGIN_RESULT"))
        // no relation id yet: the Taobao authorisation page, whose redirect hands the page a token
        val web = startNext(WebActivity::class.java)
        // The Taobao session is open now even though the @Before step logged it out, so the flow
        // logged it in.
        assertTrue(AlibcLogin.getInstance().isLogin)
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.llAuthorize).visibility)
        // The token is handed in through the AppApiNative JS interface, as the redirect page would
        // do.
        val page = shadowOf(web.findViewById<WebView>(R.id.webView))
        (page.getJavascriptInterface("AppApiNative") as JsAppApi).setAccessToken("tb-token-1002")
        // The link carries id set to the iid, the pid for user 1002 and the relationId from the
        // server, and it is opened outside the app.
        assertEquals("https://detail.tmall.com/item.htm?id=600000001013&pid=mm_1002_2001_3001&relationId=2701002", nextView().dataString)
        assertTrue(web.isFinishing)
        // The relation id is saved on the cached user, so the next buy can reuse it.
        assertEquals("2701002", CommonDataManager.userInfo!!.relation_id)
        idleFor(600)
        goods.findViewById<View>(R.id.tvBuy).performClick()
        // The second buy skips authorisation and goes straight to the link with the saved
        // relationId.
        assertTrue(nextView().dataString!!.endsWith("relationId=2701002"))
    }

    @Test
    fun buyOnPddOpensTheBrowserTheWebPageOrTheApp() {
        login()
        // With gtype 2 the goods take the PDD path, as the yangkeduo link shows.
        val goods = openGoods("3000047611", 2)
        val buy = goods.findViewById<View>(R.id.tvBuy)
        val link = "https://mobile.yangkeduo.com/goods.html?goods_id=3000047611&pid=1001_2001"
        buy.performClick()
        val browser = nextView()
        assertEquals(link, browser.dataString)
        // With neither app installed, the link is sent to the stock browser package.
        assertEquals("com.android.browser", browser.component!!.packageName)
        install("com.tencent.mm")
        idleFor(600)
        buy.performClick()
        // Once WeChat's package is present, the same link opens in the in-app WebActivity instead.
        assertEquals(link, waitForStarted(WebActivity::class.java).getStringExtra("url"))
        install("com.xunmeng.pinduoduo")
        idleFor(600)
        buy.performClick()
        // With the PDD app installed, its own scheme is used and only goods_id is kept.
        assertEquals("pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=3000047611", nextView().dataString)
    }

    @Test
    fun shopPageShowsTheShopAndPagesItsGoods() {
        val goods = openGoods()
        goods.find(R.id.tvSeeShopDetail).performClick()
        val shop = startNext(ShopDetailActivity::class.java)
        assertEquals("优衣优品旗舰店", shop.findViewById<TextView>(R.id.tvNick).text.toString())
        assertEquals("宝贝描述：4.9", shop.findViewById<TextView>(R.id.tvDescribe).text.toString())
        val rows = shop.findViewById<MyRecyclerView>(R.id.recyclerView).rows()
        // The shop has 13 goods, which fit on one page.
        waitUntil("the shop's goods") { rows.adapter!!.itemCount == 13 }
        idleFor(100)
        // Two scrolls far past the end, with time after each, would trigger any further load; the
        // count staying at 13 shows that nothing more was fetched or duplicated.
        rows.scrollBy(0, 100000)
        idleFor(500)
        rows.scrollBy(0, 100000)
        idleFor(500)
        assertEquals(13, rows.adapter!!.itemCount)
    }

    @Test
    fun sharePostChoosesImagesTogglesLinesCopiesAndShares() {
        login()
        install("com.tencent.mm")
        val goods = openGoods()
        goods.findViewById<View>(R.id.llShare).performClick()
        val share = startNext(ShareActivity::class.java)
        val desc = share.findViewById<TextView>(R.id.tvDesc)
        waitUntil("the post") { desc.text.contains("【下单链接】") }
        // Unticking the link box rebuilds the post at once without the order-link line, while the
        // income and Taobao lines stay.
        share.findViewById<View>(R.id.cbShowLink).performClick()
        assertFalse(desc.text.contains("【下单链接】"))
        assertTrue(desc.text.contains("【预估收益】¥13.52") && desc.text.contains("打开【手机淘宝】"))
        share.findViewById<View>(R.id.tvCopyTkl).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The copied text matches the shown post, so the unticked line is left out of the copy
        // too.
        assertEquals(desc.text.toString(), clip.toString())

        share.findViewById<View>(R.id.flPic).performClick()
        share.findViewById<View>(R.id.tvShare).performClick()
        // After flPic is clicked, sharing with no image selected is refused with this toast.
        assertEquals("请选择分享图片", ShadowToast.getTextOfLatestToast())
        val pics = share.findViewById<GridView>(R.id.rvItem)
        assertEquals(2, pics.adapter.count)
        // Selects the second of the two images (position 1).
        pics.performItemClick(null, 1, 1)
        idleFor(600)
        share.findViewById<View>(R.id.tvShare).performClick()
        // Picks the first share target in the dialog.
        ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.gvSharePath).performItemClick(null, 0, 0)
        val sent = nextStarted(share)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The chosen image is written under the app's files directory, and its path ends the text
        // extra: goods_2.png for position 1.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/files/goods_2.png"))

        // the lines chosen are kept for the next post
        share.finish()
        // Gives the finished share screen time to go before the share is opened again.
        idleFor(600)
        goods.findViewById<View>(R.id.llShare).performClick()
        val next = startNext(ShareActivity::class.java)
        waitUntil("the next post") { next.findViewById<TextView>(R.id.tvDesc).text.isNotEmpty() }
        // The unticked link line stays off in the new post.
        assertFalse(next.findViewById<CheckBox>(R.id.cbShowLink).isChecked)
        assertFalse(next.findViewById<TextView>(R.id.tvDesc).text.contains("【下单链接】"))
    }
}
