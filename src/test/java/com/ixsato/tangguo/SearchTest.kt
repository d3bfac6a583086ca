/*
 * Robolectric tests for SearchActivity. They cover the entry page, with history and discover words
 * per platform tab, typed suggestions and the empty-keyword toast, and the results list, with
 * paging, sort and price popups, layout switch, sharing and the no-goods state. openSearch fills
 * CommonDataManager.adBean from the ad API, routes through AppRoute.jumpToSearch and returns the
 * started activity. Popups are looked up among the window manager's views instead of the
 * activity's tree. keywords reads user 1001's saved search words from the fake server, so tests
 * check what each search stored.
 */
package com.ixsato.tangguo

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.ixsato.tangguo.adapter.SearchTabPagerAdapter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.ixsato.tangguo.ui.customview.MyRecyclerView
import com.ixsato.tangguo.ui.fragment.SearchFragment
import com.ixsato.tangguo.utils.AppRoute
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The search entry (history, discover words, suggestions, platform tabs) and its results. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {

    /**
     * blockingFirst waits for the ad call's first answer, so adBean is set before the screen reads
     * it.
     */
    private fun openSearch(keyword: String = ""): SearchActivity {
        // the ad data the launch keeps for later screens (discover words, the results' ad)
        CommonDataManager.adBean = HttpConfig.apiFace.getGetAd().blockingFirst().data
        // The keyword is passed on through the route. The default empty string opens the entry
        // page, while a word opens its results.
        AppRoute.jumpToSearch(keyword)
        return startNext(SearchActivity::class.java)
    }

    /**
     * Idles so the popup is attached, then searches the window manager's views newest first.
     * firstNotNullOf throws if no window holds the id.
     */
    private fun Activity.popup(id: Int): View =
        idleFor(100).let { Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.reversed().firstNotNullOf { it.findViewById<View>(id) } }

    /**
     * Returns the first TextView under the view whose text matches exactly, and throws if there is
     * none.
     */
    private fun View.withText(text: String) = views(this).first { it is TextView && it.text.toString() == text }

    private fun keywords() = server.data().getAsJsonArray("keywords").map { it as JsonObject }.filter { it["uid"].asInt == 1001 }.map { it["keyword"].asString }

    /** Scrolls the list to its end, which asks for the next page. */
    private fun RecyclerView.toEnd() {
        idleFor(100)
        // A scroll far longer than any loaded page ends on the last row, which triggers loading
        // the next page.
        scrollBy(0, 100000)
    }

    @Test
    fun entryShowsHistoryAndDiscoverWordsPerTabAndSuggestions() {
        login()
        val search = openSearch()
        val pager = search.findViewById<ViewPager>(R.id.searchPager)
        // History and discover words come from the fixtures for the first platform tab.
        waitUntil("the history") { texts(pager).containsAll(listOf("历史搜索", "蓝牙耳机", "零食", "羽绒服")) }
        assertTrue(texts(pager).containsAll(listOf("搜索发现", "耳机", "纸尿裤")))

        val input = search.findViewById<EditText>(R.id.edInput)
        val auto = search.findViewById<RecyclerView>(R.id.autoList)
        input.setText("羽绒")
        // Typing shows the suggestion list with more than one row, clearing the text hides it, and
        // searching with no text only shows a toast.
        waitUntil("suggestions") { auto.visibility == View.VISIBLE && auto.adapter!!.itemCount > 1 }
        input.setText("")
        assertEquals(View.GONE, auto.visibility)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast())

        val tb = (pager.adapter as SearchTabPagerAdapter).getItem(0).requireView()
        // llRight in the history header clears the history on the server first, and the words then
        // disappear from the tab.
        tb.findViewById<View>(R.id.tlHistory).findViewById<View>(R.id.llRight).performClick()
        waitUntil("the history cleared") { keywords().isEmpty() }
        assertFalse(texts(tb).contains("蓝牙耳机"))

        // Page 1 is the PDD tab, which has its own discover words.
        pager.currentItem = 1
        val pdd = (pager.adapter as SearchTabPagerAdapter).getItem(1).requireView()
        // Tapping a word's parent row searches it on PDD. The results title is matched with its
        // two leading spaces as shown, and the tapped word becomes the only saved keyword because
        // the history was cleared.
        waitUntil("the PDD words") { texts(pdd).containsAll(listOf("水果", "抽纸", "大米")) }
        (pdd.withText("水果").parent as View).performClick()
        waitUntil("the PDD results") { search.findViewById<View>(R.id.searchList)?.let { texts(it).contains("  赣南脐橙新鲜水果10斤装") } == true }
        assertEquals(listOf("水果"), keywords())

        // Back from the results: the word typed on the PDD tab is searched on PDD again
        search.onBackPressed()
        // Only the word is typed, so the repeated PDD result shows that the tab choice survived
        // Back.
        input.setText("脐橙")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("the PDD results again") { search.findViewById<View>(R.id.searchList)?.let { texts(it).contains("  赣南脐橙新鲜水果10斤装") } == true }
    }

    @Test
    fun resultsSortScreenPageSwitchLayoutAndOpenGoods() {
        login()
        val search = openSearch("新款")
        val list = search.findViewById<MyRecyclerView>(R.id.searchList)
        val rows = list.rows()
        // Page 1 holds 20 goods and page 2 adds 4, so 24 in all. Page 3 is empty, and the count
        // stays 24.
        waitUntil("page 1") { rows.adapter!!.itemCount == 20 }
        rows.toEnd()
        waitUntil("page 2") { rows.adapter!!.itemCount == 24 }
        rows.toEnd()
        // the empty page 3 has answered (a late answer would end the sorted list's paging)
        val loading = SmartRefreshLayout::class.java.getDeclaredField("loading").apply { isAccessible = true }
        waitUntil("page 3") { !loading.getBoolean(list.getChildAt(0)) }
        assertEquals(24, rows.adapter!!.itemCount)

        // Choosing "券额最大" reloads from page 1, so 20 rows. The first amount shown is "100元", and
        // after paging to 24 rows the list also holds "5元".
        search.findViewById<View>(R.id.llSortOrder).performClick()
        search.popup(R.id.sortList).withText("券额最大").performClick()
        waitUntil("sorted") { rows.adapter!!.itemCount == 20 }
        assertEquals("券额最大", search.findViewById<TextView>(R.id.tvSortOrder).text.toString())
        idleFor(100)
        assertEquals("100元", texts(rows).first { it.matches(Regex("\\d+元")) })
        rows.toEnd()
        waitUntil("page 2 in the same order") { rows.adapter!!.itemCount == 24 }
        rows.toEnd()
        idleFor(100)
        assertTrue(texts(rows).contains("5元"))

        // The 20-50元 filter leaves 4 goods, and every price-formatted text must fall within
        // 20.0..50.0.
        search.findViewById<View>(R.id.llSx).performClick()
        search.popup(R.id.screenList).withText("20-50元").performClick()
        waitUntil("screened") { rows.adapter!!.itemCount == 4 }
        idleFor(100)
        assertTrue(texts(rows).filter { it.matches(Regex("\\d+\\.\\d\\d")) }.all { it.toDouble() in 20.0..50.0 })
        // the search page over the results, and Back: the same results, the word, sort and filter kept
        search.findViewById<View>(R.id.edSearch).performClick()
        search.shown(SearchFragment::class.java)
        search.onBackPressed()
        assertEquals(4, rows.adapter!!.itemCount)

        // llChoice switches the layout. The same 4 goods remain, now in one-column rows that have
        // ivCover.
        search.findViewById<View>(R.id.llChoice).performClick()
        idleFor(100)
        assertEquals(4, rows.adapter!!.itemCount)
        // the one-column rows
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<View>(R.id.ivCover) != null }.performClick()
        // The opened goods must match both the keyword and the price filter.
        val goods = waitForStarted(GoodsDetailActivity::class.java).getSerializableExtra("goodsInfoBean") as GoodsInfoBean
        assertTrue(goods.title, goods.title.contains("新款") && goods.endprice.toDouble() in 20.0..50.0)
    }

    @Test
    fun menuSharesTheSearchLinkAndAnUnknownKeywordShowsNoGoods() {
        login()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val search = openSearch("新款")
        waitUntil("results") { search.findViewById<MyRecyclerView>(R.id.searchList).rows().adapter!!.itemCount == 20 }
        // Item 3 of the top-right menu opens the share dialog, and its first share path sends an
        // ACTION_SEND whose text names the keyword.
        search.findViewById<View>(R.id.llMsg).performClick()
        (search.popup(R.id.msgGridView) as GridView).performItemClick(null, 3, 3)
        waitUntil("the share dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("分享链接", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        dialog.findViewById<GridView>(R.id.gvSharePath).performItemClick(null, 0, 0)
        val sent = nextStarted(search)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!, sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("「新款」领券搜索"))

        // A keyword with no matching goods shows llNoData.
        val none = openSearch("没有这种商品")
        waitUntil("no goods") { none.findViewById<View>(R.id.llNoData).visibility == View.VISIBLE }
    }
}
