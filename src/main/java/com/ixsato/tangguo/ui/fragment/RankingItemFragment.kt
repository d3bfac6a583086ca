/*
 * Hosts one ranking list: it reads a category id and type from its arguments and builds a
 * presenter that loads pages into the recycler and runs the sort and screen popups. Taps on the
 * filter bar recolour the labels, flip the sort direction or column count, and forward the new
 * condition to the presenter. The presenter then calls back through the view interface to add or
 * remove adapters, finish loading, report errors and reset popup state. The isRefresh field
 * records whether the last request was a refresh or a next page, so the finish and error callbacks
 * know which view to show.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.enums.GoodsListSortStatus.*
import com.ixsato.tangguo.contract.RankingContract.RankingItemViewI
import com.ixsato.tangguo.presenter.RankingItemPresenter
import com.ixsato.tangguo.utils.RxView.Action1
import com.ixsato.tangguo.utils.RxView.setOnClickListeners
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_item_ranking.*

/**
 * 排行榜
 */
@SuppressLint("SetTextI18n")
class RankingItemFragment : BaseFragment(), RankingItemViewI, Action1 {

    companion object{
        /**
         * Stores cid and type in the arguments bundle; initialize reads them back, with 0 and an
         * empty string as defaults.
         */
        fun newInstance(cid:Int,type:String): RankingItemFragment {
            val fragment = RankingItemFragment()
            val bundle = Bundle()
            bundle.putInt("cid",cid)
            bundle.putString("type",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    // A negative cid is the only case that shows the sort bar.
    private var cid = 0
    private var mPresenter: RankingItemPresenter? = null
    private var isRefresh = true
    private var type = ""
    // priceSort and sale hold GoodsListSortStatus order values and start at DEFAULT, so the first
    // tap on either column sorts ascending.
    private var priceSort = DEFAULT.order
    private var sale = DEFAULT.order
    // The value handed to the presenter on the next column toggle; it flips between 2 and 1.
    private var spanCount = 2
    // isSort and isScreen are true while their popup is closed, meaning the next tap opens it.
    private var isSort = true
    private var isScreen = true

    override fun createPresenter(presenter: MultiPresenter) {
        // mPresenter is only created in initialize, so this must run after it or the !! throws.
        presenter.bind(mPresenter!!)
    }

    override fun initialize() {
        cid = arguments?.getInt("cid",0)?:0
        type = arguments?.getString("type","")?:""
        if(cid<0){
            llSort.visibility = View.VISIBLE
        }else{
            llSort.visibility = View.GONE
        }
        // Needs an attached context, since context!! throws otherwise.
        mPresenter = RankingItemPresenter(context!!, this, cid,type)
        rvRanking?.setRefreshLayoutBackground(R.color.split)
    }

    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        return R.layout.fragment_item_ranking
    }

    override fun initRequestData() {
        super.initRequestData()
         mPresenter?.refresh(true)
    }

    override fun setEvent() {
        super.setEvent()
        setOnClickListeners(this, llSortOrder, llSale, llPrice, llChoice, llSx)
        rvRanking?.setOnRefreshListener {
            isRefresh = true
            // A pull-to-refresh goes through conditionChange rather than refresh, so the current
            // filters are reapplied from the first page.
            mPresenter?.conditionChange()
        }
        rvRanking?.setOnLoadMoreListener {
            // The next page keeps the chosen order and price.
            isRefresh = false
            mPresenter?.refresh(isRefresh)
        }
    }

    override fun onClick(view: View) {
        when(view){
            llSortOrder->{
                closeScreenPop()
                choiceCondition(tvSortOrder, tvSale, tvPrice, tvSx, 1)

                // The flag is read before it is flipped, so one tap opens the popup and the next
                // one closes it.
                if (isSort) {
                    mPresenter?.showSortPop(llSortOrder)
                    ivSortOrder?.setImageResource(R.mipmap.icon_sort_open)
                } else {
                    mPresenter?.dismissionSortPop()
                    ivSortOrder?.setImageResource(R.mipmap.icon_sort_close)
                }
                isSort = !isSort
            }
            llSale->{
                closeSortPop()
                closeScreenPop()
                choiceCondition(tvSale,tvSortOrder,tvPrice, tvSx,2)
            }
            llPrice->{
                closeSortPop()
                closeScreenPop()
                choiceCondition(tvPrice, tvSale,tvSortOrder,tvSx,3)
            }
            llChoice->{
                closeSortPop()
                closeScreenPop()
                // The presenter gets the count before the flip. From the start value of 2, the
                // first tap sends 2 and stores 1, and the next tap sends 1 and stores 2.
                when (spanCount) {
                    1 -> {
                        ivRows?.setImageResource(R.mipmap.icon_search_dp)
                        mPresenter?.changeSpanCount(spanCount)
                        spanCount = 2
                    }
                    else -> {
                        ivRows?.setImageResource(R.mipmap.icon_search_sp)
                        mPresenter?.changeSpanCount(spanCount)
                        spanCount = 1
                    }
                }
            }
            llSx->{
                // Only the sort popup is closed here, because the screen popup is toggled just
                // below.
                closeSortPop()
                choiceCondition(tvSx, tvPrice, tvSale, tvSortOrder,4)

                if (isScreen) {
                    ivScreen?.setImageResource(R.mipmap.icon_search_screen_red)
                    mPresenter?.showScrennPop(llSx)
                } else {
                    ivScreen?.setImageResource(R.mipmap.icon_search_sx)
                    mPresenter?.dissmissScreenPop()
                }
                isScreen = !isScreen
            }
        }
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        rvRanking?.addAdapter(adapter)
    }

    override fun removeAdapter() {
        rvRanking?.removeAdapterItem()
    }

    override fun scrollPosition() {
        rvRanking?.scrollToPosition(0)
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        rvRanking?.loadFinish(isRefresh)
        // Only a refresh clears the empty view and jumps back to the top; an appended page leaves
        // the scroll position as it is.
        if (isRefresh) {
            noData(false)
            rvRanking?.scrollToPosition(0)
        }
    }
    override fun loadDataError() {
        // Uses the field set by the refresh or load-more listener, because this callback takes no
        // mode argument.
        rvRanking?.loadFinish(isRefresh)
        super.loadDataError()
        // A failed refresh shows the empty view, while a failed next page just stops further
        // paging.
        if (isRefresh) {
            noData(true)
        } else {
            noMoreData()
        }
    }
    override fun noMoreData() {
        super.noMoreData()
        rvRanking?.setUnLoadMore(true)
    }

    @Suppress("DEPRECATED_IDENTITY_EQUALS")
    private fun choiceCondition(t1:TextView, t2:TextView, t3:TextView, t4:TextView, type:Int){
        when(type){
            1 ->{
                context?.let { ContextCompat.getColor(it,R.color.them_ff2346) }?.let { t1.setTextColor(it) }
                ivPrice?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
                ivSale?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
                ivScreen?.setImageResource(R.mipmap.icon_search_sx)
            }
            2 ->{
                context?.let { ContextCompat.getColor(it,R.color.them_ff2346) }?.let { t1.setTextColor(it) }
                ivPrice?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
                ivScreen?.setImageResource(R.mipmap.icon_search_sx)
                // Sales cycles DEFAULT → XIAOLIANG_UP → XIAOLIANG_DOWN → XIAOLIANG_UP, with the
                // arrow icon following each step.
                when (sale) {
                    DEFAULT.order, XIAOLIANG_DOWN.order -> {
                        sale = XIAOLIANG_UP.order
                        ivSale?.setImageResource(R.mipmap.groupbuy_home_sort_up_icon)
                    }
                    XIAOLIANG_UP.order -> {
                        sale = XIAOLIANG_DOWN.order
                        ivSale?.setImageResource(R.mipmap.groupbuy_home_sort_down_icon)
                    }
                }
                // The refresh animation starts before the new order is sent, so the list shows it
                // is loading.
                refreshAnimation()
                mPresenter?.screen(sale)
            }
            3 ->{
                context?.let { ContextCompat.getColor(it,R.color.them_ff2346) }?.let { t1.setTextColor(it) }
                ivSale?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
                ivScreen?.setImageResource(R.mipmap.icon_search_sx)
                // Price uses the same cycle with PRICE_UP and PRICE_DOWN, independent of the sales
                // state.
                when (priceSort) {
                    DEFAULT.order, PRICE_DOWN.order -> {
                        priceSort = PRICE_UP.order
                        ivPrice?.setImageResource(R.mipmap.groupbuy_home_sort_up_icon)
                    }
                    PRICE_UP.order -> {
                        priceSort = PRICE_DOWN.order
                        ivPrice?.setImageResource(R.mipmap.groupbuy_home_sort_down_icon)
                    }
                }
                refreshAnimation()
                mPresenter?.screen(priceSort)
            }
            4 ->{
                // The screen icon is left alone here because the llSx branch sets it from
                // isScreen.
                context?.let { ContextCompat.getColor(it,R.color.them_ff2346) }?.let { t1.setTextColor(it) }
                ivPrice?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
                ivSale?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
            }
        }
        context?.let { ContextCompat.getColor(it,R.color.text_2a) }?.let { t2.setTextColor(it) }
        context?.let { ContextCompat.getColor(it,R.color.text_2a) }?.let { t3.setTextColor(it) }
        context?.let { ContextCompat.getColor(it,R.color.text_2a) }?.let { t4.setTextColor(it) }
    }

    override fun closeSortPopState() {
        // Part of the view interface, so the presenter can also reset it when the popup closes on
        // its own; the next tap on the sort label then opens the popup again.
        isSort = true
        ivSortOrder?.setImageResource(R.mipmap.icon_sort_close)
    }

    override fun closeScreenPopState() {
        // Only the flag is reset; the screen icon is not changed here.
        isScreen = true
    }

    override fun sortTitle(title: String) {
        tvSortOrder?.text = "" + title
    }

    private fun closeSortPop(){
        // Dismisses first, then resets the local flag and icon so the view state matches the
        // popup.
        mPresenter?.dismissionSortPop()
        closeSortPopState()
    }

    private fun closeScreenPop(){
        mPresenter?.dissmissScreenPop()
        closeScreenPopState()
    }

    override fun refreshAnimation() {
        rvRanking?.showRefreshAniamtion()
    }

    private fun noData(isNoData: Boolean){
        // The empty view and the content are shown one at a time, never together.
        if (isNoData){
            llNoData?.visibility = View.VISIBLE
            llContent?.visibility = View.GONE
        }else{
            llNoData?.visibility = View.GONE
            llContent?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses both popups so neither stays showing after the fragment's views are torn down.
        closePop()
    }

    private fun closePop(){
        mPresenter?.dismissionSortPop()
        mPresenter?.dissmissScreenPop()
    }
}
