/*
 * Drives one category's goods feed on a stacked vlayout list. The first init fetches sort options,
 * pushes header adapters and then a goods adapter to the view, and loads page 1. The on-screen
 * order of the blocks follows the order of the addAdapter calls: banner, five-column icon grid,
 * split line with the sticky sort bar, then the goods grid. The paging fields (page, order) are
 * shared by refresh and its observer, which replaces or extends goodsList and hands it to
 * whichever goods adapters exist. The sort popup lists options cached in CommonDataManager, and
 * the option the user picks triggers a page-1 reload with the new order.
 */
package com.ixsato.tangguo.presenter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.BannerAdapter
import com.ixsato.tangguo.adapter.DrawableTopRecycleAdapter
import com.ixsato.tangguo.adapter.GoodItemAdapter
import com.ixsato.tangguo.adapter.GoodsItemAdapterH
import com.ixsato.tangguo.adapter.NoClickViewAdapter
import com.ixsato.tangguo.adapter.SortAdapter
import com.ixsato.tangguo.ui.adapter.StickOrderAdapter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.IndexItemContract
import com.ixsato.tangguo.dialog.BasePopWindow
import com.ixsato.tangguo.face.SortClickFace
import com.ixsato.tangguo.face.StickOrderAdapterFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.IndexItemModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

import java.util.ArrayList

/**
 * cid picks both the ad lists and the goods that are loaded. Only type "0" gets the header blocks.
 * Any type containing "material" is loaded through the model's separate material request. If
 * context is null, init builds no adapters.
 */
class IndexItemPresenter(private var mView: IndexItemContract.IndexItemViewI, private val cid: Int, private val context: Context?, private val type: String)
    : BasePresenter<IndexItemContract.IndexItemViewI>(), IndexItemContract.IndexItemPresenterI, StickOrderAdapterFace, SortClickFace {

    var adapter: GoodItemAdapter? = null
    var adapterH: GoodsItemAdapterH? = null
    private lateinit var objectAnimation: ObjectAnimator
    /**
     * This is the sort code sent with each non-material goods request. It stays 0 until the user
     * picks a sort, then holds the picked option's data parsed as an Int.
     */
    private var order: Int = 0
    private var popupWindow: BasePopWindow? = null
    private var sortAdapter: SortAdapter? = null
    private var stickAdapter: StickOrderAdapter? = null
    /**
     * 2 means the two-column GoodItemAdapter is shown, and 1 means the single-column
     * GoodsItemAdapterH is shown. changeLayout flips between them.
     */
    private var spanCount = 2
    private var sortList: ArrayList<ScreenItemBean> = ArrayList()
    /**
     * This is cleared after the first full init, so later init calls only report the load as
     * finished instead of rebuilding adapters and requesting again.
     */
    private var isInit = true

    /**
     * A refresh result replaces this reference, so adapters built on the old list must be handed
     * the new one through update.
     */
    var goodsList: ArrayList<GoodsInfoBean> = ArrayList()
    /**
     * Holds the 1-based page of the latest request.
     */
    private var page = 1

    private var model: IndexItemModel = IndexItemModel()
    /**
     * orderChange sets this, and it is reset to false after a load-more page arrives with items.
     */
    var isScroll = false

    override fun scroll() {

        mView.scroll()

        mView.refreshAnimation()
    }

    /**
     * Adds the header blocks first so they sit above the goods grid, then adds the grid itself.
     */
    private fun spanCountLayout(spanCount: Int) {
        this.spanCount = spanCount
        addAdapter()
        // The grid always has two columns, whatever spanCount is passed in. The one-column look
        // comes only from GoodsItemAdapterH in changeLayout.
        val gridLayoutHelper: GridLayoutHelper = GridLayoutHelper(2)
        gridLayoutHelper.setGap(18)
        gridLayoutHelper.setAutoExpand(false)
        gridLayoutHelper.setPaddingLeft(18)
        gridLayoutHelper.setPaddingRight(18)
        gridLayoutHelper.setPaddingTop(18)
        context?.let { gridLayoutHelper.bgColor = ContextCompat.getColor(it, R.color.split) }

        adapter = context?.let { GoodItemAdapter(goodsList, it, gridLayoutHelper) }
        mView.addAdapter(adapter!!)
    }

    override fun orderChange(order: Int, isScroll: Boolean) {
        this.order = order
        this.isScroll = isScroll
        refresh(true)
    }

    /**
     * Swaps the goods block between grid and single-column list, reusing the current goodsList so
     * no reload is needed. It then tells the sticky bar the new span count. Both adapters can
     * exist after a swap, and later results update both.
     */
    override fun changeLayout() {
        if (spanCount == 2) {
            adapterH = GoodsItemAdapterH(context!!)
            adapterH?.update(goodsList)
            mView.removeAdapter()
            mView.addAdapter(adapterH!!)
            spanCount = 1
            stickAdapter?.spanCount(spanCount)
        } else {
            val gridLayoutHelper: GridLayoutHelper = GridLayoutHelper(2)
            gridLayoutHelper.setGap(18)
            gridLayoutHelper.setAutoExpand(false)
            gridLayoutHelper.setPaddingLeft(18)
            gridLayoutHelper.setPaddingRight(18)
            gridLayoutHelper.setPaddingTop(18)
            context?.let { gridLayoutHelper.bgColor = ContextCompat.getColor(it, R.color.split) }

            adapter = GoodItemAdapter(goodsList, context!!, gridLayoutHelper)
            mView.removeAdapter()
            mView.addAdapter(adapter!!)
            spanCount = 2
            stickAdapter?.spanCount(spanCount)
        }
    }

    private fun getAdapter() {
        if (context == null) return
        spanCountLayout(spanCount)
    }

    fun addAdapter() {
        //轮播图
        if (CommonDataManager.adBean != null && CommonDataManager.adBean?.catProjectorAd?.size != 0 && type == "0") {
            // Ads are keyed by the category id as a string. For example, cid 12 reads key "12",
            // and a missing key yields null, which adds no banner.
            val list: ArrayList<AdItemBean>? = CommonDataManager.adBean!!.catProjectorAd[cid.toString()]
            list?.let {
                if (it.size > 0) {
                    val layoutHelper: SingleLayoutHelper = SingleLayoutHelper()
                    val adapter = BannerAdapter(layoutHelper, it, DisplayUtils.dp2px(context, 110f), context!!)
                    mView.addAdapter(adapter)
                }
            }
        }


        //轮播图下方一堆小图标
        if (CommonDataManager.adBean != null && CommonDataManager.adBean?.catTopAd?.size != 0 && type == "0") {
            val list: ArrayList<AdItemBean>? = CommonDataManager.adBean!!.catTopAd[cid.toString()]
            list?.let {
                if (it.size > 0) {
                    // Shows the small icons five per row, with white background, padding and a
                    // bottom margin converted from dp.
                    val gridLayoutHelper = GridLayoutHelper(5)
                    gridLayoutHelper.setAutoExpand(false)
                    gridLayoutHelper.setPaddingTop(DisplayUtils.dp2px(context!!, 10f))
                    gridLayoutHelper.setPaddingBottom(DisplayUtils.dp2px(context!!, 10f))
                    gridLayoutHelper.setVGap(DisplayUtils.dp2px(context!!, 5f))
                    gridLayoutHelper.setBgColor(Color.parseColor("#ffffff"))
                    gridLayoutHelper.setMarginBottom(DisplayUtils.dp2px(context!!, 4f))
                    val adapter = DrawableTopRecycleAdapter(it, DisplayUtils.dp2px(context, 45f), gridLayoutHelper, context!!)
                    mView.addAdapter(adapter)

                }
            }

        }

        //排序
        if (type == "0" && cid >= 0) {

            mView.addAdapter(NoClickViewAdapter(R.layout.split_line, context!!))

            // With sticky-start set to true, the sort bar pins to the top of the list once it is
            // scrolled past.
            stickAdapter = StickOrderAdapter(context!!, StickyLayoutHelper(true), this)
            mView.addAdapter(stickAdapter!!)
        }


    }

    fun refresh(isRefresh: Boolean) {
        // A refresh restarts at page 1, and a load-more goes one page past the last one. For
        // example, after pages 1 and 2, refresh(false) requests page 3.
        if (isRefresh) page = 1 else page++

        if (type.contains("material")) {
            model.getMaterialGoods(page, cid)
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(getObserver(isRefresh))
        } else {

            model.getGoodsListData(page, cid, order, type)
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(getObserver(isRefresh))

        }
    }

    private fun getObserver(isRefresh: Boolean): SimpleObserver<PageBean<GoodsInfoBean>> {
        return object : SimpleObserver<PageBean<GoodsInfoBean>>(this, compositeDisposable) {
            override fun onNext(data: PageBean<GoodsInfoBean>) {
                super.onNext(data)
                if (data.list.size > 0) {
                    // A refresh replaces the list. A load-more appends, so pages 1 and 2 of 20
                    // items each give 40 rows.
                    if (isRefresh) {
                        goodsList = data.list
                    } else {
                        isScroll = false
                        goodsList.addAll(data.list)
                    }
                    adapter?.update(goodsList)
                    adapterH?.update(goodsList)
                    mView.loadFinishData(isRefresh)
                } else {
                    // An empty page reports an error to the view for both a refresh and a
                    // load-more, and page keeps its new value.
                    mView.loadDataError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // On a failed load-more, page is stepped back so the next attempt asks for the
                // same page again. For example, page 3 fails, page returns to 2, and the next
                // load-more requests 3 again.
                if (!isRefresh && page > 1) page--
                mView.loadFinishData(isRefresh)
            }
        }
    }

    private fun getListSort() {
        model.listOrder().compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<ScreenItemBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<ScreenItemBean>) {
                        super.onNext(data)
                        // The result is cached globally, and showSortPop later reads it from there
                        // instead of from this presenter.
                        CommonDataManager.listSort = data
                    }
                })
    }

    @SuppressLint("InflateParams")
    override fun showSortPop(ll: LinearLayout) {

        if (context == null) return
        // The inflated layout is kept as the popup's content view, so later calls reuse it instead
        // of inflating again.
        val view = popupWindow?.contentView ?: LayoutInflater.from(context).inflate(R.layout.pop_sort_window, null)
        if (popupWindow == null) {
            popupWindow = context?.let { BasePopWindow(it) }
            popupWindow?.contentView = view
            popupWindow?.width = WindowManager.LayoutParams.MATCH_PARENT
            popupWindow?.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        //设置popupWindow的背景
        if (context != null)
            popupWindow?.setBackgroundDrawable(ContextCompat.getDrawable(context!!, R.color.trans80))
        popupWindow?.isFocusable = true
        //支持外部点击
        popupWindow?.isOutsideTouchable = true
        //下拉显示地方
        popupWindow?.showAsDropDown(ll)
        val view2 = view.findViewById<RecyclerView>(R.id.sortList)

        sortList = CommonDataManager.listSort
        // If the options have not arrived yet, the popup stays open with no rows. The dismiss and
        // tap listeners below are then not attached on this call.
        if (sortList.size == 0) return

        // The adapter is built only once, so later calls keep the rows and the active flags set by
        // earlier clicks.
        if (sortAdapter == null) {
            sortAdapter = SortAdapter(context!!, sortList, this)
            view2.layoutManager = LinearLayoutManager(context)
            view2.adapter = sortAdapter
        }


        // Any dismissal, including a tap outside or a back press, also resets the sticky bar's
        // open sort state.
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                closeSortPop()
            }

        })
        // The content fills the screen, so a tap on the dimmed area hits this view and closes the
        // popup.
        view.setOnClickListener {
            popupWindow?.dismiss()

        }


    }

    override fun dissmissSortPop() {
        if (popupWindow != null && popupWindow!!.isShowing) popupWindow!!.dismiss()
    }

    /**
     * Runs when a sort row is clicked. An empty data string keeps the current order, and a
     * non-numeric one makes toInt throw.
     */
    override fun getClickSortListener(title: String, data: String, pos: Int) {
        if (!TextUtils.isEmpty(data))
            order = data.toInt()
        dissmissSortPop()
        closeSortPop()
        scroll()

        if (sortList.size != 0) {
            // Only the clicked row is marked active. For example, pos 1 in three rows gives false,
            // true, false.
            for (index in 0 until sortList.size)
                sortList[index].active = index == pos

            sortAdapter?.update(sortList)
        }


        stickAdapter?.setSortTitle(title)
        // Reloads from page 1 using the newly chosen order.
        orderChange(order)
    }

    override fun showScreenPop(ll: LinearLayout) {

    }

    override fun dissmissScreenPop() {

    }

    override fun closeSortPop() {
        stickAdapter?.closeSortPop()
    }

    /**
     * Only the first call with an empty list does the full setup. Any later call only tells the
     * view that loading has finished.
     */
    fun init() {
        if (goodsList.size == 0 && isInit) {
            getListSort()
            getAdapter()
            refresh(true)
            isInit = false
        } else {
            mView.finishLoad(true)
        }
    }


    override fun detachView() {
        super.detachView()
        // The check is needed because reading an unassigned lateinit property throws.
        if (::objectAnimation.isInitialized) objectAnimation.cancel()
    }


}
