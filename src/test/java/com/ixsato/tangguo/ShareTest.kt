/*
 * Drives the share-material tab and the daren tab of the main screen under Robolectric against the
 * test server's data, and checks what is shown, what lands on the clipboard and which intents the
 * app starts. Each test logs in and opens a bottom tab through mainTab. It then finds fragments by
 * walking the fragment tree with fragments and finds views with the base class's helpers. posts
 * and row reach a post by scrolling the daily-hits list one position at a time, so a row view must
 * be fetched again after anything that scrolls the list. Intents meant for other apps are picked
 * out of the started-activity queue by started, which drops the ones that do not match.
 */
package com.ixsato.tangguo

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.dialog.InviteDialog
import com.ixsato.tangguo.dialog.ShareDialog
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.ixsato.tangguo.ui.activity.MainActivity
import com.ixsato.tangguo.ui.fragment.DarenFragment
import com.ixsato.tangguo.ui.fragment.MainShareItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The share-material library and the daren page. */
@RunWith(RobolectricTestRunner::class)
class ShareTest : AppTest() {

    /** The main screen of user 1001 on the bottom tab titled tab. */
    private fun mainTab(tab: String): MainActivity {
        login()
        val main = start(Intent(app, MainActivity::class.java)).get() as MainActivity
        // The tab is tapped only once the pager has an adapter, so the tap has pages to switch to.
        waitUntil("the tabs") { main.findViewById<ViewPager>(R.id.viewPager)!!.adapter != null }
        tap(main.findViewById(R.id.bottomMenu), tab)
        return main
    }

    /** Taps the item of a grid that shows text. */
    private fun tapItem(grid: AdapterView<*>, text: String) {
        // Only direct children of the grid count as items, since a cell's inner views can show the
        // same text. The 600 ms idle lets the item click's work run before the caller checks its
        // result.
        val item = views(grid).first { it.parent == grid && shown(it, text) != null }
        grid.performItemClick(item, grid.getPositionForView(item), 0)
        idleFor(600)
    }

    /** The intent the app started that matches (another app's screen). */
    private fun started(match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitUntil("the other app") {
            // Drains the queue of started intents until one matches or the queue is empty (break).
            // Each non-matching intent is consumed and lost, and an empty queue makes the lambda
            // return false so that waitUntil tries again.
            while (found == null) found = (nextStarted() ?: break).takeIf(match)
            found != null
        }
        return found!!
    }

    /**
     * Depth-first over the whole tree: each fragment comes before the fragments of its child
     * manager, so pages nested inside a tab fragment are found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Registers a package named com.tencent.mm with the shadow package manager, so the app finds
     * WeChat installed and offers it as a target.
     */
    private fun installWeChat() = shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = "com.tencent.mm" })

    /**
     * The grid of targets in the newest dialog is the first AdapterView among its decor view's
     * descendants.
     */
    private fun dialogGrid() = views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is AdapterView<*> } as AdapterView<*>

    /** The posts list of the first tab (daily hits), its first page loaded. */
    private fun posts(main: MainActivity): RecyclerView {
        var page: Fragment? = null
        waitUntil("the posts") {
            // The daily-hits page is the MainShareItemFragment whose "type" argument is 1. The
            // check on it.view skips pages that are instantiated but not yet laid out.
            page = fragments(main.supportFragmentManager).firstOrNull { it is MainShareItemFragment && it.requireArguments().getInt("type") == 1 && it.view != null }
            // Waiting for at least one laid-out child means the first page of posts has arrived,
            // not just that the list exists.
            page != null && views(page!!.requireView()).filterIsInstance<RecyclerView>().first().childCount > 0
        }
        return views(page!!.requireView()).filterIsInstance<RecyclerView>().first()
    }

    private fun row(posts: RecyclerView, title: String): View {
        // Each adapter position is scrolled into view in turn, because only laid-out children can
        // be searched. The first visible child whose tvContent equals title is returned.
        for (i in 0 until posts.adapter!!.itemCount) {
            posts.scrollToPosition(i)
            idleFor(100)
            (0 until posts.childCount).map { posts.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvContent).text == title }?.let { return it }
        }
        // The failure message lists the texts visible at the end and the adapter's count, to show
        // where the search stopped.
        throw AssertionError("no post $title in " + (0 until posts.childCount).map { posts.getChildAt(it).findViewById<TextView>(R.id.tvContent).text } + " of " + posts.adapter!!.itemCount)
    }

    @Test
    fun postsPageSortCopyTheCommentAndOpenTheirGoods() {
        // 20 older copies of the first post: 25 posts of daily hits
        val copies = server.data().getAsJsonArray("posts")
        val first = copies[0].asJsonObject
        // The 20 deep copies get sids 100 to 119, addtimes that fall by one from 1700000000 and
        // click_num 0 to 19. Together with the posts already in the data this makes 25 daily hits.
        repeat(20) { i -> copies.add(first.deepCopy().also { it.addProperty("sid", 100 + i); it.addProperty("addtime", 1700000000 - i); it.addProperty("click_num", i) }) }
        val main = mainTab("发圈")
        val posts = posts(main)
        val bar = main.findViewById<View>(R.id.mTableBar)
        assertNotNull(shown(bar, "宣传素材"))
        assertNotNull(shown(bar, "新手必发"))
        // A first page holds 20 posts, so the five left over need a second load.
        assertEquals(20, posts.adapter!!.itemCount)
        // Scrolling far past the end triggers the next page's load. The wait idles on each try so
        // the response can be applied.
        posts.scrollBy(0, 1000000)
        waitUntil("the second page") { idleFor(100); posts.adapter!!.itemCount == 25 }
        // A second scroll to the end after all 25 are loaded must not add more.
        posts.scrollBy(0, 1000000)
        settle()
        assertEquals(25, posts.adapter!!.itemCount)
        assertTrue(posts.isShown)

        val daily = fragments(main.supportFragmentManager).first { it is MainShareItemFragment && it.requireArguments().getInt("type") == 1 }
        // The sort button lives in the parent fragment's view, not in the page that holds the
        // list.
        daily.requireParentFragment().requireView().findViewById<View>(R.id.ivOrder).performClick()
        // Each try scrolls back to the top, because the first child is only the first post when
        // position 0 is laid out.
        waitUntil("the most shared first") { posts.scrollToPosition(0); idleFor(50); posts.getChildAt(0).findViewById<TextView>(R.id.tvContent).text == "降噪耳机百元价格" }

        val coat = row(posts, "羽绒服直降100元，冬天必备")
        tap(coat, "复制评论")
        waitUntil("the comment") { ShadowToast.getTextOfLatestToast() == "复制成功" }
        assertEquals("复制口令打开手机淘宝下单", clipboard())
        // Looked up again: row scrolls the list, and RecyclerView may rebind the view it returned
        // earlier to another post.
        row(posts, "羽绒服直降100元，冬天必备").findViewById<View>(R.id.flSingle).performClick()
        assertEquals(5, (waitForStarted(GoodsDetailActivity::class.java).getSerializableExtra("goodsInfoBean") as GoodsInfoBean).id)
        val snacks = row(posts, "年货零食三件套，过年囤起来").findViewById<AdapterView<*>>(R.id.myGridView)
        // The second grid cell, at position 1, opens its own product (id 22), not the post's first
        // one.
        snacks.performItemClick(snacks.getChildAt(1), 1, 0)
        assertEquals(22, (waitForStarted(GoodsDetailActivity::class.java).getSerializableExtra("goodsInfoBean") as GoodsInfoBean).id)
    }

    @Test
    fun sharingAPostCopiesItsTextAndSendsItsImagesToWeChat() {
        // With the package installed, the sheet's friend target can start it.
        installWeChat()
        val main = mainTab("发圈")
        val posts = posts(main)
        tap(row(posts, "年货零食三件套，过年囤起来"), "分享")
        waitUntil("the share sheet") { (ShadowDialog.getLatestDialog() as? ShareDialog)?.isShowing == true }
        assertEquals("年货零食三件套，过年囤起来", clipboard())
        // Opening the share sheet is expected to have counted a share on the server's second post.
        assertEquals(97, server.data().getAsJsonArray("posts")[1].asJsonObject.get("click_num").asInt)
        tapItem(dialogGrid(), "微信好友")
        // Several image files go out in one ACTION_SEND_MULTIPLE intent, here the post's three
        // image URIs.
        val sent = started { it.component?.packageName == "com.tencent.mm" }
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        assertEquals(3, sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)

        // Switching the bar to the other section must show its channel tabs in the same pager.
        tap(main.findViewById(R.id.mTableBar), "宣传素材")
        waitUntil("the material channels") { shown(main.findViewById(R.id.viewPager), "活动") != null }
        assertNotNull(shown(main.findViewById(R.id.viewPager), "邀请"))
    }

    @Test
    fun darenPageShowsProgressCopiesTheCodeAndSharesAPosterOrTheInvitation() {
        installWeChat()
        val main = mainTab("达人")
        val page = fragments(main.supportFragmentManager).first { it is DarenFragment }.requireView()
        // The invite code arrives with the daren data, so the other fields are checked only after
        // it appears.
        waitUntil("the daren data") { page.findViewById<TextView>(R.id.tvInviteCode).text.contains("TG1001") }
        assertEquals("10人", page.findViewById<TextView>(R.id.tvEndP).text)
        assertTrue(page.findViewById<TextView>(R.id.tvProgress).text.startsWith("升级达人进度"))
        // Three explosive items and six invite entries, as built from the server data.
        assertEquals(3, page.findViewById<RecyclerView>(R.id.explosiveList).adapter!!.itemCount)
        assertEquals(6, page.findViewById<RecyclerView>(R.id.inviteList).adapter!!.itemCount)

        page.findViewById<View>(R.id.tvInviteCode).performClick()
        assertEquals("TG1001", clipboard())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        val hot = page.findViewById<RecyclerView>(R.id.explosiveList).getChildAt(0)
        // A hot item's invite button opens a poster dialog whose send target shares a text that
        // holds the poster file's path.
        hot.findViewById<View>(R.id.tvInvite).performClick()
        waitUntil("the poster") { (ShadowDialog.getLatestDialog() as? InviteDialog)?.isShowing == true }
        tapItem(dialogGrid(), "发给好友")
        val poster = started { it.action == Intent.ACTION_SEND }
        assertTrue(poster.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/files/goods_"))

        page.findViewById<View>(R.id.ivBtnImg).performClick()
        waitUntil("the invitation") { (ShadowDialog.getLatestDialog() as Dialog).findViewById<TextView>(R.id.tvTitle)?.text == "我在糖果领券购物，送你新人红包" }
        tapItem(dialogGrid(), "复制链接")
        // The invitation link is the invite page with the user's code as its code parameter.
        assertEquals("http://invite.example/Invite/share?code=TG1001", clipboard())
    }
}
