/*
 * Shows the goods found for a keyword and goods tab taken from a Bundle, and lets the user re-sort
 * them, switch between one and two columns, open sort and filter popups and jump elsewhere from a
 * message popup. The fragment is the view side: initialize builds SearchResultPresenter,
 * createPresenter binds it, and taps and refresh or load-more gestures are forwarded to it, while
 * adapters, ads, share data and load results come back through the contract callbacks. The
 * isRefresh field, set before each request, decides whether a finished or failed load counts as a
 * new first page or an appended page. isSort and isScreen record whether the next tap on the sort
 * or filter item opens or closes its popup, and closeSortPopState and closeScreenPopState reset
 * them.
 */
package com.ixsato.tangguo.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.enums.GoodsListSortStatus
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.contract.SearchResultContract
import com.ixsato.tangguo.dialog.MsgPopWindow
import com.ixsato.tangguo.dialog.ShareDialog
import com.ixsato.tangguo.presenter.SearchResultPresenter
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.KeyBoardUtils
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.activity.XActivity
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment
import kotlinx.android.synthetic.main.fragment_search_result.*

/*
*
* 搜索结果列表
 *
* */
class SearchResultFragment : BaseBarFragment(), SearchResultContract.SearchResultViewI, RxView.Action1, AdapterView.OnItemClickListener {

    // Built once in initialize; once non-null it also marks that initialize has already run.
    private var mPresenter: SearchResultPresenter? = null
    //关键字
    private var keyword = ""
    // True while the latest request was a first page (entry, pull-to-refresh, new keyword) and
    // false after a load-more; loadDataError reads it to pick between the empty view and
    // no-more-data.
    private var isRefresh = true
    private var popWindow: MsgPopWindow? = null
    // True means the next tap on llSx opens the filter popup; false means it closes it.
    private var isScreen = true
    // Always 1 or 2, flipped on each llChoice tap.
    private var spanCount = 1
    // True means the next tap on llSortOrder opens the sort popup; false means it closes it.
    private var isSort = true
    // Goods type code, TB by default; it goes to the presenter and into every Bundle sent to
    // SearchFragment.
    private var tabs = GoodsType.TB.type
    // Order codes from GoodsListSortStatus, both starting at DEFAULT; choiceCondition cycles each
    // one separately.
    private var priceSort = GoodsListSortStatus.DEFAULT.order
    private var sale = GoodsListSortStatus.DEFAULT.order

    // data must be a Bundle, or the cast throws; a missing key gives an empty keyword or the TB
    // type.
    override fun onEnter(data: Any?) {
        super.onEnter(data)
        if (data != null) {
            val bundle = data as Bundle
            keyword = bundle.getString("keyword", "")
            tabs = bundle.getInt("tabs", GoodsType.TB.type)
        }
    }

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.sp_f3, true)
        return R.layout.fragment_search_result
    }


    // mPresenter must already be set by initialize, or the !! throws; conditionChange then asks
    // for the first results with the current conditions.
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
        mPresenter?.conditionChange()

    }

    override fun initialize() {
        // Back to this screen runs initialize again: the presenter keeps the results, the word,
        // the sort and the filter.
        if (mPresenter != null) return
        // The field is made non-focusable so it takes no typing here; a tap goes to onClick, which
        // opens SearchFragment.
        if (!TextUtils.isEmpty(keyword)) {
            edSearch.setText(keyword)
            edSearch.isFocusable = false
            if (activity != null) {
                KeyBoardUtils.closeKeyboard(activity!!)
            }
        }
        mPresenter = SearchResultPresenter(this,
                context,
                keyword,
                tabs
        )
        searchList.setRefreshLayoutBackground(R.color.split)
    }

    /** Shows the keyword a search tab of the other screens searched for. */
    fun updateKeyword(keyword: String) {
        this.keyword = keyword
        // Safe call, so the keyword is still stored when the view does not exist.
        edSearch?.setText(keyword)
    }

    // Returning from another screen with a Bundle takes its keyword and tabs and starts a fresh
    // first-page search for that keyword.
    override fun onBackWithData(data: Any?) {
        super.onBackWithData(data)
        if (data != null) {
            val bundle = data as Bundle
            keyword = bundle.getString("keyword", "")
            tabs = bundle.getInt("tabs", GoodsType.TB.type)
            if (!TextUtils.isEmpty(keyword)) {
                edSearch.setText(keyword)
                edSearch.isFocusable = false
                if (activity != null) {
                    KeyBoardUtils.closeKeyboard(activity!!)
                }
            }
            refreshAnimation()
            isRefresh = true
            mPresenter?.conditionChange(keyword)

        }
    }

    override fun setEvent() {
        super.setEvent()
        // The views are registered with this as the action, and onClick tells them apart by
        // comparing the view with each reference.
        RxView.setOnClickListeners(this, back, edSearch, llMsg,
                llSortOrder, llSale, llPrice, llChoice, llSx, ivTop,ivFootprint,ivAd)

        // Pull-to-refresh marks the request as a first page before asking the presenter again.
        searchList?.setOnRefreshListener {
            isRefresh = true
            mPresenter?.conditionChange()
        }
        searchList?.setOnLoadMoreListener {
            isRefresh = false
            // The next page, with the sort and filters in use, is appended.
            mPresenter?.refresh(isRefresh)
        }

    }

    override fun onClick(view: View) {
        when (view) {
            back -> {
                // The host activity has to be an XActivity, or the cast throws.
                if (activity == null) return
                (activity as XActivity).onBackPressed()
            }
            // Every popup is closed before leaving, so none stays over SearchFragment, which gets
            // the typed text and the tab.
            edSearch -> {
                val bundle = Bundle()
                bundle.putString("keyword", edSearch.text.toString())
                bundle.putInt("tabs", tabs)
                closeAllPop()
                (activity as? SearchActivity?)?.pushFragmentToBackStack(SearchFragment::class.java, bundle)

            }
            llMsg -> {
                // The tap shows the popup, or closes it while it is showing.
                if (popWindow?.isShowing != true) {
                    showPopWindow()
                } else {
                    dismissPop()
                }
            }
            // Closes the filter popup first, then toggles the sort popup. Example: isSort true
            // shows the popup with the open icon and sets isSort false, so the next tap dismisses
            // it.
            llSortOrder -> {
                closeScreenPop()
                choiceCondition(tvSortOrder, tvSale, tvPrice, tvSx, 1)
                if (isSort) {
                    mPresenter?.showSortPop(llSortOrder)
                    ivSortOrder?.setImageResource(R.mipmap.icon_sort_open)
                } else {
                    mPresenter?.dismissionSortPop()
                    ivSortOrder?.setImageResource(R.mipmap.icon_sort_close)

                }
                isSort = !isSort
            }
            // Both popups are closed; choiceCondition type 2 flips the sales order and requests
            // the list again.
            llSale -> {
                closeSortPop()
                closeScreenPop()
                choiceCondition(tvSale, tvSortOrder, tvPrice, tvSx, 2)

            }
            llPrice -> {
                closeSortPop()
                closeScreenPop()
                choiceCondition(tvPrice, tvSale, tvSortOrder, tvSx, 3)

            }
            llChoice -> {
                closeSortPop()
                closeScreenPop()
                // the presenter receives the span count in use before the switch
                if (spanCount == 1) {
                    ivRows?.setImageResource(R.mipmap.icon_search_dp)
                    mPresenter?.changeSpanCount(spanCount)
                    spanCount = 2
                } else {
                    ivRows?.setImageResource(R.mipmap.icon_search_sp)
                    mPresenter?.changeSpanCount(spanCount)
                    spanCount = 1

                }
            }
            ivTop -> {
                searchList?.scrollToPosition(0)
            }
            // Only the sort popup is closed here, because this tap itself opens or closes the
            // filter popup.
            llSx -> {
                closeSortPop()
                choiceCondition(tvSx, tvPrice, tvSale, tvSortOrder, 4)
                if (isScreen) {
                    ivScreen?.setImageResource(R.mipmap.icon_search_screen_red)
                    mPresenter?.showScrennPop(llSx)
                } else {
                    ivScreen?.setImageResource(R.mipmap.icon_search_sx)
                    mPresenter?.dissmissScreenPop()

                }
                isScreen = !isScreen
            }
            ivFootprint ->{
                AppRoute.jumpToMineExtend("history")
            }
            // Does nothing until setAd has stored an ad.
            ivAd->{
                if(adBean != null)
                AppRoute.adJump(adBean!!)
            }
        }
    }

    // Clearing first leaves the list with only the adapter just given.
    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        searchList?.clearAdapter()
        searchList?.addAdapter(adapter)
    }

    override fun scrollPosition() {
        searchList?.scrollToPosition(0)
    }

    override fun refreshAnimation() {
        searchList?.showRefreshAniamtion()
    }

    // isRefresh here is the argument from the caller, not the field.
    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        searchList?.loadFinish(isRefresh)
        // Only a refresh restores the list view, pages again and jumps to the top; a load-more
        // keeps the scroll position.
        if (isRefresh) {
            noData(false)
            searchList?.setUnLoadMore(false)
            searchList?.scrollToPosition(0)
        }
    }

    // Uses the field set by the gesture that started the request: a failed first page shows the
    // empty view, and a failed later page turns load-more off.
    override fun loadDataError() {
        super.loadDataError()
        searchList?.loadFinish(isRefresh)
        if (!isRefresh) {
            noMoreData()
        } else {
            noData(true)
        }
    }

    // Stored by setAd so a tap on ivAd can route to it.
    private var adBean : AdItemBean ?= null
    override fun setAd(ad: AdItemBean) {
        adBean = ad
        // The ad image is shown with fitCenter scaling.
        ImageViewBind.setImage(context,ivAd , ad.img, null, "fitCenter")
    }

    // Load-more stays off until a refresh finishes in loadFinishData.
    override fun noMoreData() {
        super.noMoreData()
        searchList?.setUnLoadMore(true)
    }

    // The popup is built once, with this as its row listener, and reused; it drops down below
    // ivMsg.
    private fun showPopWindow() {
        if (context == null) return
        if (popWindow == null) {
            popWindow = MsgPopWindow(context!!, Constants.ResId.msgPopImg, Constants.TEXT.msgPopText, this)
        }
        popWindow?.showAsDropDown(ivMsg)
    }


    // position is the row tapped in MsgPopWindow; each branch closes the popup before acting.
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> {
                dismissPop()
                //消息中心
                AppRoute.jumpMsg()
            }
            1 -> {
                dismissPop()
                //首页
                val intent = Intent("com.ixsato.android.MAIN_INDEX")
                // Requires an attached context, or the !! throws; the activity is finished after
                // the broadcast and the presenter call.
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
                mPresenter?.jumpIndex()
                activity?.finish()
            }
            2 -> {
                dismissPop()
                //搜索
                val bundle = Bundle()
                bundle.putString("keyword", edSearch.text.toString())
                bundle.putInt("tabs", tabs)
                closeAllPop()
                (activity as? SearchActivity?)?.gotoThisFragment(SearchFragment::class.java, bundle)
            }
            3 -> {
                dismissPop()
                mPresenter?.searchUrl(keyword, tabs)
            }
            4 -> {
                dismissPop()
                AppRoute.jumpToMineExtend("history")
            }

        }
    }

    // Dismisses only while the popup exists and is showing.
    private fun dismissPop() {
        if (popWindow != null && popWindow!!.isShowing) {
            popWindow?.dismiss()
        }
    }

    // Popups are closed along with the view, and isRun set to false makes later share calls return
    // at once.
    override fun onDestroyView() {
        super.onDestroyView()
        closeAllPop()
        isRun = false
    }

    // t1 is the tapped title and gets the highlight colour; t2 to t4 are reset to text_2a. Types 1
    // and 4 only change colours and icons, while types 2 and 3 flip an order and request again.
    private fun choiceCondition(t1: TextView, t2: TextView, t3: TextView, t4: TextView, type: Int) {
        when (type) {
            1 -> {
                if (context != null)
                    t1.setTextColor(ContextCompat.getColor(context!!, R.color.them_ff2346))
                ivPrice?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
                ivSale?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
                ivScreen?.setImageResource(R.mipmap.icon_search_sx)

            }
            2 -> {
                if (context != null)
                    t1.setTextColor(ContextCompat.getColor(context!!, R.color.them_ff2346))
                ivPrice?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
                ivScreen?.setImageResource(R.mipmap.icon_search_sx)
                // DEFAULT or down becomes up, and up becomes down. sale and priceSort are kept
                // apart: with sale up, a price tap and then a sales tap gives sales down.
                if (GoodsListSortStatus.DEFAULT.order == sale || GoodsListSortStatus.XIAOLIANG_DOWN.order == sale) {
                    sale = GoodsListSortStatus.XIAOLIANG_UP.order
                    ivSale?.setImageResource(R.mipmap.groupbuy_home_sort_up_icon)

                } else if (GoodsListSortStatus.XIAOLIANG_UP.order == sale) {
                    sale = GoodsListSortStatus.XIAOLIANG_DOWN.order
                    ivSale?.setImageResource(R.mipmap.groupbuy_home_sort_down_icon)
                }
                refreshAnimation()
                mPresenter?.screen(sale)
            }
            3 -> {
                if (context != null)
                    t1.setTextColor(ContextCompat.getColor(context!!, R.color.them_ff2346))
                ivSale?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
                ivScreen?.setImageResource(R.mipmap.icon_search_sx)
                if (GoodsListSortStatus.DEFAULT.order == priceSort || GoodsListSortStatus.PRICE_DOWN.order == priceSort) {
                    priceSort = GoodsListSortStatus.PRICE_UP.order
                    ivPrice?.setImageResource(R.mipmap.groupbuy_home_sort_up_icon)
                } else if (GoodsListSortStatus.PRICE_UP.order == priceSort) {
                    priceSort = GoodsListSortStatus.PRICE_DOWN.order
                    ivPrice?.setImageResource(R.mipmap.groupbuy_home_sort_down_icon)
                }
                refreshAnimation()
                mPresenter?.screen(priceSort)
            }
            4 -> {
                if (context != null)
                    t1.setTextColor(ContextCompat.getColor(context!!, R.color.them_ff2346))
                ivPrice?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
                ivSale?.setImageResource(R.mipmap.groupbuy_home_sort_normal_icon)
            }


        }
        // Without a context no colours change, but the icons and the request above still do.
        if (context != null) {
            t2.setTextColor(ContextCompat.getColor(context!!, R.color.text_2a))
            t3.setTextColor(ContextCompat.getColor(context!!, R.color.text_2a))
            t4.setTextColor(ContextCompat.getColor(context!!, R.color.text_2a))
        }
    }

    // Built on first use and reused afterwards.
    private var shareDialog: ShareDialog? = null
    override fun share(data: ShareBean) {
        // isRun is false after onDestroyView, so a result that arrives later opens no dialog.
        if (!isRun) {
            return
        }
        if (context == null) return
        if (activity == null) return
        if (shareDialog == null) {
            shareDialog = ShareDialog(context!!, null, activity as Activity, true)
        }
        shareDialog?.showNoPic(data)
    }

    private var isRun = true

    // Reset so the next llSortOrder tap opens the popup again, with the closed icon.
    override fun closeSortPopState() {
        isSort = true
        ivSortOrder?.setImageResource(R.mipmap.icon_sort_close)
    }

    // Reset so the next llSx tap opens the filter popup.
    override fun closeScreenPopState() {
        isScreen = true
    }

    // Exactly one of the empty view and the list is visible.
    private fun noData(isNoData: Boolean) {
        if (isNoData) {
            llNoData?.visibility = View.VISIBLE
            searchList?.visibility = View.GONE
        } else {
            llNoData?.visibility = View.GONE
            searchList?.visibility = View.VISIBLE
        }
    }

    // Closes the sort popup and puts its flag and icon back to the closed state.
    private fun closeSortPop() {
        mPresenter?.dismissionSortPop()
        closeSortPopState()
    }

    // Closes the filter popup and puts its flag back to the closed state.
    private fun closeScreenPop() {
        mPresenter?.dissmissScreenPop()
        closeScreenPopState()
    }

    override fun sortTitle(title: String) {
        tvSortOrder?.text = title
    }

    // Closes the message popup and both presenter popups.
    private fun closeAllPop() {
        dismissPop()
        mPresenter?.dismissionSortPop()
        mPresenter?.dissmissScreenPop()
    }


}
