/*
 * Drives a paged goods list and the filter and sort popups above it. On construction it starts
 * fetching filter options, which are flattened into screenList, and sort options, which go into
 * sortList, and it installs a list adapter through changeSpanCount. Each refresh call picks a
 * page, requests goods from RankingModel and merges the result into the shared list that every
 * adapter is fed from. Popup clicks update price or order and end in conditionChange, which always
 * reloads from page 1. isRefresh is kept between the request and its response, so the response
 * knows whether to replace or append.
 */
package com.ixsato.tangguo.presenter

import android.animation.ObjectAnimator
import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.widget.LinearLayout

import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.android.bean.ScreenBean
import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.GoodItemAdapter
import com.ixsato.tangguo.adapter.GoodsItemAdapterH
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.enums.GoodsListSortStatus
import com.ixsato.tangguo.contract.RankingContract
import com.ixsato.tangguo.dialog.ScreenPopWindow
import com.ixsato.tangguo.dialog.SortPopWindow
import com.ixsato.tangguo.face.ScreenClickFace
import com.ixsato.tangguo.face.SortClickFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.RankingModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 *
 * 商品列表
 */
class RankingItemPresenter(context: Context, mView: RankingContract.RankingItemViewI, private val cid: Int, private val type: String) : BasePresenter<RankingContract.RankingItemViewI>(), RankingContract.RankingItemPresenterI, ScreenClickFace, SortClickFace {
    var context = context
    private var mView = mView
    /**
     * Single backing list shared by both adapters, replaced on refresh and extended on load-more.
     */
    private var list = ArrayList<GoodsInfoBean>()
    private var model = RankingModel()
    private var isRefresh = true
    private var page = 1
    private var sortList = ArrayList<ScreenItemBean>()
    private var screenPop: ScreenPopWindow? = null
    private var adapter: GoodItemAdapter? = null
    private var adapterH: GoodsItemAdapterH? = null
    private var sortPop: SortPopWindow? = null
    private var screenList = ArrayList<ClassifyBean>()
    private var spanCount = 1
    private var objectAnimation: ObjectAnimator? = null
    /**
     * Filter value sent with requests; "all" is also the data value that resetData treats as the
     * default option.
     */
    private var price = "all"
    private var order = GoodsListSortStatus.DEFAULT.order

    /**
     * changeSpanCount(1) builds adapterH and attaches it to the view before any goods arrive; the
     * two option requests complete asynchronously, so popups stay closed until they return.
     */
    init {
        getScreenData()
        getSortData()
        changeSpanCount(spanCount)
    }

    /**
     * page is reset to 1 on refresh and bumped on load-more, so two load-more calls after a
     * refresh request page 3. The cid < 0 branch sends the current order and price, while cid >= 0
     * sends cid with order 0 and an empty price, so the filter and sort choices only apply when
     * cid is negative.
     */
    fun refresh(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        if (cid < 0) {
            model.getGoodsList(page, 0, order, type, price)
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<PageBean<GoodsInfoBean>>(this, compositeDisposable) {
                        override fun onNext(data: PageBean<GoodsInfoBean>) {
                            super.onNext(data)
                            // An empty page reports an error to the view and leaves list
                            // unchanged.
                            if (data.list.size > 0) {
                                getRankingData(data.list)
                            } else {
                                mView.loadDataError()
                            }
                        }
                    })
        } else {
            model.getGoodsList(page, cid, 0, type, "")
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<PageBean<GoodsInfoBean>>(this, compositeDisposable) {
                        override fun onNext(data: PageBean<GoodsInfoBean>) {
                            super.onNext(data)
                            if (data.list.size > 0) {
                                getRankingData(data.list)
                            } else {
                                mView.loadDataError()
                            }
                        }
                    })
        }
    }

    /**
     * The view is told loading finished before the list changes; the grid adapter is updated only
     * for negative cid, while adapterH is updated whenever it exists.
     */
    fun getRankingData(data: ArrayList<GoodsInfoBean>) {
        mView.loadFinishData(isRefresh)

        if (isRefresh) {
            list.clear()
        }
        list.addAll(data)
        if (cid < 0) {
            adapter?.update(list)
        }

        adapterH?.update(list)
    }

    private fun getScreenData() {
        model.screen()
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<ScreenBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<ScreenBean>) {
                        super.onNext(data)
                        getScreenResult(data)
                    }
                })
    }

    private fun getSortData() {
        model.listOrder()
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<ScreenItemBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<ScreenItemBean>) {
                        super.onNext(data)
                        sortList = data
                    }
                })
    }

    /**
     * Flattens the options into one list: a header row (viewType 0) per ScreenBean, followed by
     * one row (viewType 1) per item whose subTitle holds the parent's type. For example, a "price"
     * group with three items adds four entries. Entries are appended, never cleared.
     */
    fun getScreenResult(data: ArrayList<ScreenBean>) {
        for (screen in data) {
            val bean = ClassifyBean()
            bean.viewType = 0
            bean.title = screen.title
            bean.type = screen.type
            screenList.add(bean)
            for (item in screen.list) {
                val subBean = ClassifyBean()
                subBean.viewType = 1
                subBean.subTitle = screen.type
                subBean.title = item.title
                subBean.data = item.data
                subBean.active = item.active
                screenList.add(subBean)
            }
        }
    }

    /**
     * 展示筛选控件
     */
    fun showScrennPop(ll: LinearLayout) {
        // Nothing opens until the filter options have loaded; each call builds a new window around
        // the same screenList.
        if (screenList.size != 0) {
            screenPop = ScreenPopWindow(context, screenList, this@RankingItemPresenter)
            screenPop?.showAsDropDown(ll)
        }
    }

    fun dissmissScreenPop() {
        if (screenPop != null) {
            if (screenPop!!.isShowing) {
                screenPop?.dismiss()
            }
        }

    }

    /**
     * 筛选
     */
    override fun getClickScreenListener(subTitle: String, position: Int) {
        dissmissScreenPop()
        // Within the clicked entry's subTitle group, only the entry at position stays active;
        // entries in other groups keep their state.
        screenList.forEachIndexed { index, classifyBean ->
            if (classifyBean.subTitle == screenList[position].subTitle) {//同一sub品类标记
                classifyBean.active = position == index
            }
        }
        screenPop?.update(screenList)

        // Only active entries whose subTitle is "price" change state, so the last active price
        // entry sets price.
        screenList.forEach {
            val itemSubTitle = it.subTitle
            val data = it.data

            if (it.active) {

                when (itemSubTitle) {
                    "price" -> price = data
                }
            }
        }
        mView.closeScreenPopState()
        mView.refreshAnimation()
        // The current sort order is kept when picking a filter.
        conditionChange(order = order, price = price)
    }

    /**
     * 重置
     */
    override fun resetData() {
        dissmissScreenPop()
        // Every entry whose data is "all" becomes the active one, and all others are cleared,
        // matching price = "all" below.
        screenList.forEachIndexed { _, classifyBean ->
            classifyBean.active = false
            if (classifyBean.data == "all") {
                classifyBean.active = true
            }
        }
        screenPop?.update(screenList)

        price = "all"
        mView.closeScreenPopState()
        mView.refreshAnimation()
        conditionChange(order = order, price = price)
    }

    override fun closeScreenPopState() {
        mView.closeScreenPopState()
    }

    /**
     * A value of 2 selects a two-column grid with an 18 px gap and padding; any other value
     * selects a single-column linear layout with a 6 dp top margin. The old adapter is removed
     * before the new one is added, so only one is attached at a time.
     */
    fun changeSpanCount(spanCount: Int) {
        this.spanCount = spanCount
        if (spanCount == 2) {
            val helper = GridLayoutHelper(2)
            helper.setGap(18)
            helper.setAutoExpand(false)
            helper.setPaddingLeft(18)
            helper.setPaddingRight(18)
            helper.setPaddingTop(18)
            helper.setBgColor(ContextCompat.getColor(context, R.color.split))

            adapter = GoodItemAdapter(list, context, helper)

            mView.removeAdapter()
            mView.addAdapter(adapter!!)
        } else {
            val helper = LinearLayoutHelper()
            helper.setMarginTop(DisplayUtils.dp2px(context, 6f))
            // The extra true argument is passed only when cid is not negative.
            adapterH = if (cid < 0) {
                GoodsItemAdapterH(context, helper)
            } else {
                GoodsItemAdapterH(context, helper, true)
            }

            adapterH?.update(list)

            mView.removeAdapter()
            mView.addAdapter(adapterH!!)
        }
        mView.scrollPosition()
    }

    fun showSortPop(ll: LinearLayout) {
        if (sortList.size != 0) {
            sortPop = SortPopWindow(context, sortList, this)
            sortPop?.showAsDropDown(ll)
        }
    }

    fun dismissionSortPop() {
        if (sortPop != null) {
            if (sortPop!!.isShowing) {
                sortPop!!.dismiss()
            }
        }
    }

    override fun closeSortPop() {
        mView.closeSortPopState()

    }

    /**
     * 排序
     */
    override fun getClickSortListener(title: String, data: String, pos: Int) {
        dismissionSortPop()
        // An empty value keeps the previous order; a non-numeric one makes toInt throw.
        if (!TextUtils.isEmpty(data)) {
            order = data.toInt()
        }

        mView.refreshAnimation()
       // The current filter price is kept when choosing a sort.
       conditionChange(order = order, price = price)
        // The active flags are updated after the reload has started, marking only the entry at
        // pos.
        if (sortList.size != 0) {
            for (i in 0 until sortList.size) {
                sortList[i].active = i == pos
            }
            sortPop?.update(sortList)
        }
        mView.sortTitle(title)
        mView.closeSortPopState()
    }

    /**
     * Sets a new order while keeping the current price.
     */
    fun screen(order:Int){
        this.order=order
        conditionChange(order = order, price = price)
    }

    /**
     * With no arguments this resets order to the default and price to "all"; isRefresh defaults to
     * true, so a reload starts from page 1.
     */
    fun conditionChange(order:Int=GoodsListSortStatus.DEFAULT.order,price:String="all",isRefresh:Boolean=true){
        this.order = order
        this.price = price
        refresh(isRefresh)
    }

    override fun loadErrorData() {
        super.loadErrorData()
        mView.loadDataError()
    }

    override fun detachView() {
        super.detachView()
        objectAnimation?.cancel()
    }
}
