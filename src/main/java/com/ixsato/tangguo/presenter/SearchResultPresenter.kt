/*
 * Drives a search-result goods list: it loads pages of goods for a keyword and tab, and lets the
 * user change the sort order and the price and discount filters through two drop-down popups.
 * Construction fetches the filter groups and sort options and sets up the list adapter. Filter and
 * sort callbacks update the shared order, price and discount fields, then go through
 * conditionChange to refresh, which reloads page 1. Results build up in goodList, which the
 * adapters are given, so a refresh clears it while a load-more appends. The filter popup works on
 * screenList, a flattened list of header and item rows whose active flags record the current
 * choice.
 */
package com.ixsato.tangguo.presenter

import android.animation.ObjectAnimator
import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.ixsato.android.bean.ScreenBean
import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.GoodItemAdapter
import com.ixsato.tangguo.adapter.GoodsItemAdapterH
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.enums.GoodsListSortStatus
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.SearchResultContract
import com.ixsato.tangguo.dialog.ScreenPopWindow
import com.ixsato.tangguo.dialog.SortPopWindow
import com.ixsato.tangguo.face.ScreenClickFace
import com.ixsato.tangguo.face.SortClickFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.SearchModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class SearchResultPresenter : BasePresenter<SearchResultContract.SearchResultViewI>,
        SearchResultContract.SearchResultPresentI,
        SortClickFace,
        ScreenClickFace {

    /**
     * Column count: 2 selects the two-column grid adapter in changeSpanCount, and any other value
     * selects the GoodsItemAdapterH list.
     */
    private var spanCount = 2
    /**
     * Page number sent to model.search; it is reset to 1 on refresh and incremented for each
     * load-more.
     */
    private var page = 1
    private var context: Context?=null
    /**
     * Set by refresh and read back by getGoodResult to decide whether to clear goodList or append
     * to it.
     */
    private var isRefresh = true
    private var mView: SearchResultContract.SearchResultViewI

    private var model = SearchModel()
    private var adapter: GoodItemAdapter? = null
    private var adapterH: GoodsItemAdapterH? = null
    /**
     * Results gathered across pages; the grid adapter is created over this list and the other
     * adapter is updated with it.
     */
    private var goodList = ArrayList<GoodsInfoBean>()
    private var keyword: String
    private var tabs: Int


    /**
     * isInit, screenList and sortList are declared further down but are initialized before this
     * body runs, since Kotlin runs all property initializers first. So isInit is true here, and
     * the two fetches have lists to write into.
     */
    constructor(mView: SearchResultContract.SearchResultViewI,
                context: Context?, keyword: String,
                tabs: Int) : super() {
        this.context = context
        this.mView = mView
        this.keyword = keyword
        this.tabs = tabs
        if (isInit) {
            isInit = false
            getScreenData()
            getSortData()
            initView()
        }
    }

    /**
     * Shows the first search ad once ads are loaded, then builds the list adapter for the current
     * column count, which is 2 at construction.
     */
    fun initView() {
        //广告
        if (null != CommonDataManager.adBean && CommonDataManager.adBean!!.searchLeftLowerAd.size > 0) {
            var adItemBean = CommonDataManager.adBean!!.searchLeftLowerAd[0]
            mView.setAd(adItemBean)
        }
        //加载latout
        changeSpanCount(spanCount)
    }

    /**
     * Current query conditions sent with each search; "all" is also the data value that resetData
     * treats as the default choice in each filter group.
     */
    private var order = GoodsListSortStatus.DEFAULT.getOrder()
    private var price = "all"
    private var discount = "all"

    /**
     * @param isRefresh true：刷新   false：加载更多
     */
    fun refresh(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        // An empty page is reported to the view as a load error, so a load-more past the last page
        // ends in loadDataError rather than an unchanged list.
        model.search(page, keyword, order, tabs, price, discount)
                .compose(SimpleDataTransformer(this.bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<GoodsInfoBean>>(this, compositeDisposable) {
                    override fun onNext(data: PageBean<GoodsInfoBean>) {
                        super.onNext(data)
                        if (data.list.size > 0) {
                            getGoodResult(data.list)
                        } else {
                            mView!!.loadDataError()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView!!.loadDataError()
                    }
                })
    }

    override fun loadErrorData() {
        super.loadErrorData()
        mView!!.loadDataError()
    }

    /**
     * Reads the flag stored by the latest refresh call. On a refresh the old rows are dropped
     * before the new page is added; on a load-more the page is appended. Both adapters are updated
     * if they exist.
     */
    fun getGoodResult(data: ArrayList<GoodsInfoBean>) {
        mView!!.loadFinishData(isRefresh)
        if (isRefresh) {
            goodList.clear()
        }
        goodList.addAll(data)
        if (null != adapter)
            adapter!!.update(goodList)
        if (null != adapterH) {
            adapterH!!.update(goodList)
        }
    }

    fun jumpIndex() {
        ARouter.getInstance().build("/tangguo/main")
                .withBoolean("index", true)
                .navigation()
    }

    /**
     * The groups are flattened into screenList by getScreenResult; until they arrive,
     * showScrennPop does nothing.
     */
    private fun getScreenData() {
        model.screen()
                .compose(SimpleDataTransformer(this.bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<ScreenBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<ScreenBean>) {
                        super.onNext(data)
                        getScreenResult(data)
                    }

                })
    }

    /**
     * The received options replace sortList; until they arrive, showSortPop does nothing.
     */
    private fun getSortData() {
        model.order()
                .compose(SimpleDataTransformer(this.bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<ScreenItemBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<ScreenItemBean>) {
                        super.onNext(data)
                        sortList = data
                    }
                })
    }

    /**
     * For each group it adds one header row (viewType 0) with the group title and type, then one
     * item row (viewType 1) per option, whose subTitle is the group's type. For example, a group
     * with 3 options and a group with 2 options give 7 rows: header, 3 items, header, 2 items.
     * Rows are appended to what is already in screenList.
     */
    fun getScreenResult(data: ArrayList<ScreenBean>) {

        for (i in 0..data.size - 1) {
            val screenBean = data[i] as ScreenBean
            val classifyBean = ClassifyBean()
            classifyBean.viewType = 0
            classifyBean.title = screenBean.title
            classifyBean.type = screenBean.type  //区分小标类型
            screenList!!.add(classifyBean)
            val mlist = screenBean.list

            for (j in 0..mlist.size - 1) {
                val classifyBean = ClassifyBean()
                val screenItemBean = mlist[j]
                classifyBean.viewType = 1
                classifyBean.subTitle = screenBean.type
                classifyBean.title = screenItemBean.title
                classifyBean.data = screenItemBean.data
                classifyBean.active = screenItemBean.active
                screenList!!.add(classifyBean)
            }
        }
    }

    private var isInit = true
    private var screenList = ArrayList<ClassifyBean>()
    /**
     * The subTitle argument is not used; the group is taken from the row at position.
     */
    override fun getClickScreenListener(subTitle: String, position: Int) {
        dissmissScreenPop()

        // Within the clicked row's group only that row becomes active, and rows in other groups
        // keep their flags. For example, clicking position 2 in a group spanning positions 1 to 3
        // leaves 1 and 3 inactive.
        for (i in 0..screenList.size - 1) {
            var temp = screenList[i]
            if (temp.subTitle == screenList[position].subTitle) {
                temp.active = position == i
            }
        }

        if (null != screenPop) {
            screenPop!!.update(screenList)
        }

        // Rebuilds price and discount from the active rows whose subTitle is "price" or
        // "discount"; if one group had two active rows, the later one would win.
        for (i in 0..screenList.size - 1) {
            var temp = screenList[i]
            var subTitle = temp.subTitle
            var `val` = temp.data
            var isActive = temp.active
            if (isActive) {
                if ("discount" == subTitle) {
                    discount = `val`
                }

                if ("price" == subTitle) {
                    price = `val`
                }
            }
        }

        mView!!.closeScreenPopState()
        mView!!.refreshAnimation()  //提前刷新
        // The current order is passed, so the chosen sort is kept.
        conditionChange(order = order, price = price, discount = discount)
    }

    override fun resetData() {

        dissmissScreenPop()
        // Each row whose data is "all" becomes active and every other row inactive, so each group
        // falls back to its "all" option when it has one.
        for (i in 0..screenList.size - 1) {
            var temp = screenList[i]
            var pos = temp.data
            temp.active = false
            if ("all" == pos) {
                temp.active = true
            }
        }

        if (null != screenPop) {
            screenPop!!.update(screenList)
        }

        price = "all"
        discount = "all"

        mView!!.closeScreenPopState()

        mView!!.refreshAnimation()
        conditionChange(order = order, price = price, discount = discount)

    }

    private var screenPop: ScreenPopWindow? = null
    /**
     * Builds a new popup over screenList on every call; it does nothing without a context or
     * before the filter data has arrived.
     */
    fun showScrennPop(ll: LinearLayout) {
        if (null != context) {
            if (screenList!!.size == 0) {
                return
            }
            screenPop = ScreenPopWindow(context!!, (screenList as ArrayList<ClassifyBean>?)!!, (this as ScreenClickFace?)!!)
            screenPop!!.showAsDropDown(ll)
        }
    }

    fun dissmissScreenPop() {
        if (null != screenPop) {
            if (screenPop!!.isShowing) {
                screenPop!!.dismiss()
            }

        }
    }

    /**
     * Each call creates a fresh adapter and hands it to the view. An adapter built earlier stays
     * referenced and keeps receiving updates in getGoodResult.
     */
    fun changeSpanCount(spanCount: Int) {
        this.spanCount = spanCount
        Log.v("------spanCount--", spanCount.toString() + "")
        if (spanCount == 2) {
            //两列
            val layoutHelper = GridLayoutHelper(2)
            layoutHelper.setGap(18)
            layoutHelper.setAutoExpand(false)
            layoutHelper.setPaddingLeft(18)
            layoutHelper.setPaddingRight(18)
            layoutHelper.setPaddingTop(18)
            layoutHelper.setBgColor(ContextCompat.getColor(context!!, R.color.split))
            adapter = GoodItemAdapter(goodList, context!!, layoutHelper)
            mView!!.addAdapter(adapter!!)
        } else {
            // This adapter is not built over goodList, so it is filled with the current results at
            // once.
            adapterH = GoodsItemAdapterH(context!!)
            if (null != adapterH) {
                adapterH!!.update(goodList)
            }

            mView!!.addAdapter(adapterH!!)
        }
        mView!!.scrollPosition()
    }

    private var sortPop: SortPopWindow? = null
    /**
     * Builds a new popup over sortList on every call; it does nothing without a context or before
     * the sort options have arrived.
     */
    fun showSortPop(ll: LinearLayout) {
        if (null != context) {
            if (sortList!!.size == 0) {
                return
            }
            sortPop = SortPopWindow(context!!, sortList, (this as SortClickFace?)!!)
            sortPop?.showAsDropDown(ll)
        }
    }

    fun dismissionSortPop() {
        if (null != sortPop) {
            if (sortPop?.isShowing!!) {
                sortPop?.dismiss()
            }
        }
    }

    private var sortList = ArrayList<ScreenItemBean>()
    /**
     * data carries the order value as text, and an empty value keeps the current order. The search
     * is started before the option flags are updated.
     */
    override fun getClickSortListener(title: String, data: String, pos: Int) {
        dismissionSortPop()
        if (!TextUtils.isEmpty(data)) {
            order = data.toInt()
        }
        mView!!.refreshAnimation()  //提前刷新
        // The current price and discount are passed, so the chosen filters are kept.
        conditionChange(order = order, price = price, discount = discount)
        if (sortList.size != 0) {

            // Only the tapped position stays active, so the popup shows a single selected sort.
            for (i in 0..sortList.size - 1) {
                val bean = sortList[i]
                bean.active = i == pos
            }

            if (null != sortPop) {
                sortPop!!.update(sortList)
            }

        }

        mView!!.sortTitle(title)
        mView!!.closeSortPopState()
    }

    /**
     * The chosen price and discount are kept; the list reloads from page 1.
     */
    fun screen(order: Int) {
        this.order = order
        conditionChange(order = order, price = price, discount = discount)
    }

    /**
     * Omitted arguments reset to their defaults rather than keeping current values: a call with no
     * arguments restores the default order and "all" filters. An empty keyword keeps the current
     * keyword. It always ends in refresh, which reloads from page 1 when isRefresh keeps its
     * default.
     */
    fun conditionChange(keyword: String = "",
                        order: Int = GoodsListSortStatus.DEFAULT.getOrder(),
                        price: String = "all",
                        discount: String = "all",
                        isRefresh: Boolean = true) {
        if (!TextUtils.isEmpty(keyword))
            this.keyword = keyword
        this.order = order
        this.price = price
        this.discount = discount
        refresh(isRefresh)
    }

    override fun closeScreenPopState() {
        mView!!.closeScreenPopState()
    }

    override fun closeSortPop() {
        mView!!.closeSortPopState()
    }

    /**
     * Requests share data for the given keyword and tab and passes the result to the view's share.
     */
    fun searchUrl(keyword: String, tabs: Int) {
        model.searchUrl(keyword, tabs)
                .compose(SimpleDataTransformer(this.bindToLifecycle()))
                .subscribe(object : SimpleObserver<ShareBean>(this, compositeDisposable) {
                    override fun onNext(data: ShareBean) {
                        super.onNext(data)
                        mView!!.share(data)
                    }
                })
    }

    private lateinit var objectAnimation: ObjectAnimator

    /**
     * Checking isInitialized first avoids the exception thrown when an unassigned lateinit
     * property is read.
     */
    override fun detachView() {
        super.detachView()
        if (::objectAnimation.isInitialized) {
            objectAnimation.cancel()
        }
    }
}
