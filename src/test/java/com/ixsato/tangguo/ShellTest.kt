/*
 * Runs the app from its launcher intent under Robolectric and checks what happens at start-up: the
 * first-run guide, the bottom tabs built from the server's nav data or the local fallback, the
 * permission request, and the version, notification, ad and privacy prompts. Most tests go through
 * main, which skips the guide and the start ad and returns the MainActivity controller, so a test
 * can pause and resume it or start it again. shownTabs waits for the bottom menu to hold the
 * expected number of tabs. page fetches a pager page by the tag FragmentPagerAdapter gives it.
 * shown<D> waits for a dialog of a given type. State that persists between launches, such as
 * CommonDataManager flags and the server's data, is what lets a second start behave differently.
 */
package com.ixsato.tangguo

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.github.dfqin.grantor.PermissionActivity
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.dialog.IndexAdDialog
import com.ixsato.tangguo.dialog.PrivacyDialog
import com.ixsato.tangguo.dialog.PushNotifyDialog
import com.ixsato.tangguo.dialog.SearchDialog
import com.ixsato.tangguo.dialog.VersionDialog
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.ixsato.tangguo.ui.activity.GuidanceActivity
import com.ixsato.tangguo.ui.activity.LoginActivity
import com.ixsato.tangguo.ui.activity.MainActivity
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.ixsato.tangguo.ui.customview.MainTabBar
import com.ixsato.tangguo.ui.fragment.AlibcCartFragment
import com.ixsato.tangguo.ui.fragment.DarenFragment
import com.ixsato.tangguo.ui.fragment.IndexFragment
import com.ixsato.tangguo.ui.fragment.MainCatFragment
import com.ixsato.tangguo.ui.fragment.MainShareFragment
import com.ixsato.tangguo.ui.fragment.MineFragment
import com.ixsato.tangguo.ui.fragment.PddFragment
import com.ixsato.tangguo.ui.fragment.ShortVideoFragment
import com.ixsato.tangguo.ui.fragment.SpecialFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The first-run guide, the main screen's tabs, the start-up prompts and the product found from the clipboard. */
@RunWith(RobolectricTestRunner::class)
class ShellTest : AppTest() {

    /** The app started from its launcher (no start ad, guide seen) up to its main screen. */
    private fun main(): ActivityController<Activity> {
        // Clearing firstOpenApp skips the guide, and an empty startAd list leaves no start ad, so
        // the launcher goes straight on to MainActivity.
        CommonDataManager.firstOpenApp = false
        server.data().getAsJsonObject("ad").add("startAd", JsonArray())
        start(launcherIntent())
        idleFor(500)
        // The launcher only asks for MainActivity. Starting that intent through a controller is
        // what creates it.
        return start(waitForStarted(MainActivity::class.java))
    }

    private fun shownTabs(main: Activity, count: Int): List<MainTabBar> {
        // The tabs come from the server's nav data and are added after start-up, so the count is
        // awaited before the tabs are read.
        waitUntil("$count tabs") { tabs(main.findViewById(R.id.bottomMenu)).size == count }
        return tabs(main.findViewById(R.id.bottomMenu))
    }

    private fun page(main: Activity, index: Int) =
        (main as FragmentActivity).supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$index")!!

    private inline fun <reified D : Dialog> shown(): D {
        // The type must be reified so the check can test each dialog against D. The wait needs one
        // of them to be showing.
        waitUntil("${D::class.simpleName}") { ShadowDialog.getShownDialogs().any { it is D && it.isShowing } }
        // The last dialog of type D in the list is returned, which may be an older instance if
        // several were shown.
        return ShadowDialog.getShownDialogs().last { it is D } as D
    }

    @Test
    fun guideLeadsToMainAndTheNextStartSkipsIt() {
        // firstOpenApp is left as it is here, so the first launch shows the guide.
        server.data().getAsJsonObject("ad").add("startAd", JsonArray())
        start(launcherIntent())
        idleFor(500)
        val guide = startNext(GuidanceActivity::class.java)
        guide.findViewById<View>(R.id.tvStart).performClick()
        waitForStarted(MainActivity::class.java)
        assertTrue(guide.isFinishing)
        // A second launch must reach MainActivity again without going through the guide.
        start(launcherIntent())
        idleFor(500)
        waitForStarted(MainActivity::class.java)
    }

    @Test
    fun eachServerTabOpensItsPageAndTheCartHintGoesOnItsFirstVisit() {
        login()
        val main = main().get()
        val tabs = shownTabs(main, 9)
        assertEquals(listOf("首页", "分类", "年货节", "视频", "发圈", "拼多多", "购物车", "达人", "我的"),
            tabs.map { it.findViewById<TextView>(R.id.titleView).text.toString() })
        val hint = main.findViewById<View>(R.id.ivCartAnim)
        assertEquals(View.VISIBLE, hint.visibility)
        val pages = listOf(IndexFragment::class, MainCatFragment::class, SpecialFragment::class, ShortVideoFragment::class,
            MainShareFragment::class, PddFragment::class, AlibcCartFragment::class, DarenFragment::class, MineFragment::class)
        // the cart tab straight from the home tab, then each tab in turn
        for (i in listOf(6) + tabs.indices) {
            tabs[i].performClick()
            assertEquals(i, main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
            assertEquals(pages[i].java, page(main, i).javaClass)
        }
        // Once the cart has been visited, the hint is hidden and the flag is cleared so that later
        // starts do not show it.
        assertEquals(View.GONE, hint.visibility)
        assertFalse(CommonDataManager.firstOpenCartAnim)
    }

    @Test
    fun loginOnlyTabOpensLoginAndTheNoticeBarOpensItsAd() {
        val main = main().get()
        val tabs = shownTabs(main, 9)
        // No login in this test: the last tab, 我的, must open LoginActivity, and the pager must
        // stay on home.
        tabs[8].performClick()
        waitForStarted(LoginActivity::class.java)
        assertEquals(0, main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
        assertEquals("年货节满300减50，点击查看", main.findViewById<TextView>(R.id.autoScrollText).text.toString())
        main.findViewById<View>(R.id.llMsg).performClick()
        val ad = waitForStarted(AppAdManagerActivity::class.java)
        assertEquals("activity", ad.getStringExtra("type"))
    }

    @Test
    fun refusingThePermissionsClosesTheApp() {
        // Every permission the app asks for is denied, so it must open the grantor library's
        // PermissionActivity.
        shadowOf(app).denyPermissions(*Constants.PERMISSIONS.permissions)
        val main = main().get()
        val ask = startNext(PermissionActivity::class.java)
        val asked = shadowOf(ask).lastRequestedPermission
        // The request is answered with PERMISSION_DENIED for each permission that was asked, using
        // the same request code, as if the user had refused them all.
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button of the alert that follows finishes the main screen.
        waitUntil("the app to close") { main.isFinishing }
    }

    @Test
    fun failingNavShowsTheLocalTabs() {
        // A null nav entry makes the tab request fail, and the app falls back to its three local
        // tabs.
        server.data().add("nav", JsonNull.INSTANCE)
        val main = main().get()
        val tabs = shownTabs(main, 3)
        assertEquals(listOf("首页", "分类", "我的"), tabs.map { it.findViewById<TextView>(R.id.titleView).text.toString() })
        tabs[2].performClick()
        assertEquals(MineFragment::class.java, page(main, 2).javaClass)
    }

    @Test
    fun firstFeedLoadShowsThePromptsAndTheirButtonsLeadOn() {
        // The server reports a newer version, and notifications are turned off, so both of those
        // prompts appear after the first feed load.
        server.data().getAsJsonObject("version").addProperty("latest", "1.0.1")
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val main = main().get()
        // The prompts are handled one after another in this order. The update button opens the
        // download URL, and the notification button opens the app's notification settings.
        shown<VersionDialog>().findViewById<View>(R.id.tvUpdata).performClick()
        assertEquals("http://www.shop.example/download/tangguo.apk", nextStarted(main)!!.dataString)
        shown<PushNotifyDialog>().findViewById<View>(R.id.tvGoOpen).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(main)!!.action)
        shown<IndexAdDialog>().findViewById<View>(R.id.contentImg).performClick()
        assertEquals("activity", waitForStarted(AppAdManagerActivity::class.java).getStringExtra("type"))
        val privacy = shown<PrivacyDialog>()
        // Agreeing closes the privacy dialog and stores the choice, and the app stays open.
        privacy.findViewById<View>(R.id.tvAgree).performClick()
        assertFalse(privacy.isShowing)
        assertTrue(CommonDataManager.privacy)
        assertFalse(main.isFinishing)
    }

    @Test
    fun notificationPromptWaitsADayAndDecliningPrivacyClosesTheApp() {
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        main().get()
        // The first start shows the notification prompt. The shadow's dialog list is then cleared,
        // so the last check looks only at the second start.
        shown<PushNotifyDialog>()
        ShadowDialog.reset()
        val again = main().get()
        // On the second start the privacy prompt still comes, and closing it finishes the app with
        // privacy left false. The notification prompt must not appear again that soon.
        shown<PrivacyDialog>().findViewById<View>(R.id.tvClose).performClick()
        assertTrue(again.isFinishing)
        assertFalse(CommonDataManager.privacy)
        assertFalse(ShadowDialog.getShownDialogs().any { it is PushNotifyDialog })
    }

    @Test
    fun copiedTitleShowsItsProductOnReturnOnceAndLeadsToItOrItsSearch() {
        // Privacy is set to agreed so its prompt does not cover the search dialog, and the ad
        // dialog is dismissed for the same reason.
        CommonDataManager.privacy = true
        val controller = main()
        val main = controller.get()
        shown<IndexAdDialog>().dismiss()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Leading and trailing spaces are trimmed before the title is shown.
        clipboard.setPrimaryClip(ClipData.newPlainText("", " 冬季新款加厚羊羔毛外套女宽松百搭 "))
        // Pausing and resuming is what makes the app read the clipboard again.
        controller.pause().resume()
        var dialog = shown<SearchDialog>()
        assertEquals("冬季新款加厚羊羔毛外套女宽松百搭", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        dialog.findViewById<View>(R.id.tvGetQuan).performClick()
        val detail = waitForStarted(GoodsDetailActivity::class.java)
        assertEquals("600000001013", (detail.getSerializableExtra("goodsInfoBean") as GoodsInfoBean).num_iid)
        // the same text copied again is not looked up again
        controller.pause().resume()
        // Waiting for a dialog that must not come: real sleeps let background work run, and each
        // idle runs what it posted, about 1.3 s in all.
        repeat(10) { Thread.sleep(30); idleFor(100) }
        assertFalse(dialog.isShowing)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "新款白色羽绒服女中长款过膝"))
        // A new text is looked up. Its dialog's "more" button opens a search for the text with
        // type 1.
        controller.pause().resume()
        dialog = shown()
        assertEquals("新款白色羽绒服女中长款过膝", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        dialog.findViewById<View>(R.id.tvMore).performClick()
        val search = waitForStarted(SearchActivity::class.java)
        assertEquals("新款白色羽绒服女中长款过膝", search.getStringExtra("keyword"))
        assertEquals(1, search.getIntExtra("type", 0))
        assertFalse(main.isFinishing)
    }
}
