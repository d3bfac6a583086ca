/*
 * Robolectric tests for the screens MineExtendActivity opens by type: "collect" and "history" on
 * HistoryFragment, "feedback" on FeedBackFragment and "about" on AboutFragment. Each test opens a
 * type with mineExtend, takes the fragment's view through shown, drives clicks and text input,
 * then waits for an adapter count or the fake server's JSON to change. Effects on the server are
 * read from its goodsLogs and feedbacks arrays for user 1001, so each test checks both what the
 * screen shows and what was stored.
 */
package com.ixsato.tangguo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.ixsato.tangguo.ui.fragment.AboutFragment
import com.ixsato.tangguo.ui.fragment.FeedBackFragment
import com.ixsato.tangguo.ui.fragment.HistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Favourites and history, feedback, about. */
@RunWith(RobolectricTestRunner::class)
class MineExtendTest : AppTest() {

    /**
     * Counts user 1001's goodsLogs entries of the given type. Type 0 entries back the favourites
     * list, which goes from 3 to 2 to 0 as rows are deleted.
     */
    private fun logs(type: Int) = server.data().getAsJsonArray("goodsLogs").count { it.asJsonObject.get("uid").asInt == 1001 && it.asJsonObject.get("type").asInt == type }

    @Test
    fun favouritesAreEditedSelectedAndDeleted() {
        val v = mineExtend("collect").shown(HistoryFragment::class.java).requireView()
        assertEquals("我的收藏", v.findViewById<TextView>(R.id.tvTitle).text.toString())
        val rows = list(v.findViewById(R.id.hisList))
        // The fixture holds three favourites for user 1001.
        waitUntil("the favourites") { rows.adapter!!.itemCount == 3 }
        // tvEdit switches the list into edit mode. A delete with nothing selected only shows a
        // toast and removes nothing.
        v.findViewById<View>(R.id.tvEdit).performClick()
        val delete = v.findViewById<View>(R.id.tvDelete)
        delete.performClick()
        assertEquals("请您先选择需要删除的商品", ShadowToast.getTextOfLatestToast())
        // Ticks the first row's checkbox, so exactly one favourite is selected.
        rows.row(0).findViewById<View>(R.id.cbChoice).performClick()
        idleFor(600)
        delete.performClick()
        // Both sides are awaited: the list drops to 2 rows and the server keeps only 2 type-0
        // logs.
        waitUntil("one deleted") { rows.adapter!!.itemCount == 2 && logs(0) == 2 }

        idleFor(600)
        // Edit mode is entered again, then llAll selects every remaining row, so the next delete
        // empties the list and the server's type-0 logs.
        v.findViewById<View>(R.id.tvEdit).performClick()
        v.findViewById<View>(R.id.llAll).performClick()
        idleFor(600)
        delete.performClick()
        waitUntil("all deleted") { logs(0) == 0 && rows.adapter!!.itemCount == 0 }
    }

    @Test
    fun feedbackWithoutAPictureIsSent() {
        val v = mineExtend("feedback").shown(FeedBackFragment::class.java).requireView()
        v.findViewById<EditText>(R.id.edFeedback).setText("首页加载有点慢")
        idleFor(600)
        v.findViewById<View>(R.id.tvFeedbackSubmit).performClick()
        // A text-only feedback is stored with an empty images array.
        waitUntil("the feedback sent") { server.data().getAsJsonArray("feedbacks").size() == 1 }
        assertEquals(0, server.data().getAsJsonArray("feedbacks")[0].asJsonObject.getAsJsonArray("images").size())
    }

    @Test
    fun historyFindsSimilarGoodsAndOpensOne() {
        val v = mineExtend("history").shown(HistoryFragment::class.java).requireView()
        val rows = list(v.findViewById(R.id.hisList))
        // The fixture has four viewed goods. Row 0 provides both the similar-goods search and the
        // detail tap.
        waitUntil("the viewed goods") { rows.adapter!!.itemCount == 4 }
        val first = rows.row(0)
        first.findViewById<View>(R.id.tvSimilar).performClick()
        val search = waitForStarted(SearchActivity::class.java)
        // The similar search uses the row's title as its keyword and type 1.
        assertEquals("新款高领针织毛衣女内搭打底衫", search.getStringExtra("keyword"))
        assertEquals(1, search.getIntExtra("type", 0))
        // A tap on the row's content opens the detail screen with that goods' bean, identified
        // here by num_iid.
        first.findViewById<View>(R.id.llContent).performClick()
        val goods = waitForStarted(GoodsDetailActivity::class.java).getSerializableExtra("goodsInfoBean") as GoodsInfoBean
        assertEquals("600000002026", goods.num_iid)
    }

    /**
     * A feedback without text is refused with a toast. A picked picture is added to the picture
     * list, uploaded with the text, and the screen then closes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the picture is saved to the gallery, which decodes it
    fun feedbackNeedsTextAndIsSentWithItsPicture() {
        val activity = mineExtend("feedback")
        val v = activity.shown(FeedBackFragment::class.java).requireView()
        val submit = v.findViewById<View>(R.id.tvFeedbackSubmit)
        submit.performClick()
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast())

        // Row 0 of the picture list opens a chooser dialog, and tvPickPhoto starts an ACTION_PICK
        // for a result.
        list(v.findViewById(R.id.rvFeedbackPic)).row(0).findViewById<View>(R.id.img).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPickPhoto).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = File(app.cacheDir, "shot.png")
        // Writes a real 40x30 PNG to the cache directory, so the returned Uri points at a
        // decodable file.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the pick with RESULT_OK and the file Uri, as a gallery would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The picture list grows to two rows once the picture is added.
        waitUntil("the picture") { list(v.findViewById(R.id.rvFeedbackPic)).adapter!!.itemCount == 2 }

        v.findViewById<EditText>(R.id.edFeedback).setText("希望增加京东的分类")
        idleFor(600)
        submit.performClick()
        waitUntil("the feedback sent") { server.data().getAsJsonArray("feedbacks").size() == 1 }
        val sent = server.data().getAsJsonArray("feedbacks")[0].asJsonObject
        assertEquals(1001, sent.get("uid").asInt)
        assertEquals("希望增加京东的分类", sent.get("content").asString)
        // The server stores the uploaded picture under a path ending in /files/upload_1.jpg and
        // records that path in the feedback.
        assertTrue(sent.getAsJsonArray("images")[0].asString.endsWith("/files/upload_1.jpg"))
        waitUntil("the screen closed") { activity.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutShowsItsTextAndEntries() {
        val v = mineExtend("about").shown(AboutFragment::class.java).requireView()
        val entries = v.findViewById<GridView>(R.id.gvAbout)
        // The grid has no adapter until the about data arrives, hence the safe call.
        waitUntil("the about data") { entries.adapter?.count == 3 }
        assertTrue(v.findViewById<TextView>(R.id.tvAboutContent).text.startsWith("糖果是一款领券购物省钱的应用"))
        // Builds the first cell straight from the adapter instead of reading a laid-out child of
        // the grid.
        val first = entries.adapter.getView(0, null, entries)
        assertEquals("官方微信", first.findViewById<TextView>(R.id.tvTopTitle).text.toString())
    }
}
