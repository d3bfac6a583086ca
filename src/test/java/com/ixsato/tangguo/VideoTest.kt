/*
 * Drives the app's short-video screens through Robolectric, with the helpers from AppTest and the
 * server object's JSON data. Each test signs in and reaches a video feed. That feed is either the
 * main screen's video tab or an ad of type video, which goes through AppAdManagerActivity into
 * ShortVideoActivity. The test then acts on the first row through its
 * ShortVideoAdapter.ViewHolder. The share helper opens that row's share dialog and clicks an
 * option by its label, so the save, copy and report tests all start from that sheet. Results are
 * read back from toasts, the clipboard, dialogs, started intents and the stored JSON.
 */
package com.ixsato.tangguo

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixsato.tangguo.adapter.ShortVideoAdapter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.ixsato.tangguo.ui.activity.MainActivity
import com.ixsato.tangguo.ui.activity.ShortVideoActivity
import com.ixsato.tangguo.ui.activity.VideoReportActivity
import com.ixsato.tangguo.ui.fragment.ShortVideoFragment
import com.ixsato.tangguo.utils.AppRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The short-video feed, sharing or saving a video, reporting one. */
@RunWith(RobolectricTestRunner::class)
class VideoTest : AppTest() {

    /**
     * Fails with a cast error when the row at position is not laid out yet, which is why callers
     * first wait for findViewHolderForAdapterPosition(0) to be non-null.
     */
    private fun holder(videos: RecyclerView, position: Int) = videos.findViewHolderForAdapterPosition(position) as ShortVideoAdapter.ViewHolder

    /** The video the ad for iid opens (ShortVideoActivity), its feed loaded. */
    private fun videoAd(iid: String): RecyclerView {
        // The ad's data carries the item id; the route passes through AppAdManagerActivity before
        // ShortVideoActivity, so the two startNext calls must come in this order.
        AppRoute.adJump(AdItemBean().also { it.types = "video"; it.data = iid })
        startNext(AppAdManagerActivity::class.java)
        val videos = startNext(ShortVideoActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        // The feed opened from this ad is expected to hold 8 items; waiting for row 0 as well
        // keeps holder from failing.
        waitUntil("the videos") { videos.adapter?.itemCount == 8 && videos.findViewHolderForAdapterPosition(0) != null }
        return videos
    }

    /** Opens the share sheet of the first video and picks the option titled option. */
    private fun share(videos: RecyclerView, option: String) {
        // Tapping the row's share area opens a dialog; the short idle lets it show before it is
        // fetched as the latest dialog.
        holder(videos, 0).llShare.performClick()
        idleFor(100)
        val grid = ShadowDialog.getLatestDialog().findViewById<AdapterView<*>>(R.id.myGridView)
        // Takes the grid's own child, not a nested view, whose subtree holds a TextView reading
        // option, so a label match still yields the cell the grid has a position for.
        val item = views(grid).first { it.parent == grid && (it as ViewGroup).let { c -> views(c).any { t -> t is TextView && t.text == option } } }
        grid.performItemClick(item, grid.getPositionForView(item), 0)
        // Leaves time for whatever the option starts, such as a toast, a download or the next
        // activity.
        idleFor(600)
    }

    @Test
    fun videoFeedShowsTheBuyPanelLikesFavouritesPagesAndBuys() {
        // 29 goods with a video: two pages
        server.data().getAsJsonArray("goods").take(24).forEach { it.asJsonObject.addProperty("videoid", "files/video.mp4") }
        // The favourite check below looks for uid 1001, the account login signs in.
        login()
        CommonDataManager.firstOpenApp = false
        val main = start(android.content.Intent(app, MainActivity::class.java)).get() as MainActivity
        waitUntil("the tabs") { main.findViewById<ViewPager>(R.id.viewPager)!!.adapter != null }
        // The tab is found by its label; that TextView may not be clickable itself, so the loop
        // climbs to the first ancestor with a click listener.
        var tab = views(main.findViewById(R.id.bottomMenu)).first { it is TextView && it.text == "视频" }
        while (!tab.hasOnClickListeners()) tab = tab.parent as View
        tab.performClick()
        val videos = main.supportFragmentManager.fragments.first { it is ShortVideoFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The first page holds 20 of the 29 goods with a video.
        waitUntil("the videos") { videos.adapter?.itemCount == 20 && videos.findViewHolderForAdapterPosition(0) != null }
        val first = holder(videos, 0)
        assertEquals(View.GONE, first.llBuyLayout.visibility)
        // The buy panel starts hidden and appears after about 3 s on screen; 3500 ms of idling
        // covers that delay.
        idleFor(3500)
        assertEquals("the buy panel after 3 s", View.VISIBLE, first.llBuyLayout.visibility)

        // The server's goods are matched to row 0 by title, giving the id and the starting like
        // count to compare with.
        val goods = server.data().getAsJsonArray("goods").map { it.asJsonObject }.first { it.get("title").asString == first.tvTitle1.text.toString() }
        val likes = goods.get("fav_count").asInt
        first.likeBtn.performClick()
        // With fav_count 12, say, the shown count must become 13 once the like is handled.
        waitUntil("the like") { first.tvFavCount.text.toString() == "${likes + 1}" }
        first.llFav.performClick()
        // Exactly one goodsLogs entry of type 0 for this user and goods must exist, so a duplicate
        // record would never satisfy the wait.
        waitUntil("the favourite") { server.data().getAsJsonArray("goodsLogs").map { it.asJsonObject }.count { it.get("uid").asInt == 1001 && it.get("gid") == goods.get("id") && it.get("type").asInt == 0 } == 1 }

        first.tvBuy.performClick()
        val bean = waitForStarted(GoodsDetailActivity::class.java).getSerializableExtra("goodsInfoBean") as GoodsInfoBean
        assertEquals(goods.get("id").asInt, bean.id)

        videos.smoothScrollToPosition(15)
        // Idling inside the condition lets the scroll and the next-page load run; 20 plus the
        // remaining 9 gives 29.
        waitUntil("the second page") { idleFor(100); videos.adapter!!.itemCount == 29 }
        videos.smoothScrollToPosition(24)
        idleFor(3000)
        settle()
        // After scrolling to row 24 and settling, no further page is added, since all 29 are
        // already loaded.
        assertEquals(29, videos.adapter!!.itemCount)
    }

    @Test
    fun shareSheetSavesTheVideoAndCopiesTheShareTextOrTheCode() {
        login()
        val videos = videoAd("600000014182")
        // The download is expected at videoPath plus a fixed prefix, the item id and .mp4;
        // deleting it first makes the length check prove a fresh download.
        val saved = File(Constants.FilePath.videoPath + "优品快报600000014182.mp4")
        saved.delete()
        share(videos, "保存视频")
        waitUntil("the download") { ShadowToast.getTextOfLatestToast() == "下载完成" }
        assertTrue(saved.length() > 0)

        share(videos, "抖音")
        waitUntil("the share text") { ShadowToast.getTextOfLatestToast() == "商品文案和淘口令复制成功" }
        // Passing the clipboard text as the message shows what was copied when the check fails.
        assertTrue(clipboard(), clipboard().contains("【下单链接】"))
        assertEquals("打开抖音", (ShadowDialog.getLatestDialog() as Dialog).findViewById<TextView>(R.id.tvOpenShareApp).text)

        share(videos, "复制口令")
        waitUntil("the code") { ShadowToast.getTextOfLatestToast() == "淘口令复制成功" }
        assertTrue(clipboard(), clipboard().startsWith("复制这条信息￥"))
    }

    @Test
    fun reportRefusesAnEmptyChoiceAndSendsTheChosenReason() {
        login()
        share(videoAd("600000014182"), "举报")
        val report = startNext(VideoReportActivity::class.java)
        val reasons = report.findViewById<RecyclerView>(R.id.reportList)
        // Five reasons are expected, and childCount must match so every row can be reached by
        // getChildAt below.
        waitUntil("the reasons") { reasons.adapter?.itemCount == 5 && reasons.childCount == 5 }
        report.findViewById<View>(R.id.tvSubmit).performClick()
        // Submitting with no reason chosen must be refused with a toast.
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "请选择举报原因" }

        // The row is found by its title rather than by position.
        val row = (0 until 5).map { reasons.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvTitle).text == "虚假宣传" }
        row.findViewById<View>(R.id.ivChoice).performClick()
        idleFor(600)
        report.findViewById<EditText>(R.id.etReport).setText("价格与实际不符")
        // The counter shows typed length over the 200 limit: the seven characters entered give
        // 7/200.
        assertEquals("7/200", report.findViewById<TextView>(R.id.tvNumber).text)
        report.findViewById<View>(R.id.tvSubmit).performClick()
        waitUntil("the report") { ShadowToast.getTextOfLatestToast() == "提交成功" }
        // single() also proves the refused submit above stored nothing.
        val sent = server.data().getAsJsonArray("reports").single().asJsonObject
        // The stored report carries type 2, the video's item id and the typed text.
        assertEquals(2, sent.get("type").asInt)
        assertEquals("600000014182", sent.get("iid").asString)
        assertEquals("价格与实际不符", sent.get("content").asString)
    }
}
