/*
 * Exercises the income screens: the order list with its status tabs and detail, the income kinds,
 * the red-pocket centre, withdrawals and withdrawal records. Screens are reached through
 * mineExtend with a type string, through AppRoute.adJump, or through the web page's AppApiNative
 * interface, and the fragment on screen is fetched with shown. Pager pages are created with
 * instantiateItem so their lists exist before the test waits on them. server.data() is seeded
 * before a test and read afterwards to check what the app sent.
 */
package com.ixsato.tangguo

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.ui.activity.MyOrderActivity
import com.ixsato.tangguo.ui.activity.RedPocketActivity
import com.ixsato.tangguo.ui.activity.WebActivity
import com.ixsato.tangguo.ui.fragment.MyOrderDetailFragment
import com.ixsato.tangguo.ui.fragment.MyOrderFragment
import com.ixsato.tangguo.ui.fragment.MyOrderItemFragment
import com.ixsato.tangguo.ui.fragment.OrderFragment
import com.ixsato.tangguo.ui.fragment.SetPasswordFragment
import com.ixsato.tangguo.ui.fragment.WithdrawFragment
import com.ixsato.tangguo.ui.fragment.WithdrawRecordFragment
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.JsAppApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** My orders, my income, the red-pocket centre, withdrawals and their records. */
@RunWith(RobolectricTestRunner::class)
class IncomeTest : AppTest() {

    @Test
    fun myOrdersPageByStatusAndOpenTheirDetail() {
        val orders = server.data().getAsJsonArray("orders")
        // Adds 15 copies of the first order, each with a new id and trade_id, so the orders span
        // two pages.
        for (i in 1..15) orders.add(orders[0].deepCopy().asJsonObject.apply { addProperty("id", 100 + i); addProperty("trade_id", "26121800000${100 + i}") })
        mineExtend("mineOrder")
        val activity = startNext(MyOrderActivity::class.java)
        val pager = activity.shown(MyOrderFragment::class.java).requireView().findViewById<ViewPager>(R.id.myOrderViewPager)
        waitUntil("the status tabs") { pager.adapter?.count == 4 }
        val all = list((pager.adapter!!.instantiateItem(pager, 0) as MyOrderItemFragment).requireView())
        // A page holds 20 orders.
        waitUntil("the first page") { all.adapter!!.itemCount == 20 }
        list(all).scrollBy(0, 100000)
        // The second page adds 3, for 23 orders: the seeded ones plus the 15 copies.
        waitUntil("the second page") { all.adapter!!.itemCount == 23 }
        list(all).scrollBy(0, 100000)
        waitUntil("the end") { all.adapter!!.itemCount == 24 }  // the hint under the last order

        pager.currentItem = 1
        val paid = list((pager.adapter!!.instantiateItem(pager, 1) as MyOrderItemFragment).requireView())
        // The paid tab holds three orders.
        waitUntil("the paid orders") { paid.adapter!!.itemCount == 3 }
        assertEquals("订单号：2612170000003039", paid.row(0).findViewById<TextView>(R.id.tvOrderNum).text.toString())
        // a detail left with Back: the next one's deletion still reaches the list
        paid.row(0).findViewById<View>(R.id.llContent).performClick()
        activity.shown(MyOrderDetailFragment::class.java)
        // Leaves the first detail with Back before opening it again.
        activity.onBackPressed()
        idleFor(600)
        paid.row(0).findViewById<View>(R.id.llContent).performClick()
        val detail = activity.shown(MyOrderDetailFragment::class.java).requireView()
        assertEquals("订单编号：     2612170000003039", detail.findViewById<TextView>(R.id.tvOrderNO).text.toString())
        detail.findViewById<View>(R.id.tvDeleteOrder).performClick()
        // Deleting from the detail removes the row from the paid list that the detail came from.
        waitUntil("the order off the list") { paid.adapter!!.itemCount == 2 }
        // a second deletion takes its own order off, not its neighbour
        val kept = paid.row(0).findViewById<TextView>(R.id.tvOrderNum).text.toString()
        idleFor(600)
        paid.row(1).findViewById<View>(R.id.llContent).performClick()
        activity.shown(MyOrderDetailFragment::class.java).requireView().findViewById<View>(R.id.tvDeleteOrder).performClick()
        waitUntil("the second order off the list") { paid.adapter!!.itemCount == 1 }
        // Row 0 is still the kept order, so the deletion took row 1's order and not its neighbour.
        assertEquals(kept, paid.row(0).findViewById<TextView>(R.id.tvOrderNum).text.toString())
    }

    @Test
    fun myIncomeListsTheOrderKinds() {
        val income = mineExtend("myIncome").shown(OrderFragment::class.java)
        val rows = list(income.requireView().findViewById(R.id.orderList))
        // Polled until the five order kinds arrive.
        waitUntil("the kinds") { rows.adapter!!.itemCount == 5 }
        assertEquals("CPS订单", rows.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        // The title bar's right text leads to finding orders, which shows this toast.
        income.titleHeaderBar.rightTextView!!.performClick()
        assertEquals("找回订单", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun redPocketCentreShowsTotalsHelpOrdersAndFlow() {
        login()
        // Starts WebActivity on the red-pocket URL to reach its JS interface; redPocket() is then
        // called the way the page's script would call it.
        val web = start(Intent(app, WebActivity::class.java).putExtra("url", "http://web.example/user/redpocket")).get()
        val page = shadowOf(web.findViewById<WebView>(R.id.webView)).getJavascriptInterface("AppApiNative") as JsAppApi
        page.redPocket()
        val pocket = startNext(RedPocketActivity::class.java)
        // Polled because the total is filled in once the server answers.
        waitUntil("the total") { pocket.findViewById<TextView>(R.id.tvAllMoney).text.toString() == "累计赚取¥86.60" }
        assertEquals("128.50", pocket.findViewById<TextView>(R.id.tvBalance).text.toString())
        val pager = pocket.findViewById<ViewPager>(R.id.vpRedPocket)
        val waiting = list((pager.adapter!!.instantiateItem(pager, 0) as Fragment).requireView().findViewById(R.id.mvArrivedList))
        waitUntil("the help orders") { waiting.adapter!!.itemCount == 4 }
        // Row 2 is an order still waiting to be claimed.
        val open = waiting.row(2).findViewById<TextView>(R.id.tvDetail)
        assertEquals("点击领取", open.text.toString())
        open.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvGet).performClick()
        // Claiming in the dialog opens the web page with orderId 2.
        assertEquals(2, waitForStarted(WebActivity::class.java).getIntExtra("orderId", 0))
        waitUntil("the help started") { waiting.row(2).findViewById<TextView>(R.id.tvDetail).text.toString() == "去邀请助力" }
        // The claim sets bb_money on the second order in the server data.
        assertEquals("7.59", server.data().getAsJsonArray("orders")[1].asJsonObject.get("bb_money").asString)

        pocket.findViewById<View>(R.id.tvBalanceDetail).performClick()
        val flow = list((pager.adapter!!.instantiateItem(pager, 1) as Fragment).requireView().findViewById(R.id.mvBalancedList))
        // The balance flow page lists 8 entries.
        waitUntil("the balance flow") { flow.adapter!!.itemCount == 8 }
        pocket.findViewById<View>(R.id.tvWithdrawal).performClick()
        assertEquals("withdrawal", waitForStarted(MineExtendActivity::class.java).getStringExtra("type"))
    }

    @Test
    fun withdrawalOverTheBalanceIsRefusedAndOneWithinIsApplied() {
        val v = mineExtend("withdrawal").shown(WithdrawFragment::class.java).requireView()
        // The seeded balance is 128.50.
        assertEquals("可提现金额:￥128.50", v.findViewById<TextView>(R.id.tvCanWithdrawMoney).text.toString())
        val money = v.findViewById<EditText>(R.id.edMoney)
        money.setText("200")
        v.findViewById<View>(R.id.tvWithdraw).performClick()
        // 200 is more than 128.50, so the withdrawal is refused with a toast.
        assertEquals("提现金额需要小于余额", ShadowToast.getTextOfLatestToast())
        money.setText("100")
        // Time passes before the second click on the same button.
        idleFor(600)
        v.findViewById<View>(R.id.tvWithdraw).performClick()
        waitUntil("the withdrawal") { ShadowToast.getTextOfLatestToast() == "申请成功" }
        // 128.50 − 100 = 28.50, which is both shown and stored on the cached user.
        assertEquals("可提现金额:￥28.50", v.findViewById<TextView>(R.id.tvCanWithdrawMoney).text.toString())
        assertEquals("28.50", CommonDataManager.userInfo!!.money)
        // Four records: the three seeded ones plus this withdrawal.
        assertEquals(4, server.data().getAsJsonArray("withdrawals").size())
    }

    @Test
    fun withdrawalWithoutAlipayAccountIsRefusedAfterItsSettingIsLeft() {
        // An empty Alipay account makes the withdrawal refuse.
        user(1001).addProperty("alipay_account", "")
        val activity = mineExtend("withdrawal")
        val v = activity.shown(WithdrawFragment::class.java).requireView()
        v.findViewById<View>(R.id.llUpdate).performClick()
        activity.shown(SetPasswordFragment::class.java)
        // Backing out of the setting leaves the account unset.
        activity.onBackPressed()
        v.findViewById<EditText>(R.id.edMoney).setText("10")
        v.findViewById<View>(R.id.tvWithdraw).performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "请先设置支付宝账号" }
    }

    @Test
    fun withdrawalRecordsByStatus() {
        login()
        // With types "withdrawal", adJump opens the records inside AppAdManagerActivity, whereas
        // mineExtend("withdrawal") opens the form.
        AppRoute.adJump(AdItemBean().apply { types = "withdrawal" })
        val records = startNext(AppAdManagerActivity::class.java).shown(WithdrawRecordFragment::class.java)
        val pager = records.requireView().findViewById<ViewPager>(R.id.viewPager)
        waitUntil("the status tabs") { pager.adapter?.count == 3 }
        val all = list((pager.adapter!!.instantiateItem(pager, 0) as Fragment).requireView().findViewById(R.id.rvWithdraw))
        waitUntil("all records") { all.adapter!!.itemCount == 3 }
        // Tab 2 holds the one paid record.
        pager.currentItem = 2
        val done = list((pager.adapter!!.instantiateItem(pager, 2) as Fragment).requireView().findViewById(R.id.rvWithdraw))
        waitUntil("the paid records") { done.adapter!!.itemCount == 1 }
    }

    @Test
    fun withdrawalRecordsPageWithoutRepeats() {
        val records = server.data().getAsJsonArray("withdrawals")
        // Twenty copies with new ids make 23 records, more than one page of 20.
        for (i in 1..20) records.add(records[0].deepCopy().asJsonObject.apply { addProperty("id", 100 + i) })
        login()
        AppRoute.adJump(AdItemBean().apply { types = "withdrawal" })
        val pager = startNext(AppAdManagerActivity::class.java).shown(WithdrawRecordFragment::class.java).requireView().findViewById<ViewPager>(R.id.viewPager)
        waitUntil("the status tabs") { pager.adapter?.count == 3 }
        val all = list((pager.adapter!!.instantiateItem(pager, 0) as Fragment).requireView().findViewById(R.id.rvWithdraw))
        waitUntil("the first page") { all.adapter!!.itemCount == 20 }
        idleFor(100)
        all.scrollBy(0, 100000)
        // The second page adds only 3, for 23, so no record from the first page repeats.
        waitUntil("the second page") { all.adapter!!.itemCount == 23 }
    }
}
