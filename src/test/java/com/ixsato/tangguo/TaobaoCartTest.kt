/*
 * Covers the Taobao cart screen, the Taobao order list and a Taobao URL from an ad, each of which
 * shows a page in an in-app WebView after a Taobao login. The @Before step logs Taobao out and
 * clears the kept scan result, so every test starts from the login prompt. openCart routes to the
 * cart through ARouter, and webView searches a view tree for its WebView. The coupon scan is fed
 * by calling the JS bridge's alibcCartData directly with a JSON list, as the cart page's script
 * would.
 */
package com.ixsato.tangguo

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.activity.AlibcCartActivity
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.ui.activity.WebActivity
import com.ixsato.tangguo.ui.customview.MyRecyclerView
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.JsAppApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Taobao cart coupon scan, and the Taobao cart, orders or a Taobao URL shown in the app. */
@RunWith(RobolectricTestRunner::class)
class TaobaoCartTest : AppTest() {

    @Before
    fun taobaoLoggedOut() {
        // logout is passed null callbacks, since the test needs no result from it.
        AlibcLogin.getInstance().logout(null, null)
        // the scan result the app keeps while it runs
        CommonDataManager.alibcCartData = null
    }

    private fun openCart(): AlibcCartActivity {
        ARouter.getInstance().build("/tangguo/AlibcCartActivity").navigation()
        // The idle gives the new cart screen time to set up its views before the test reads them.
        return startNext(AlibcCartActivity::class.java).also { idleFor(100) }
    }

    /**
     * Depth-first, returning the first WebView found; null when the tree has none.
     */
    private fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun cartScanListsTheCouponsFoundAfterTaobaoLogin() {
        login()
        val cart = openCart()
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.llLogin).visibility)
        cart.findViewById<View>(R.id.tvLogin).performClick()
        // Tapping login hides the prompt at once, and the scan that follows depends on that login.
        assertEquals(View.GONE, cart.findViewById<View>(R.id.llLogin).visibility)
        // the cart page's script hands over what it keeps: two Taobao goods with coupons and one unknown item
        object : JsAppApi() {}.alibcCartData("""{"list":[{"itemId":"600000001013","quantity":1},{"itemId":"600000002026","quantity":2},{"itemId":"999999999"}]}""")
        // The coupon list sits inside the first child of the outer recycler's first item.
        val rows = (cart.findViewById<MyRecyclerView>(R.id.goodsRecycler).getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        waitUntil("the coupons") { rows.adapter!!.itemCount == 2 }
        // Two coupons and their total saving, 60.00, are built from the goods the server returns
        // for the two known item ids.
        assertEquals("发现2张优惠券，可为您省60.00元", cart.findViewById<TextView>(R.id.tvTitle).text.toString())
        idleFor(100)
        // The first laid-out row that has a buy button.
        val buy = (0 until rows.childCount).firstNotNullOf { rows.getChildAt(it).findViewById<TextView>(R.id.tvBuy) }
        assertEquals("领券购买", buy.text.toString())
        buy.performClick()
        val goods = waitForStarted(GoodsDetailActivity::class.java).getSerializableExtra("goodsInfoBean") as GoodsInfoBean
        assertEquals("600000001013", goods.num_iid)
    }

    @Test
    fun cartOrdersAndTaobaoUrlShowInTheAppWebView() {
        // With cart_show set to 0, the cart is shown in the app's WebView, and nothing is loaded
        // until Taobao login.
        user(1001).addProperty("cart_show", 0)
        login()
        val cart = openCart()
        val page = shadowOf(webView(cart.window.decorView)!!)
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.llLogin).visibility)
        assertEquals(null, page.lastLoadedUrl)
        cart.findViewById<View>(R.id.tvLogin).performClick()
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("https://trade.example/cart", page.lastLoadedUrl)

        AppRoute.jumpToMineExtend("tbOrder")
        val orders = startNext(MineExtendActivity::class.java)
        idleFor(100)
        // The order list opened through jumpToMineExtend loads its URL with status 0 and all=true.
        assertEquals("https://trade.example/orders?status=0&all=true", shadowOf(webView(orders.window.decorView)!!).lastLoadedUrl)

        // a Taobao URL from an ad, for a user not yet authorised: the PID is filled in and the authorisation starts
        user(1002).addProperty("relation_show", 1)
        login(1002)
        // The {pid} placeholder in the ad's URL is replaced by user 1002's PID before loading.
        AppRoute.adJump(AdItemBean().apply { types = "taobaourl"; title = "领券"; data = "https://uland.taobao.com/coupon/edetail?pid={pid}" })
        val ad = startNext(AppAdManagerActivity::class.java)
        idleFor(100)
        val url = shadowOf(webView(ad.window.decorView)!!)
        assertEquals("https://uland.taobao.com/coupon/edetail?pid=mm_1002_2001_3001", url.lastLoadedUrl)
        // An authorisation WebActivity is started as well, since this user is not yet authorised.
        waitForStarted(WebActivity::class.java)
        // a short link on that page opens in Taobao
        assertTrue(url.webViewClient.shouldOverrideUrlLoading(webView(ad.window.decorView), "https://s.click.taobao.com/t?e=1"))
        val taobao = nextStarted(ad)!!
        assertEquals(Intent.ACTION_VIEW, taobao.action)
        assertEquals("https://s.click.taobao.com/t?e=1", taobao.dataString)
    }
}
