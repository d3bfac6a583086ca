/*
 * Goes through the team screens reached from an invite ad or the mine-extend screen: the team's
 * counts and fan lists, the fan search, the WeChat id prompt, the invite posters and the themes.
 * Each test logs in, routes into an activity, and waits for the fragment it needs through the base
 * class's shown helper. Pager pages are read through page, which asks the adapter for the fragment
 * at a position. Server data is edited before login to pick a case, such as an empty wx_account or
 * a poster file that cannot be found.
 */
package com.ixsato.tangguo

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.ui.activity.WebActivity
import com.ixsato.tangguo.ui.fragment.InviteFriendFragment
import com.ixsato.tangguo.ui.fragment.TeamFragment
import com.ixsato.tangguo.ui.fragment.TeamSearchFragment
import com.ixsato.tangguo.ui.fragment.ThemeFragment
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.JsAppApi
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The team and its fans, invite posters and themes. */
@RunWith(RobolectricTestRunner::class)
class TeamTest : AppTest() {

    /**
     * instantiateItem returns the page fragment at position i, and requireView fails if that page
     * has no view yet.
     */
    private fun ViewPager.page(i: Int): View = (adapter!!.instantiateItem(this, i) as Fragment).requireView()

    @Test
    fun leavingTheTeamBeforeItsWeChatPromptIsSafe() {
        // The prompt for user 1003 comes after a delay, so the screen is destroyed before the
        // delay ends.
        login(1003)  // no WeChat account: the team screen asks for one after a second
        AppRoute.adJump(AdItemBean().apply { types = "invite" })
        val screen = start(waitForStarted(AppAdManagerActivity::class.java))
        (screen.get() as AppAdManagerActivity).shown(TeamFragment::class.java)
        screen.pause().stop().destroy()
        // Idling past the delay runs the pending prompt against a destroyed screen. The test
        // passes if that does not crash.
        idleFor(1500)
        assertTrue(screen.get().isDestroyed)
    }

    @Test
    fun teamShowsCountsFansTheirEarningsAndFindsAFan() {
        login()
        AppRoute.adJump(AdItemBean().apply { types = "invite" })
        val activity = startNext(AppAdManagerActivity::class.java)
        val team = activity.shown(TeamFragment::class.java).requireView()
        waitUntil("the counts") { team.findViewById<TextView>(R.id.tvPerson).text.toString() == "5" }
        assertEquals("我的邀请人:糖果达人", team.findViewById<TextView>(R.id.tvInvite).text.toString())
        // The grid holds four entries.
        assertEquals(4, team.findViewById<GridView>(R.id.myGridView).adapter.count)
        val pager = team.findViewById<ViewPager>(R.id.teamPager)
        // Page 0 lists the direct fans and page 2 the inactive ones, two each in this data.
        val direct = list(pager.page(0))
        waitUntil("the direct fans") { direct.adapter!!.itemCount == 2 }
        val fan = direct.row(0)
        assertEquals("小糖", fan.findViewById<TextView>(R.id.tvNick).text.toString())
        // Tapping a fan's point area loads that fan's earnings and invite count into the row.
        fan.findViewById<View>(R.id.llPoint).performClick()
        waitUntil("the fan's earnings") { fan.findViewById<TextView>(R.id.tvInvite).text.toString() == "共邀请粉丝1人" }
        // The contact button copies the fan's WeChat id and shows a dialog.
        fan.findViewById<View>(R.id.tvContract).performClick()
        assertEquals("xiaotang_02", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitUntil("the inactive fans") { list(pager.page(2)).adapter!!.itemCount == 2 }

        team.findViewById<View>(R.id.llSearch).performClick()
        val search = activity.shown(TeamSearchFragment::class.java).requireView()
        // A single character is enough to find the one fan whose nick contains it.
        search.findViewById<TextView>(R.id.edNick).text = "甜"
        search.findViewById<View>(R.id.tvSearch).performClick()
        val found = list(search.findViewById<ViewPager>(R.id.searchPager).page(0))
        waitUntil("the fan found") { found.adapter!!.itemCount == 1 && found.row(0).findViewById<TextView>(R.id.tvNick).text.toString() == "甜甜" }

        // Back to the team: a pull refreshes the page shown, and ends
        activity.onBackPressed()
        val refresh = team.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refresh.autoRefresh()
        idleFor(1000)
        // Each try idles first, so the refresh's request can finish and end the spinner.
        waitUntil("the refresh ended") { idleFor(100); !refresh.isRefreshing }
    }

    @Test
    fun aUserWithoutWeChatIdIsAskedForIt() {
        // An empty wx_account for the first user makes the team screen ask for one.
        server.data().getAsJsonArray("users")[0].asJsonObject.addProperty("wx_account", "")
        login()
        AppRoute.adJump(AdItemBean().apply { types = "invite" })
        startNext(AppAdManagerActivity::class.java).shown(TeamFragment::class.java)
        idleFor(1000)
        val dialog = ShadowDialog.getLatestDialog()
        // Saving with an empty field is refused with a toast, and the dialog stays open.
        dialog.findViewById<View>(R.id.tvSave).performClick()
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.inputText).setText("tg_new_1001")
        // The idle after typing lets the dialog take in the new text before saving.
        idleFor(600)
        dialog.findViewById<View>(R.id.tvSave).performClick()
        waitUntil("the id saved") { !dialog.isShowing }
        assertEquals("tg_new_1001", server.data().getAsJsonArray("users")[0].asJsonObject.get("wx_account").asString)
    }

    @Test
    fun invitePostersCarryTheUserCodeAndShare() {
        login()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val web = start(Intent(app, WebActivity::class.java).putExtra("url", "http://web.example/Invite/share")).get()
        (shadowOf(web.findViewById<WebView>(R.id.webView)).getJavascriptInterface("AppApiNative") as JsAppApi).inviteFriend()
        val activity = startNext(MineExtendActivity::class.java)
        val invite = activity.shown(InviteFriendFragment::class.java).requireView()
        assertEquals("我的邀请码:TG1001", invite.findViewById<TextView>(R.id.tvInviteNum).text.toString())
        val posters = (invite.findViewById<ViewGroup>(R.id.banners).getChildAt(0) as ViewPager)
        waitUntil("the posters") { posters.adapter?.count == 3 }
        // Selecting position 1 shows it as 2/3, counted from one, and sharing it sends the second
        // poster with the user's code.
        posters.currentItem = 1
        assertEquals("2/3", invite.findViewById<TextView>(R.id.tvSelect).text.toString())
        invite.findViewById<View>(R.id.tvShare).performClick()
        waitUntil("the poster") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llWeixin).performClick()
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("poster_2.png?code=TG1001"))

        invite.findViewById<View>(R.id.llMore).performClick()
        val themes = activity.shown(ThemeFragment::class.java).requireView().findViewById<ViewPager>(R.id.viewPager)
        waitUntil("the theme tabs") { themes.adapter?.count == 2 }
        val festival = list(themes.page(0))
        waitUntil("the festival themes") { festival.adapter!!.itemCount == 2 }
        festival.row(1).findViewById<View>(R.id.llContent).performClick()
        // The wait checks for llWeixin so that an older dialog is not taken for the theme poster.
        waitUntil("the theme poster") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.llWeixin) != null && ShadowDialog.getLatestDialog().isShowing }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llSaveBitmap).performClick()
        waitUntil("the poster saved") { ShadowToast.getTextOfLatestToast() == "保存成功" }
    }

    @Test
    fun aPosterThatCannotBeLoadedIsReportedNotSaved() {
        // The first poster points at a file the server does not have, so saving it fails.
        server.data().getAsJsonArray("invitePics")[0].asJsonObject.addProperty("pic", "files/missing.png")
        val invite = mineExtend("inviteFriend").shown(InviteFriendFragment::class.java).requireView()
        val posters = (invite.findViewById<ViewGroup>(R.id.banners).getChildAt(0) as ViewPager)
        waitUntil("the posters") { posters.adapter?.count == 3 }
        invite.findViewById<View>(R.id.tvShare).performClick()
        waitUntil("the poster") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llSaveBitmap).performClick()
        // The failure toast counts one poster not saved, rather than reporting success.
        waitUntil("the failure reported") { ShadowToast.getTextOfLatestToast() == "1张保存失败" }
    }
}
