/*
 * Robolectric tests of the app's channel screens. The category and PDD tabs are reached from the
 * launcher; the topic, material, ranking and preferential screens are opened by AppRoute.adJump in
 * AppAdManagerActivity. A screen's list is found through page(), which waits for a child fragment
 * whose arguments match, such as cid 0 for all goods. goods() reads the list's last
 * DelegateAdapter section. A test changes the server data before a screen opens to get the page
 * counts it needs. Each step waits on the list's contents, since requests answer on other threads.
 */
package com.ixsato.tangguo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.GoodsItemAdapterH
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.ixsato.tangguo.ui.activity.MainActivity
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.ixsato.tangguo.ui.fragment.PddFragment
import com.ixsato.tangguo.ui.fragment.RankingFragment
import com.ixsato.tangguo.ui.fragment.SpecialFragment
import com.ixsato.tangguo.utils.AppRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The category tab, the PDD zone, topic channels, rankings and preferential topics. */
@RunWith(RobolectricTestRunner::class)
class ChannelsTest : AppTest() {

    /** Launch, skip the start ad, then the bottom tab titled tab. */
    private fun mainTab(tab: String): MainActivity {
        // Skips the start ad through mainFromLauncher, then lets the tabs settle for a second
        // before tapping one by its title.
        val main = mainFromLauncher()
        idleFor(1000)
        tap(main.findViewById(R.id.bottomMenu), tab)
        return main
    }

    /** The view of the page (a child fragment) of the screen's fragment of class F that which picks. */
    private inline fun <reified F : Fragment> FragmentActivity.page(crossinline which: (Bundle) -> Boolean): View {
        var page: Fragment? = null
        waitUntil("the page") {
            // Takes the first fragment of type F, then its first child whose arguments the test
            // accepts. A child without arguments makes requireArguments throw.
            page = supportFragmentManager.fragments.firstOrNull { it is F }?.childFragmentManager?.fragments?.firstOrNull { which(it.requireArguments()) }
            page?.view != null
        }
        // Not null here, because the wait ends only once the page and its view exist.
        return page!!.view!!
    }

    /** The screen an ad of these types and data opens. */
    private fun ad(types: String, data: String): FragmentActivity {
        // The ad data the app reads from CommonDataManager, loaded from the server before the
        // jump.
        CommonDataManager.adBean = com.ixsato.tangguo.http.HttpConfig.apiFace.getGetAd().blockingFirst().data
        // The jump starts AppAdManagerActivity for the given types and data.
        AppRoute.adJump(AdItemBean().also { it.types = types; it.data = data; it.title = "专题" })
        return startNext(AppAdManagerActivity::class.java) as FragmentActivity
    }

    /** The goods of a list whose last section is a GoodsItemAdapterH. */
    private fun goods(list: View): List<GoodsInfoBean> {
        val sections = rows(list).adapter as DelegateAdapter
        // Returns an empty list when the last section is not a GoodsItemAdapterH, and a wait reads
        // that as not loaded yet.
        val goods = sections.findAdapterByIndex(sections.adaptersCount - 1) as? GoodsItemAdapterH ?: return emptyList()
        return (0 until goods.itemCount).map { goods.getItem(it) }
    }

    /** Scrolls the list to the row showing text, then taps it. */
    private fun tapRow(list: RecyclerView, text: String) {
        waitUntil("the rows") { (list.adapter?.itemCount ?: 0) > 0 }
        // Scrolls one position at a time until the text is shown. If it never is, tap fails with
        // its AssertionError.
        for (i in 0 until list.adapter!!.itemCount) {
            if (shown(list, text) != null) break
            list.scrollToPosition(i)
            idleFor(50)
        }
        tap(list, text)
    }

    private fun scrollToEnd(list: View) {
        // A scroll far past the end puts the list at its bottom, where the next page is requested.
        rows(list).scrollBy(0, 1000000)
        idleFor(100)
    }

    /** The window shown last: a pop-up. */
    private fun popup() = WindowManagerGlobal.getInstance().windowViews.last()

    @Test
    fun categoryTabShowsHotSearchesPerCategoryAndSearchesOne() {
        val root = mainTab("分类").findViewById<View>(R.id.viewPager)
        val grid = root.findViewById<AdapterView<*>>(R.id.gvItem)
        // Waits for six hot searches for the first category, and for the grid to have drawn cells.
        waitUntil("the hot searches") { grid.adapter?.count == 6 && grid.childCount > 0 }
        val menu = root.findViewById<ViewGroup>(R.id.llMenu)
        // The side menu holds seven categories.
        assertEquals(7, menu.childCount)
        assertNotNull(shown(grid, "羽绒服"))
        tap(menu, "男装")
        // Only the chosen category's underline is visible: now the second entry's, not the
        // first's.
        assertEquals(View.VISIBLE, menu.getChildAt(1).findViewById<View>(R.id.lineView).visibility)
        assertEquals(View.INVISIBLE, menu.getChildAt(0).findViewById<View>(R.id.lineView).visibility)
        waitUntil("the men's hot searches") { shown(grid, "夹克") != null }
        // the chosen category again changes nothing
        tap(menu, "男装")
        assertEquals(View.VISIBLE, menu.getChildAt(1).findViewById<View>(R.id.lineView).visibility)
        // Finds the grid cell holding that text; performItemClick needs its position to start the
        // search.
        val item = views(grid).first { it.parent == grid && shown(it, "卫衣") != null }
        grid.performItemClick(item, grid.getPositionForView(item), 0)
        val search = waitForStarted(SearchActivity::class.java)
        assertEquals("卫衣", search.getStringExtra("keyword"))
        // Type 1 marks the search from the category tab; the PDD search below uses type 2.
        assertEquals(1, search.getIntExtra("type", 0))
    }

    /** The PDD tab's first page (all PDD goods), its first page loaded. */
    private fun pdd(): Pair<MainActivity, View> {
        val main = mainTab("拼多多")
        // cid 0 picks the page of all PDD goods.
        val page = main.page<PddFragment> { it.getInt("cid") == 0 }
        waitUntil("the PDD goods") { goods(page.findViewById(R.id.pddList)).isNotEmpty() }
        return Pair(main, page)
    }

    @Test
    fun pddZoneSortsPagesAndSearches() {
        // 30 more PDD goods: 46, three pages
        server.data().getAsJsonArray("goods").take(30).forEach { it.asJsonObject.addProperty("gtype", 2) }
        val (main, page) = pdd()
        val list = page.findViewById<View>(R.id.pddList)
        // A page holds 20 goods, all of goods_type 2.
        assertEquals(20, goods(list).size)
        assertTrue(goods(list).all { it.goods_type == 2 })
        assertNotNull(shown(main.findViewById(R.id.viewPager), "母婴"))

        tap(list, "价格")
        // Sorting reloads the first 20 goods, which are checked to be in ascending endprice order.
        waitUntil("the cheapest first") { goods(list).let { g -> g.size == 20 && g.zipWithNext().all { (a, b) -> a.endprice.toDouble() <= b.endprice.toDouble() } } }
        // Each scroll to the end loads one more page: 20 + 20 gives 40, then the last 6 give 46.
        for (count in listOf(40, 46)) {
            scrollToEnd(list)
            waitUntil("$count goods") { goods(list).size == count }
        }
        // One more scroll finds nothing left: there are still 46 goods and the list stays shown.
        scrollToEnd(list)
        settle()
        assertEquals(46, goods(list).size)
        assertTrue(list.isShown)

        tap(main.findViewById(R.id.viewPager), "食品")
        val food = main.page<PddFragment> { it.getInt("cid") == 4 }.findViewById<View>(R.id.pddList)
        waitUntil("the PDD food") { goods(food).isNotEmpty() }
        // The food page, cid 4, holds only PDD goods of that category.
        assertTrue(goods(food).all { it.cid == 4 && it.goods_type == 2 })

        tap(main.findViewById(R.id.viewPager), "搜索拼多多商品")
        assertEquals(2, waitForStarted(SearchActivity::class.java).getIntExtra("type", 0))
    }

    @Test
    fun pddAdOpensTheZoneWithABackButton() {
        // An ad of type pdd opens the same zone in AppAdManagerActivity, with a back button that
        // finishes the screen.
        val zone = ad("pdd", "")
        val page = zone.page<PddFragment> { it.getInt("cid") == 0 }
        waitUntil("the PDD goods") { goods(page.findViewById(R.id.pddList)).isNotEmpty() }
        val back = zone.findViewById<View>(R.id.ivBack)
        assertTrue(back.isShown)
        back.performClick()
        assertTrue(zone.isFinishing)
    }

    @Test
    fun pddScreenFiltersByPriceAndDiscountAndShowsWhenNothingIsLeft() {
        val (_, page) = pdd()
        val list = page.findViewById<View>(R.id.pddList)
        tap(list, "筛选")
        tapRow(rows(popup()), "20元以下")
        // The price filter leaves between 2 and 15 goods, each priced at most 20.
        waitUntil("the goods under 20") { goods(list).let { g -> g.size in 2..15 && g.all { it.endprice.toDouble() <= 20 } } }
        tap(list, "筛选")
        tapRow(rows(popup()), "券减30%以上")
        // The discount filter, added on top, leaves no goods, so the no-data view shows and the
        // list is gone.
        waitUntil("nothing left") { page.findViewById<View>(R.id.llNoData).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun topicTabShowsItsSubCategoriesAndTheirGoods() {
        val main = mainTab("年货节")
        val root = main.findViewById<View>(R.id.viewPager)
        waitUntil("the sub-categories") { shown(root, "年货零食") != null }
        assertNotNull(shown(root, "全部"))
        tap(root, "家居好物")
        // The page with cid 6 shows that category's items.
        val page = main.page<SpecialFragment> { it.getInt("cid") == 6 }
        waitUntil("the home goods") { shown(page, "新款电热毯双人") != null }
        assertNotNull(shown(page, "新款加厚珊瑚绒四件套"))
        tap(page, "新款电热毯双人")
        // The detail screen gets the tapped goods as a serialized bean that carries its cid.
        val bean = waitForStarted(GoodsDetailActivity::class.java).getSerializableExtra("goodsInfoBean") as GoodsInfoBean
        assertEquals(6, bean.cid)
    }

    @Test
    fun materialAdOpensTheMaterialChannel() {
        val material = ad("material", "material")
        waitUntil("the material tabs") { shown(material.window.decorView, "今日必推") != null }
        val all = material.page<SpecialFragment> { it.getInt("cid") == 0 }
        waitUntil("the material goods") { shown(all, "新款高领针织毛衣女内搭打底衫") != null }
        tap(material.window.decorView, "美妆")
        // The page with cid 3 does not hold the item shown on the all page.
        val beauty = material.page<SpecialFragment> { it.getInt("cid") == 3 }
        waitUntil("the beauty goods") { shown(beauty, "新款哑光口红套装3支装") != null }
        assertNull(shown(beauty, "新款高领针织毛衣女内搭打底衫"))
    }

    @Test
    fun rankingTabsSortFilterByPriceAndPage() {
        // 30 goods on today's list: two pages
        server.data().getAsJsonArray("goods").take(30).forEach { it.asJsonObject.add("tags", com.google.gson.JsonArray().apply { add("ranking:3") }) }
        val ranking = ad("ranking", "")
        val screen = ranking.window.decorView
        waitUntil("the tabs") { shown(screen, "今日排行") != null }
        assertNotNull(shown(screen, "实时排行"))
        tap(screen, "今日排行")
        // Today's ranking page is chosen by its type argument, the tag given to 30 goods above.
        val page = ranking.page<RankingFragment> { it.getString("type") == "ranking:3" }
        val list = page.findViewById<View>(R.id.rvRanking)
        // The first page shows 20 of the 30 tagged goods.
        waitUntil("today's list") { goods(list).size == 20 }

        tap(page, "价格")
        waitUntil("the cheapest first") { goods(list).let { g -> g.size == 20 && g.zipWithNext().all { (a, b) -> a.endprice.toDouble() <= b.endprice.toDouble() } } }
        scrollToEnd(list)
        // Scrolling to the end loads the rest, and the sort order must hold across both pages.
        waitUntil("the second page") { goods(list).size > 20 }
        val all = goods(list)
        assertTrue("the second page keeps the order", all.zipWithNext().all { (a, b) -> a.endprice.toDouble() <= b.endprice.toDouble() })

        tap(page, "筛选")
        tapRow(rows(popup()), "50-100元")
        // The 50-100 filter leaves fewer goods than the two pages held, each priced in that range.
        waitUntil("the goods of 50-100") { goods(list).let { g -> g.isNotEmpty() && g.size < all.size && g.all { it.endprice.toDouble() in 50.0..100.0 } } }

        // This local value names the second ranking screen and hides the stub server for the rest
        // of the test.
        val server = ad("ranking", "ranking")
        waitUntil("the server's ranking tabs") { shown(server.window.decorView, "数码榜") != null }
        val overall = server.page<RankingFragment> { it.getInt("cid") == 0 }
        waitUntil("the overall list") { goods(overall.findViewById(R.id.rvRanking)).size == 20 }
        // On the server-defined ranking tabs, the overall list has no sort bar.
        assertEquals(View.GONE, overall.findViewById<View>(R.id.llSort).visibility)
    }

    @Test
    fun preferentialTopicsOpenTheirTargets() {
        val screen = ad("prefer", "").window.decorView
        waitUntil("the topics") { shown(screen, "好物推荐") != null }
        assertNotNull(shown(screen, "满300减50"))
        tapRow(rows(screen), "零食专场")
        // A topic row starts another AppAdManagerActivity, with type keyword and the topic's data
        // passed in jumpData.
        val target = waitForStarted(AppAdManagerActivity::class.java)
        assertEquals("keyword", target.getStringExtra("type"))
        assertEquals("零食", (target.getSerializableExtra("jumpData") as AdItemBean).data)
    }
}
