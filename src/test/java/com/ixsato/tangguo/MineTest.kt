/*
 * Robolectric tests for the "我的" tab of MainActivity, the MsgActivity screens and a tapped push.
 * mineTab logs in user 1001, reaches MainActivity through the launcher and waits until the tab's
 * menus are loaded. Tests then compare the shown values with the fake server's fixtures and check
 * that clicks start activities carrying the expected "type" or "url" extra. The push tests pass a
 * UMessage to the Umeng message handler, run the service that this starts, and send the posted
 * notification's intent. The app is either already running, or treated as cold because the process
 * list is cleared, in which case the push is routed only after launch and MainActivity.
 */
package com.ixsato.tangguo

import android.app.ActivityManager
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.push.UmReceiveService
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.activity.LaunchActivity
import com.ixsato.tangguo.ui.activity.MainActivity
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.ui.activity.MsgActivity
import com.ixsato.tangguo.ui.activity.SettingActivity
import com.ixsato.tangguo.ui.activity.WebActivity
import com.ixsato.tangguo.ui.fragment.MineFragment
import com.ixsato.tangguo.ui.fragment.MsgFragment
import com.ixsato.tangguo.ui.fragment.MsgNotifyFragment
import com.ixsato.tangguo.ui.fragment.MsgSettingFragment
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Mine tab, messages and their switches, a tapped push. */
@RunWith(RobolectricTestRunner::class)
class MineTest : AppTest() {

    /** The app started as Android does (launch, skip the ad) with user 1001, on the "我的" tab once its menus came. */
    private fun mineTab(): MineFragment {
        login()
        val main = mainFromLauncher()
        lateinit var tab: View
        // The tabs are matched by title, and the matching view is captured through also inside the
        // wait predicate, which is why tab is lateinit.
        waitUntil("the tabs") { tabs(main.findViewById(R.id.bottomMenu)).firstOrNull { it.findViewById<TextView>(R.id.titleView).text == "我的" }?.also { tab = it } != null }
        tab.performClick()
        // The fragment is found by type among those the main screen's fragment manager holds.
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        // The bottom grid gets its adapter only once the menus arrive, so its presence marks the
        // tab as loaded.
        waitUntil("the menus") { mine.view?.findViewById<GridView>(R.id.gvBottomUserNav)?.adapter != null }
        return mine
    }

    @Test
    fun mineTabShowsUserEarningsMenusBannerAndSettings() {
        val v = mineTab().requireView()
        assertEquals("糖果用户", v.findViewById<TextView>(R.id.tvUserName).text.toString())
        // Only the total is awaited; the two other amounts are then already set from the same
        // earnings answer.
        waitUntil("the earnings") { v.findViewById<TextView>(R.id.tvMoneyTotal).text.toString() == "76.10" }
        assertEquals("128.50", v.findViewById<TextView>(R.id.tvUserMoney).text.toString())
        assertEquals("51.80", v.findViewById<TextView>(R.id.tvMoney).text.toString())
        // The unread dot starts visible, and the messages test checks that opening messages hides
        // it.
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.ivMsgNoRead).visibility)

        val top = v.findViewById<GridView>(R.id.gvMineMenu)
        assertEquals(4, top.adapter.count)
        // In performItemClick(view, position, id), position 2 of the top grid opens the
        // favourites. In the bottom grid, position 3 opens about and position 0 opens the problem
        // page in WebActivity.
        top.performItemClick(null, 2, 2)
        assertEquals("collect", waitForStarted(MineExtendActivity::class.java).getStringExtra("type"))
        val bottom = v.findViewById<GridView>(R.id.gvBottomUserNav)
        bottom.performItemClick(null, 3, 3)
        assertEquals("about", waitForStarted(MineExtendActivity::class.java).getStringExtra("type"))
        bottom.performItemClick(null, 0, 0)
        assertEquals("http://web.example/index/problem", waitForStarted(WebActivity::class.java).getStringExtra("url"))

        // The banner's first child holds its pages, and tapping the first page opens the invite
        // target.
        val banner = v.findViewById<ViewGroup>(R.id.banner)
        assertEquals(View.VISIBLE, banner.visibility)
        (banner.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        assertEquals("invite", waitForStarted(AppAdManagerActivity::class.java).getStringExtra("type"))
        // tvTx opens the income screen and ivSetting opens settings.
        v.findViewById<View>(R.id.tvTx).performClick()
        assertEquals("myIncome", waitForStarted(MineExtendActivity::class.java).getStringExtra("type"))
        v.findViewById<View>(R.id.ivSetting).performClick()
        waitForStarted(SettingActivity::class.java)
    }

    @Test
    fun aTeamMemberIsShownAsDaren() {
        // Setting is_team to 1 on the user fixture makes the tab show "达人" and store the flag in
        // CommonDataManager.userInfo.
        user(1001).addProperty("is_team", 1)
        assertEquals("达人", mineTab().requireView().findViewById<TextView>(R.id.tvVip).text.toString())
        assertEquals(1, CommonDataManager.userInfo!!.is_team)
    }

    @Test
    fun messagesShowUnreadCategoriesTheirListsAndSwitches() {
        val v = mineTab().requireView()
        v.findViewById<View>(R.id.ivMsg).performClick()
        // The dot is hidden as soon as the icon is clicked, before the message screen is checked.
        assertEquals(View.GONE, v.findViewById<View>(R.id.ivMsgNoRead).visibility)
        val msg = startNext(MsgActivity::class.java)
        val cats = msg.shown(MsgFragment::class.java).requireView().findViewById<RecyclerView>(R.id.msgList)
        // The six categories come from the server, and row 0 is the notice category with its
        // latest text and the new marker.
        waitUntil("the categories") { cats.adapter!!.itemCount == 6 }
        val notice = cats.row(0)
        assertEquals("春节期间部分商家暂停发货，请留意商品详情", notice.findViewById<TextView>(R.id.tvDesc).text.toString())
        assertEquals(View.VISIBLE, notice.findViewById<View>(R.id.ivNew).visibility)
        notice.findViewById<View>(R.id.llContent).performClick()
        val notify = msg.shown(MsgNotifyFragment::class.java)
        val recycler = list(notify.requireView().findViewById(R.id.myRecyclerView))
        waitUntil("the notices") { recycler.adapter!!.itemCount == 3 }
        // Opening the notice category marks it read on the server, and the test waits for the
        // first user's read list to hold 4 entries.
        waitUntil("read on the server") { server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("read").size() == 4 }
        // The second notice is routed as an AppAdManagerActivity of type "url".
        recycler.row(1).findViewById<View>(R.id.llTextPattern).performClick()
        assertEquals("url", waitForStarted(AppAdManagerActivity::class.java).getStringExtra("type"))

        // Back from the notices returns to the same category list, still with six rows.
        msg.onBackPressed()
        assertEquals(6, cats.adapter!!.itemCount)
        // The header's right icon opens the push switches.
        msg.shown(MsgFragment::class.java).titleHeaderBar.rightImageView.performClick()
        val switches = msg.shown(MsgSettingFragment::class.java).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The switch is fetched again on every call, so each check reads the view currently bound
        // to row 3.
        val order = { switches.row(3).findViewById<Switch>(R.id.sSwitch) }
        // Row 3 is the order switch and starts unchecked. Clicking it must store "1" under the
        // user's push order on the server.
        waitUntil("the switches") { switches.adapter!!.itemCount == 5 && !order().isChecked }
        order().performClick()
        val push = server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("push")
        waitUntil("the switch on the server") { push.get("order").asString == "1" }
    }

    /** A custom push message as Umeng hands it over, shown by the service it starts: its notification's tap. */
    private fun deliverPush(): android.app.PendingIntent {
        // The custom JSON carries the notification title and text, and its types value "order"
        // decides where a tap is routed.
        val msg = UMessage().apply { msg_id = "m1"; custom = """{"title":"您有新的订单","text":"订单已付款","types":"order","data":""}""" }
        // The handler starts UmReceiveService. The test builds that service from the started
        // intent and runs one start command, and single() requires exactly one posted
        // notification.
        PushAgent.getInstance(app).messageHandler.dealWithCustomMessage(app, msg)
        Robolectric.buildService(UmReceiveService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent
    }

    @Test
    fun aTappedPushRoutesAWarmAppAtOnce() {
        // Warm start: the tab is open, the push lights the unread dot, and the tap routes straight
        // to the order target.
        val mine = mineTab()
        val tap = deliverPush()
        waitUntil("the dot") { mine.requireView().findViewById<ImageView>(R.id.ivMsgNoRead).visibility == View.VISIBLE }
        tap.send()
        assertEquals("order", waitForStarted(AppAdManagerActivity::class.java).getStringExtra("type"))
        // After routing, no received push is left pending.
        assertTrue(CommonDataManager.receivedList.isEmpty())
    }

    @Test
    fun aTappedPushStartsAColdAppThatRoutesFromMain() {
        CommonDataManager.firstOpenApp = false
        val tap = deliverPush()
        // An empty process list makes the app look not running, so the tap starts LaunchActivity
        // instead of routing at once.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        tap.send()
        val launch = startNext(LaunchActivity::class.java)
        idleFor(500)
        waitUntil("the start ad") { launch.findViewById<View>(R.id.llAd)!!.visibility == View.VISIBLE }
        // The push is routed only after the ad is skipped and MainActivity starts, and pullModel
        // is then an empty string.
        launch.findViewById<View>(R.id.tvJump)!!.performClick()
        startNext(MainActivity::class.java)
        assertEquals("order", waitForStarted(AppAdManagerActivity::class.java).getStringExtra("type"))
        assertEquals("", CommonDataManager.pullModel)
    }
}
