/*
 * Coordinates a search screen: it loads tab data, builds the tab strip and pager for the view,
 * fetches typed-text suggestions, and opens the result page for a chosen keyword. Tabs come from
 * CommonDataManager.searchTabData when it holds any, otherwise from a model request; either way
 * getTabList stores them in tabList, which the tab strip adapter and setTabs read later.
 * Suggestions flow from searchAuto into autoList, the same list the AutoWordAdapter was built
 * with, and are also cached in CommonDataManager.resultAuto for the next getAutoAdapter call.
 * getAutoAdapter must run before any suggestion response arrives, because that response calls
 * update on the lateinit adapter.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentManager
import android.text.TextUtils
import android.util.TypedValue

import com.ixsato.tangguo.adapter.AutoWordAdapter
import com.ixsato.tangguo.adapter.SearchTabPagerAdapter
import com.ixsato.tangguo.bean.SearchWordBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.SearchContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.SearchModel
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.ixsato.tangguo.ui.widget.ColorFlipPagerTitleView
import com.ixsato.tangguo.ui.fragment.SearchResultFragment
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import java.util.ArrayList

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class SearchPresenter(mView: SearchContract.SearchViewI, context: Context?, fr: FragmentManager, activity: SearchActivity) : BasePresenter<SearchContract.SearchViewI>(), SearchContract.SearchPresenterI {
    internal var mView = mView
    private var context = context
    private var fr = fr
    private var activity = activity
    // 存储tab数据
    var tabList = ArrayList<TabBean>()
    // 存储自动联想数据
    private var autoList = ArrayList<SearchWordBean>()
    /**
     * Last text used for suggestions; it is passed to the adapter together with the list.
     */
    private var keyWord = ""
    private var model = SearchModel()
    /**
     * Goods type sent as "tabs" to the result page; it stays GoodsType.TB.type until setTabs picks
     * a tab.
     */
    private var tabs = GoodsType.TB.type
    /**
     * Assigned only in getAutoAdapter; a suggestion response arriving before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var autoAdapter: AutoWordAdapter

    // 获取自动提示适配器
    fun getAutoAdapter(keyWord: String = ""): AutoWordAdapter {
        // 这样可以避免没有数据的时候, 产生的空布局
        var resultAuto = CommonDataManager.resultAuto
        // Cached suggestions are copied into a fresh list and then cleared, so they are shown
        // once. An empty cache leaves the previous autoList and keyWord in place.
        if (resultAuto.size > 0) {
            autoList = ArrayList(resultAuto)
            this.keyWord = keyWord
            resultAuto.clear()
        }
        // A new adapter is built on each call, sharing autoList, which searchAuto later changes in
        // place.
        autoAdapter = AutoWordAdapter(context!!, autoList, this.keyWord, this)
        CommonDataManager.resultAuto = resultAuto
        // 有keyWord说明是输入框获得焦点, 这时获取adapter适配器时应该显示
        if (!TextUtils.isEmpty(keyWord)) {
            mView.isShowAuto(true)
        }
        return autoAdapter
    }

    // 获取标签数据
    fun getTabData() {
        // 标签数据只获取一次, 为空时才发起请求
        if (CommonDataManager.searchTabData.size == 0) {
            // The request runs only while the cache is empty. Its result goes straight to
            // getTabList.
            model.tabs()
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<ArrayList<TabBean>>(this, compositeDisposable) {
                        override fun onNext(data: ArrayList<TabBean>) {
                            super.onNext(data)
                            getTabList(data)
                        }
                    })
        } else {
            getTabList(CommonDataManager.searchTabData)
        }
    }

    // 获取数据成功后的回调
    private fun getTabList(data: ArrayList<TabBean>) {
        // With a null context nothing is built and the view never receives the pager.
        if (context != null) {
            // tabList is replaced by reference. The navigator adapter reads it on each getCount
            // and getTitleView call, so it must be set before the navigator is created.
            tabList = data
            val commNavigator = getCommNavigator(context!!)
            commNavigator.isAdjustMode = true
            val pagerAdapter = SearchTabPagerAdapter(fr, tabList)
            mView.initPager(commNavigator, pagerAdapter, tabList)
        }
    }

    // 自动提示框点击
    override fun autoItemClick(pos: Int, str: String) {
        // 关闭自动提示框,输入框数据更新, 实现跳转
        mView.isShowAuto(false)
        mView.setText(str)
        jumpToDetail(str)
    }

    // 自动提示框的叉叉图标点击(关闭联想框)
    override fun autoUpClick(str: String) {
        mView.autoUpClick(str)
    }

    private fun getCommNavigator(context: Context): CommonNavigator {
        val commNavigator = CommonNavigator(context)
        commNavigator.scrollPivotX = 0.65f
        commNavigator.adapter = object : CommonNavigatorAdapter() {

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun getTitleView(pagerContext: Context?, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorFlipPagerTitleView(pagerContext)
                // index runs from 0 to getCount() - 1, which is tabList.size, so it always falls
                // inside the list.
                colorTransitionPagerTitleView.text = tabList[index].title
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#333333")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#ff3751")
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                // Clicks only report the tab index to the view.
                colorTransitionPagerTitleView.setOnClickListener { mView.tabClick(index) }
                return colorTransitionPagerTitleView
            }

            override fun getCount(): Int {
                return tabList.size
            }

            override fun getIndicator(pagerContext: Context?): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                // lineHeight is a raw pixel value, while roundRadius is converted from 1dp.
                linePagerIndicator.lineHeight = 6f
                linePagerIndicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#ff3751"))
                return linePagerIndicator
            }

        }
        return commNavigator
    }

    // 跳转到搜索商品的结果栏
    fun jumpToDetail(str: String) {
        // 记录该关键字
        model.setKeyword(str)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<String>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<String>) {
                        super.onNext(data)
                    }
                })
        // Navigation starts at once; it does not wait for the keyword request, whose result is
        // ignored.
        val bundle = Bundle()
        bundle.putString("keyword", str)
        // tabs holds the value from the last setTabs call, or the TB default.
        bundle.putInt("tabs", tabs)
        activity.gotoThisFragment(SearchResultFragment::class.java, bundle)
    }

    // 根据关键字获取联想提示词
    fun searchAuto(str: String) {
        // Empty input returns early, so the current suggestions and keyWord stay unchanged.
        if (TextUtils.isEmpty(str)) return
        keyWord = str
        model.reckeyword(str)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<SearchWordBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<SearchWordBean>) {
                        super.onNext(data)
                        // The response is cached even when empty, so the next getAutoAdapter call
                        // can reuse non-empty results.
                        CommonDataManager.resultAuto = data
                        if (data.size != 0) {
                            mView.isShowAuto(true)
                            // The list is cleared and refilled in place rather than replaced, so
                            // the adapter's list reference stays valid.
                            autoList.clear()
                            autoList.addAll(data)
                            autoAdapter.update(autoList, keyWord)
                        } else {
                            mView.isShowAuto(false)
                        }
                    }

                    // A failed request hides the suggestion box instead of leaving stale entries
                    // showing.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.isShowAuto(false)
                    }
                })
    }

    fun setTabs(pos: Int) {
        if (tabList.size != 0) {
            // pos must be a valid tabList index. data must parse as an Int, or toInt throws
            // NumberFormatException. For example, data "2" sets tabs to 2.
            tabs = tabList[pos].data.toInt()
        }
    }
}
