/*
 * Starts the app from its launcher and checks the home tab that IndexFragment builds: its category
 * tabs, the ad grid, the featured feed and the per-category lists. Lists are MyRecyclerView
 * wrappers whose inner RecyclerView is reached with rows. count totals the rows across all
 * sections, so the goods count is that total minus the fixed section rows. Paging is driven by
 * scrolling and polling count with waitUntil. openRow taps a row and returns the GoodsInfoBean the
 * detail screen received, so a test can check which goods the row stood for.
 */
package com.ixsato.tangguo

import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.ui.activity.AlibcCartActivity
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.ixsato.tangguo.ui.customview.MyRecyclerView
import com.ixsato.tangguo.ui.fragment.IndexFirstItemFragment
import com.ixsato.tangguo.ui.fragment.IndexFragment
import com.ixsato.tangguo.ui.fragment.IndexItemFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab, its featured feed and its category lists, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    /** Launch, skip the start ad: the main screen on its home tab. */
    private fun home(): IndexFragment {
        // The home tab is looked up among the main activity's fragments; first throws if it is
        // missing.
        val main = mainFromLauncher()
        return main.supportFragmentManager.fragments.first { it is IndexFragment } as IndexFragment
    }

    /** The rows of all the list's sections. */
    private fun count(list: MyRecyclerView): Int = rows(list).adapter!!.itemCount

    private fun scrollToEnd(list: RecyclerView) {
        // One very large scroll reaches the end of any list, and the 100 ms idle lets that end
        // trigger the next-page load.
        list.scrollBy(0, 1000000)
        idleFor(100)
    }

    private fun openRow(list: RecyclerView, position: Int): GoodsInfoBean {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled in first; otherwise the !! below fails.
        list.scrollToPosition(position)
        idleFor(100)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.llContent).performClick()
        // The "goodsInfoBean" extra shows which goods the tapped row opened.
        return waitForStarted(GoodsDetailActivity::class.java).getSerializableExtra("goodsInfoBean") as GoodsInfoBean
    }

    @Test
    fun homeTabShowsCategoriesAndAdsAndLeadsToSearchTheCartToolAndRefreshes() {
        val root = home().view!!
        val tabs = root.findViewById<View>(R.id.tabBar)
        // Polled because the categories arrive from the server; there are eight tabs in all.
        waitUntil("the categories") { views(tabs).filterIsInstance<IPagerTitleView>().size == 8 }
        assertNotNull(shown(tabs, "精选"))
        val ads = root.findViewById<RecyclerView>(R.id.indexList)
        // the icon grid (8), the new-product and projector banners, a title and a divider
        assertEquals(12, ads.adapter!!.itemCount)
        tap(ads, "排行榜")
        assertEquals("ranking", waitForStarted(AppAdManagerActivity::class.java).getStringExtra("type"))
        root.findViewById<View>(R.id.llSearch).performClick()
        waitForStarted(SearchActivity::class.java)
        tap(root, "复制淘宝商品标题 领优惠券在拿返利")
        waitForStarted(SearchActivity::class.java)
        root.findViewById<View>(R.id.llGoShop).performClick()
        waitForStarted(AlibcCartActivity::class.java)

        val feed = root.findViewById<MyRecyclerView>(R.id.indexRecycle)
        waitUntil("the feed") { count(feed) > 20 }
        // Renaming every goods item on the server makes the refreshed rows distinguishable from
        // the first load.
        server.data().getAsJsonArray("goods").forEach { it.asJsonObject.addProperty("title", "刷新后的商品") }
        val refresh = root.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // autoRefresh returns true only when it actually starts a refresh.
        assertTrue(refresh.autoRefresh())
        waitUntil("the refresh") { !refresh.isRefreshing }
        // Brings goods rows past the sections into layout so their titles can be searched.
        rows(feed).scrollToPosition(5)
        idleFor(100)
        assertNotNull(views(feed).firstOrNull { it is TextView && it.text.contains("刷新后的商品") })
    }

    @Test
    fun featuredFeedShowsItsSectionsPagesToTheEndAndOpensAProduct() {
        val index = home()
        lateinit var first: View
        waitUntil("the featured page") { index.childFragmentManager.fragments.firstOrNull { it is IndexFirstItemFragment }?.view?.also { first = it } != null }
        val feed = first.findViewById<MyRecyclerView>(R.id.indexRecycle)
        val rows = rows(feed)
        waitUntil("the first page") { count(feed) > 0 }
        // banner, festival block, top banner, ad grid, preferential tiles, goods
        assertEquals(6, feed.adapterCount)
        // The first page carries 20 goods, so the rest are section rows; a count of 25, for
        // example, gives 5.
        val sections = count(feed) - 20
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.llAd).visibility)
        assertNotNull(shown(feed, "年货"))
        // Scrolls the later sections in so that tap can find the text.
        rows.scrollToPosition(4)
        idleFor(100)
        tap(feed, "好物推荐")
        assertEquals("material", waitForStarted(AppAdManagerActivity::class.java).getStringExtra("type"))
        views(feed).first { it.id == R.id.ivIndexAd4 }.performClick()  // the ad grid's fifth ad
        assertEquals("keyword", waitForStarted(AppAdManagerActivity::class.java).getStringExtra("type"))

        // the feed asks for the next page a few rows before its end
        for (count in listOf(40, 60, 70)) waitUntil("$count goods") { rows.scrollBy(0, 100); count(feed) == sections + count }
        // Forty more scrolls past the end, with time between them, give any extra load a chance;
        // settle then lets pending work finish.
        repeat(40) { rows.scrollBy(0, 100); idleFor(50) }
        settle()
        assertTrue("the list stays at its end", rows.isShown)
        // The feed ends at 70 goods, in pages of 20, 20, 20 and 10.
        assertEquals(sections + 70, count(feed))

        // sections + 65 is the 66th goods item, on the last short page.
        val bean = openRow(rows, sections + 65)
        assertTrue(bean.id > 0)
    }

    @Test
    fun categoryListSortsSwitchesLayoutPagesAndOpensAProduct() {
        // the first 40 goods are women's clothes too: the category has 44, more than two pages
        server.data().getAsJsonArray("goods").take(40).forEach { it.asJsonObject.addProperty("cid", 1) }
        val index = home()
        val root = index.view!!
        waitUntil("the categories") { views(root.findViewById(R.id.tabBar)).filterIsInstance<IPagerTitleView>().size == 8 }
        (views(root.findViewById(R.id.tabBar)).filterIsInstance<IPagerTitleView>()[1] as View).performClick()
        idleFor(600)
        // The category page is picked by its "cid" argument; 1 matches the goods moved into that
        // category above.
        val page = index.childFragmentManager.fragments.first { it is IndexItemFragment && it.arguments!!.getInt("cid") == 1 }.view!!
        val list = page.findViewById<MyRecyclerView>(R.id.myRecyclerView)
        val rows = rows(list)
        // Five section adapters and more than 20 rows mean the first page of goods has arrived.
        waitUntil("the first page") { list.adapterCount == 5 && count(list) > 20 }
        // banner, icon grid (5), divider, sort bar, then the goods
        val sections = 1 + 5 + 1 + 1
        assertEquals(sections + 20, count(list))
        assertNotNull(shown(list, "连衣裙"))

        tap(list, "综合")
        // The sort menu opens as a popup window, taken as the newest window root.
        val pop = WindowManagerGlobal.getInstance().windowViews.last()
        val options = rows(pop)
        // Six options; position 2 is scrolled in so that tap can find its text.
        waitUntil("the sort options") { options.adapter?.itemCount == 6 }
        options.scrollToPosition(2)
        idleFor(100)
        tap(options, "价格最低")
        assertNotNull(shown(list, "价格最低"))
        val loading = views(list).filterIsInstance<SmartRefreshLayout>().first()
        waitUntil("the goods by price") { !loading.isRefreshing }
        // The first and the 20th goods of the price-sorted page are compared; the ascending
        // endprice shows the sort took effect.
        val cheapest = openRow(rows, sections)
        val dearest = openRow(rows, sections + 19)
        assertTrue(cheapest.endprice.toDouble() <= dearest.endprice.toDouble())

        rows.scrollToPosition(0)
        idleFor(100)
        // Switches the layout: ivCover rows appear and ivGoodImg rows are gone, while the section
        // count stays 5.
        page.findViewById<View>(R.id.llSpcount).performClick()
        idleFor(600)
        assertTrue(list.adapterCount == 5 && views(list).any { it.id == R.id.ivCover })
        assertFalse(views(list).any { it.id == R.id.ivGoodImg })

        // 44 goods load as pages of 20, 20 and 4; each scroll to the end loads one more page.
        for (count in listOf(40, 44)) {
            scrollToEnd(rows)
            waitUntil("$count goods") { count(list) == sections + count }
        }
        // One more scroll after the short last page must load nothing.
        scrollToEnd(rows)
        settle()
        assertEquals(sections + 44, count(list))
        assertTrue(rows.isShown)
        // The last row holds a category-1 goods item.
        assertEquals(1, openRow(rows, sections + 43).cid)
    }
}
