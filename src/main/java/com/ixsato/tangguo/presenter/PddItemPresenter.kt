/*
 * Loads a paged list of goods for one category id through PddModel, filtered by the current sort
 * order, price and discount, and fills adapters that the view stacks. initView does one-time
 * setup: it adds the adapters, fetches the sort options into CommonDataManager.listSort and the
 * filter options into screenList, then loads the first page. Clicks in the sort popup and the
 * filter popup update order, price or discount and then call conditionChange, which reloads from
 * page 1. The fields page, isRefresh and list are shared by refresh, its observer and getDataList.
 */
package com.ixsato.tangguo.presenter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout

import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.ixsato.android.bean.ScreenBean
import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.GoodsItemAdapterH
import com.ixsato.tangguo.adapter.IndexItemAdAdapter
import com.ixsato.tangguo.adapter.SortAdapter
import com.ixsato.tangguo.ui.adapter.StickOrderAdapter
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.enums.GoodsListSortStatus
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.PddContract
import com.ixsato.tangguo.dialog.BasePopWindow
import com.ixsato.tangguo.dialog.ScreenPopWindow
import com.ixsato.tangguo.face.ScreenClickFace
import com.ixsato.tangguo.face.SortClickFace
import com.ixsato.tangguo.face.StickOrderAdapterFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.PddModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class PddItemPresenter(var context: Context?, var mView: PddContract.PddItemViewI, var cid: Int) : BasePresenter<PddContract.PddItemViewI>(), PddContract.PddItemPresenterI, StickOrderAdapterFace,SortClickFace,ScreenClickFace{

    private var objectAnimation:ObjectAnimator? = null

    override fun changeLayout() {

    }


    private var adapter: GoodsItemAdapterH? = null
    private var sortAdapter: SortAdapter?= null
    private var popupWindow: BasePopWindow? = null
    private var screenPop: ScreenPopWindow?= null

    private var stickAdapter: StickOrderAdapter?= null

    /**
     * Goods from every page loaded so far. A refresh clears it and a load-more appends to it, and
     * the whole list is passed to adapter.update each time.
     */
    private var list: ArrayList<GoodsInfoBean> = ArrayList()
    /**
     * Holds the same list object as CommonDataManager.listSort once the sort popup has opened, so
     * the active flags set here change the shared rows.
     */
    private var sortList:ArrayList<ScreenItemBean> = ArrayList()
    /**
     * Flat list for the filter popup: each group gives one title row (viewType 0) followed by its
     * value rows (viewType 1), whose subTitle holds the group's type. It is appended to and never
     * cleared.
     */
    private var screenList:ArrayList<ClassifyBean> = ArrayList()


    /**
     * Lets initView run its setup only once.
     */
    private var isInit: Boolean = true
    private var isRefresh = true

    private var page = 1
    private var model: PddModel = PddModel()

    /**
     * "all" is the default for price and discount, and resetData looks for this same value to pick
     * the rows to reactivate.
     */
    private var price = "all"
    private var discount = "all"
    private var order = GoodsListSortStatus.DEFAULT.order
    private var isScroll = false

    /**
     * Setup runs only on the first call while no goods are loaded. Later calls just tell the view
     * to finish loading as a refresh.
     */
    fun initView() {
        if (list.size == 0 && isInit) {
            isInit = false
            getAdapter()
            getSortList()
            getScreenList()
            refresh(isRefresh)
        } else {
            mView.finishLoad(true)
        }
    }

    /**
     * Adds nothing when CommonDataManager.adBean is null. Adapters are added in the order ad row,
     * sticky sort bar, goods list. The ad row is added only for cid 0 when ads exist, and a null
     * context in that case returns before the other two adapters are added.
     */
    private fun getAdapter() {
        if (CommonDataManager.adBean != null){
            val adBean = CommonDataManager.adBean!!
            val pddAd = adBean.pddAd
            if (pddAd.size > 0 && cid == 0) {
                if (context == null){
                    return
                }
                val adapter = IndexItemAdAdapter(SingleLayoutHelper(), context!!, pddAd)
                mView.addAdapter(adapter)
            }
            stickAdapter = StickOrderAdapter(context!!,StickyLayoutHelper(true),this,type = 1)
            mView.addAdapter(stickAdapter!!)
            adapter = GoodsItemAdapterH(context!!)
            mView.addAdapter(adapter!!)
        }
    }

    /**
     * A refresh restarts at page 1, and anything else fetches the next page. If a load-more
     * request fails, page steps back.
     */
    fun refresh(isRefresh: Boolean) {
        // Stored so that getDataList knows whether to replace the list or append to it. Example:
        // on page 3 a load-more asks for page 4, and if it fails, onError sets page back to 3.
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        model.search(page, order, GoodsType.PDD.type, price, discount,cid).compose(SimpleDataTransformer(bindToLifecycle())).subscribe(object : SimpleObserver<PageBean<GoodsInfoBean>>(this, compositeDisposable) {
            override fun onNext(data: PageBean<GoodsInfoBean>) {
                super.onNext(data)
                // An empty page leaves the list untouched and ends the load as an error: no goods
                // for a refresh, the end of the list for a load-more.
                if (data.list.size > 0) {
                    getDataList(data.list)
                } else {
                    mView.loadDataError()
                }
                // Runs on both branches, so an empty page still redraws the unchanged list.
                adapter?.update(list)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (!isRefresh) {
                    page--
                }
                mView.finishLoad(isRefresh)
            }
        })
    }

    /**
     * Example: 20 goods are shown and a load-more returns 20 more, so list holds 40. A refresh
     * that returns 10 leaves 10.
     */
    fun getDataList(data: ArrayList<GoodsInfoBean>) {
        mView.loadFinishData(isRefresh)
        if (isRefresh) {
            list.clear()
        }else{
            isScroll = false
        }
        list.addAll(data)
        adapter?.update(list)
    }

    /**
     * 滑动的时候取消吸顶UI
     */
    override fun scroll() {
        mView.scroll()
        mView.refreshAnimation()
    }

    override fun orderChange(order: Int,isScroll:Boolean) {
        this.order = order
        this.isScroll = isScroll
        mView.refreshAnimation()
        // The current price and discount are passed along, so the chosen filters are kept.
        conditionChange(order = order, price = price, discount = discount)
    }

    //获取排序
    private fun getSortList(){
        // The result is only written to CommonDataManager.listSort, which showSortPop reads later,
        // so the sort popup has no rows until this response has arrived.
        model.listOrder().compose(SimpleDataTransformer(bindToLifecycle())).subscribe(object : SimpleObserver<ArrayList<ScreenItemBean>>(this, compositeDisposable){
            override fun onNext(data: ArrayList<ScreenItemBean>) {
                super.onNext(data)
                CommonDataManager.listSort = data
            }
        })
    }

    //获取筛选条件
    private fun getScreenList(){
        model.screen().compose(SimpleDataTransformer(bindToLifecycle())).subscribe(object : SimpleObserver<ArrayList<ScreenBean>>(this, compositeDisposable){
            override fun onNext(data: ArrayList<ScreenBean>) {
                super.onNext(data)
                getScreenResult(data)
            }
        })
    }

    /**
     * Example: one group of type "price" with items A and B gives three rows: title(price),
     * value(subTitle price, A), value(subTitle price, B). Each value row keeps its item's data and
     * active flag.
     */
    fun getScreenResult(data: ArrayList<ScreenBean>){

        for (i in data.indices) {
            val bean = data[i]
            val title = ClassifyBean()
            title.viewType = 0
            title.title = bean.title
            title.type = bean.type
            screenList.add(title)
            for (screenItemBean in bean.list) {
                val value = ClassifyBean()
                value.viewType = 1
                value.subTitle = bean.type
                value.title = screenItemBean.title
                value.data = screenItemBean.data
                value.active = screenItemBean.active
                screenList.add(value)
            }
        }
    }

    /**
     * 显示排序弹窗
     */
    @SuppressLint("InflateParams")
    override fun showSortPop(ll: LinearLayout) {
        if (context == null){
            return
        }
        // The content view of an existing popup is reused, so the layout is inflated only once.
        val contentView = popupWindow?.contentView ?: LayoutInflater.from(context!!).inflate(R.layout.pop_sort_window, null)
        if (popupWindow == null) {
            popupWindow = BasePopWindow(context!!)
            popupWindow?.contentView = contentView
            popupWindow?.width = (WindowManager.LayoutParams.MATCH_PARENT)
            popupWindow?.height = (WindowManager.LayoutParams.MATCH_PARENT)
        }
        popupWindow?.setBackgroundDrawable(ContextCompat.getDrawable(context!!, R.color.trans80))
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.showAsDropDown(ll)
        val sortList: RecyclerView = contentView.findViewById(R.id.sortList)
        // The field takes the shared list itself. The local RecyclerView named sortList shadows
        // the field, so the field is reached through this.
        sortList@this.sortList = CommonDataManager.listSort
        // With no sort options the popup is already showing, and the method returns before the
        // dismiss and tap listeners are set.
        if (sortList@this.sortList.size == 0){
            return
        }
        // The adapter and layout manager are set up only on the first open, and later opens reuse
        // them.
        if (sortAdapter == null) {
            sortAdapter = SortAdapter(context!!,sortList@this.sortList,this)
            sortList.layoutManager = LinearLayoutManager(context!!)
            sortList.adapter = sortAdapter
        }
        popupWindow?.setOnDismissListener { closeSortPop() }
        contentView.setOnClickListener {
            popupWindow?.dismiss()
        }
    }

    override fun dissmissSortPop() {
        if (popupWindow != null && popupWindow!!.isShowing){
            popupWindow!!.dismiss()
        }
    }

    override fun closeSortPop() {
        stickAdapter?.closeSortPop()
    }

    override fun getClickSortListener(title: String, data: String, pos: Int) {

        // Empty data keeps the current order. Otherwise parseInt throws NumberFormatException on
        // text that is not a number.
        if (!TextUtils.isEmpty(data)) {
            order = Integer.parseInt(data)
        }
        dissmissSortPop()
        closeSortPop()
        scroll()

        // Only the clicked row stays active. Example: clicking position 2 of 4 rows clears rows 0,
        // 1 and 3.
        if (sortList.size != 0) {
            for (index in sortList.indices) {
                val condition = sortList[index]
                condition.active = index == pos
            }
            sortAdapter?.update(sortList)
        }
        stickAdapter?.setSortTitle(title)
        orderChange(order)
    }

    //筛选
    override fun showScreenPop(ll: LinearLayout) {
        if (context == null){
           return
        }
        if (screenList.size != 0) {
            // A new popup is built on every open over the same screenList, so the active flags
            // carry over between opens.
            screenPop = ScreenPopWindow(context!!, screenList,this)
            screenPop?.showAsDropDown(ll)
        }
    }

    override fun dissmissScreenPop() {
        if (screenPop != null && screenPop!!.isShowing){
            screenPop?.dismiss()
        }
    }

    override fun getClickScreenListener(subTitle: String, position: Int){
        closeScreenPopState()
        scroll()
        // Only rows in the same group as the clicked row (same subTitle) change. Example: clicking
        // a price row activates it and clears the other price rows, while discount rows keep their
        // state.
        for (j in screenList.indices) {
            val inner = screenList[j]
            if (inner.subTitle == screenList[position].subTitle) {
                inner.active = position == j
            }
        }
        screenPop?.update(screenList)
        // Reads every active row: a discount row sets discount and a price row sets price, and
        // other groups are ignored. A group with no active row keeps its current value.
        for (index2 in screenList.indices) {
            val inner = screenList[index2]
            val subTitle = inner.subTitle
            val data = inner.data
            if (inner.active) {
                if (subTitle == "discount") {
                    discount = data
                }
                if (subTitle == "price") {
                    price = data
                }
            }
        }
        mView.refreshAnimation()
        // The current order is passed along, so the chosen sort, price and discount are kept.
        conditionChange(order = order, price = price,discount = discount)
    }

    /**
     * 重置
     */
    override fun resetData() {

        closeScreenPopState()

        // Clears every row and then reactivates the rows whose data is "all", which matches the
        // price and discount defaults set below. The order is left unchanged.
        for (i in screenList.indices) {
            screenList[i].active = false
            if (screenList[i].data == "all") {
                screenList[i].active = true
            }
        }
        screenPop?.update(screenList)
        price = "all"
        discount = "all"
        mView.refreshAnimation()
        conditionChange(order = order, price = price,discount = discount)
    }

    override fun closeScreenPopState(){
        dissmissScreenPop()
        stickAdapter?.closeScreenPop()
    }

    override fun detachView() {
        // The base detach runs first, and then any running animation is stopped.
        super.detachView()
        objectAnimation?.cancel()
    }

    /**
     * Every call resets the filters it is not given to their defaults. orderChange and a screen
     * change pass the current order, price and discount, so the other filters are kept.
     */
    fun conditionChange(order: Int = GoodsListSortStatus.DEFAULT.order, price: String = "all", discount: String = "all",isRefresh:Boolean = true) {
        // isRefresh defaults to true, so a filter change reloads from page 1 and replaces the
        // list.
        this.order = order
        this.price = price
        this.discount = discount
        refresh(isRefresh)
    }
}
