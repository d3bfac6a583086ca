/*
 * Adapts a search result tab to a SearchResultPresenter. The tab's calls go to a lazily built
 * SearchResultPresenter, and its callbacks come back through results, which forwards each one to
 * this presenter's view. The inner presenter is built with the keyword and tabs current at that
 * moment, so setTabs drops it whenever tabs changes. isRefresh records whether the latest request
 * was a refresh, which decides how a failure is shown.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.widget.LinearLayout
import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.contract.SearchContract
import com.ixsato.tangguo.contract.SearchResultContract
import javax.inject.Inject

/**
 * A search result tab: the main program's SearchResultPresenter does the search, sorting,
 * filtering and layout, reporting to the tab through a SearchResultViewI that forwards to it.
 */
class SearchRItemPresenter @Inject constructor(private val context: Context) :
    BasePresenter<SearchContract.SearchRItemViewI>() {
    private var keyword = ""
    private var tabs = 0
    private var currentTabs = 0
    private var isRefresh = true
    /**
     * Null until the first call to search(), and again after setTabs sees a new tabs value.
     */
    private var search: SearchResultPresenter? = null

    /**
     * Forwards the search's callbacks to whatever view is attached now; with no view, each call
     * does nothing.
     */
    private val results = object : SearchResultContract.SearchResultViewI {
        override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
            // The view is refreshed before the new adapter is added.
            getView()?.refresh()
            getView()?.addAdapter(adapter)
        }

        override fun closeScreenPopState() {
            getView()?.screenCloseState()
        }

        override fun closeSortPopState() {
            getView()?.sortCloseState()
        }

        override fun refreshAnimation() {
            getView()?.refreshAnimation()
        }

        override fun scrollPosition() {
            getView()?.scrollTop()
        }

        override fun sortTitle(str: String) {
            getView()?.sortTitle(str)
        }

        override fun setAd(ad: AdItemBean) {
            getView()?.setAdBean(ad)
        }

        override fun share(shareBean: ShareBean) {
        }

        override fun loadFinishData(isRefresh: Boolean) {
            getView()?.requestSuccess(isRefresh, isRefresh)
        }

        override fun loadDataError() {
            // Reads this presenter's isRefresh, set by the last loadData or setSortType. A failed
            // refresh shows the empty state; a failed next page only ends the list.
            getView()?.loadDataFinish(isRefresh, isRefresh)
            if (isRefresh) getView()?.noData() else getView()?.noMoreData()
        }

        override fun noMoreData() {
            getView()?.noMoreData()
        }

        override fun showError(msg: String?) {
            getView()?.showError(msg)
        }
    }

    /**
     * Reuses the cached presenter, or builds one from the current keyword and tabs and caches it.
     */
    private fun search(): SearchResultPresenter =
        search ?: SearchResultPresenter(results, context, keyword, tabs).also { search = it }

    fun requestData(keyword: String, tabs: Int, currentTabs: Int) {
        this.keyword = keyword
        // Must run before loadData: a changed tabs destroys the old search, so the search() call
        // in loadData builds a new one with the new tabs.
        setTabs(tabs, currentTabs)
        loadData(keyword, true)
    }

    /** A new site (tabs) starts a new search. */
    fun setTabs(tabs: Int, currentTabs: Int) {
        if (tabs != this.tabs) search?.destroy()
        if (tabs != this.tabs) search = null
        this.tabs = tabs
        this.currentTabs = currentTabs
    }

    fun loadData(keyword: String, isRefresh: Boolean) {
        this.isRefresh = isRefresh
        // An empty keyword keeps the previous one, so a caller can load more by passing "".
        if (keyword.isNotEmpty()) this.keyword = keyword
        search().conditionChange(this.keyword, isRefresh = isRefresh)
    }

    fun setSortType(order: Int) {
        // A new sort starts from the first page, so a failure after it shows the empty state.
        isRefresh = true
        search().screen(order)
    }

    fun changeSpanCount(spanCount: Int) {
        search().changeSpanCount(spanCount)
    }

    fun showSortWindow(anchor: LinearLayout) {
        search().showSortPop(anchor)
    }

    /**
     * Uses the field rather than search(), so closing a popup never builds a search.
     */
    fun closeSortWindow() {
        search?.dismissionSortPop()
    }

    fun showScreenWindow(anchor: LinearLayout) {
        search().showScrennPop(anchor)
    }

    fun closeScreenWindow() {
        search?.dissmissScreenPop()
    }

    override fun destroy() {
        super.destroy()
        search?.destroy()
    }
}
