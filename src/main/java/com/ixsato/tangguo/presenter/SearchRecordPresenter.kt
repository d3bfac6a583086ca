/*
 * Builds the search-suggestion screen as one vlayout DelegateAdapter that stacks a history list, a
 * title row and a two-column keyword grid, then gives the layout manager and adapter to the view.
 * initView has to run first, because it creates the adapters once and fills the grid from the
 * cached ad data for the current tab. History comes from CommonDataManager.historyKeyword when
 * that list has entries, otherwise from SearchModel, and fetched results are written back to that
 * cache. Picking a keyword records it, sends it to the model and opens SearchResultFragment with
 * the keyword and tab.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.os.Bundle

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.SearchFoundAdapter
import com.ixsato.tangguo.adapter.SearchFoundTitleAdapter
import com.ixsato.tangguo.adapter.SearchHistoryAdapter
import com.ixsato.tangguo.adapter.SearchHistoryTitleAdapter
import com.ixsato.tangguo.adapter.SingleTextViewAdapter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.SearchWordBean
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.SearchRecordContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.SearchModel
import com.ixsato.tangguo.ui.activity.SearchActivity
import com.ixsato.tangguo.ui.fragment.SearchResultFragment
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

/**
 * tabs picks which ad keyword list fills the grid and is passed on to the results page; every
 * adapter factory uses context!!, so a null context means no section is built.
 */
class SearchRecordPresenter(
    private val mView: SearchRecordContract.SearchRecordViewI,
    private val context: Context?, private val tabs: Int, private val activity: SearchActivity
) : BasePresenter<SearchRecordContract.SearchRecordViewI>(), SearchRecordContract.SearchRecordPresenterI {

    private lateinit var searchFoundTitleAdapter: SearchFoundTitleAdapter
    private lateinit var founddAdapter: SearchFoundAdapter
    /**
     * Nullable so setHistory can run before initView: searchHistoryList is still filled, and
     * addHistoryAdapter later wraps that same list.
     */
    private var searchHistoryAdapter: SearchHistoryAdapter? = null
    private lateinit var searchHistoryTitleAdapter: SearchHistoryTitleAdapter
    private lateinit var singleViewAdapter: SingleTextViewAdapter
    private var tbList = ArrayList<AdItemBean>()
    private var pddList = ArrayList<AdItemBean>()
    private var jdList = ArrayList<AdItemBean>()
    private lateinit var manager: VirtualLayoutManager
    private lateinit var deleterAdapter: DelegateAdapter
    /**
     * Stops a second initView call from appending duplicate sections to the DelegateAdapter.
     */
    private var isInit = true
    /**
     * Passed by reference to founddAdapter, so getFindListData refills it in place instead of
     * replacing it.
     */
    private val list = ArrayList<AdItemBean>()
    private val model = SearchModel()
    private val searchHistoryList = ArrayList<SearchWordBean>()

    fun initView() {
        if (isInit) {
            isInit = false
            initFindView()
            val adBean = CommonDataManager.adBean
            if (adBean == null) {
                return
            }
            // An empty ad list, or a tabs value that matches none of the three types, leaves the
            // grid empty.
            when (tabs) {
                GoodsType.TB.type -> {
                    if (adBean.searchTbKeyAd.size > 0) {
                        tbList = adBean.searchTbKeyAd
                        getFindListData(tbList)
                    }
                }
                GoodsType.PDD.type -> {
                    if (adBean.searchPddKeyAd.size != 0) {
                        pddList = adBean.searchPddKeyAd
                        getFindListData(pddList)
                    }
                }
                GoodsType.JD.type -> {
                    if (adBean.searchJdKeyAd.size != 0) {
                        jdList = adBean.searchJdKeyAd
                        getFindListData(jdList)
                    }
                }
            }
        }
    }

    private fun initFindView() {
        if (context != null) {
            manager = VirtualLayoutManager(context)
            deleterAdapter = DelegateAdapter(manager, false)

            // Section order matters: cleanSearchHistory removes the first adapter (history), and
            // changeFound swaps the last one (the grid).
            addHistoryAdapter()
            addFoundTitleAdapter()
            addFoundAdapter()
            mView.initManager(manager, deleterAdapter)
        }
    }


    private fun getFindListData(items: ArrayList<AdItemBean>) {
        list.clear()
        list.addAll(items)
        founddAdapter.update(list)
    }

    /**
     * With addToUserInfo false this only opens the results page and records nothing.
     */
    fun jumpSearchList(keyword: String, addToUserInfo: Boolean = false) {
        if (addToUserInfo) {
            val historyKeyword = CommonDataManager.historyKeyword
            // Appends without checking for duplicates, then assigns the list back so the cache
            // setter gets the changed list.
            historyKeyword.add(SearchWordBean("", "", keyword))
            CommonDataManager.historyKeyword = historyKeyword
            // The model call is fire-and-forget; navigation below does not wait for it.
            model.setKeyword(keyword).compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<String>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<String>) {
                        super.onNext(data)
                    }
                })
        }
        val bundle = Bundle()
        bundle.putString("keyword", keyword)
        bundle.putInt("tabs", tabs)
        activity.gotoThisFragment(SearchResultFragment::class.java, bundle)
    }

    override fun onFindItemClick(str: String) {
        mView.setWord(str)
        jumpSearchList(str, true)
    }

    fun getHistory() {
        // An empty cache, including one just emptied by cleanHistory, makes the next call load
        // history from the model again.
        if (CommonDataManager.historyKeyword.size == 0) {
            model.getKeyword().compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<SearchWordBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<SearchWordBean>) {
                        super.onNext(data)
                        setHistory(data)
                        CommonDataManager.historyKeyword = data
                    }
                })
        } else {
            setHistory(CommonDataManager.historyKeyword)
        }
    }

    fun setHistory(data: ArrayList<SearchWordBean>) {
        // Empty data is ignored, so the list that was shown before stays visible.
        if (data.size != 0) {
            searchHistoryList.clear()
            searchHistoryList.addAll(data)
            searchHistoryAdapter?.update(searchHistoryList)
        }
    }

    private fun cleanHistory() {
        // The local cache is cleared at once, before the server deletion returns.
        CommonDataManager.historyKeyword = ArrayList()
        model.delkeyword().compose(SimpleDataTransformer(bindToLifecycle()))
            .subscribe(object : SimpleObserver<ArrayList<String>>(this, compositeDisposable) {
                override fun onNext(data: ArrayList<String>) {
                    super.onNext(data)
                }
            })
    }

    fun addHistoryTitleAdapter() {
        searchHistoryTitleAdapter = SearchHistoryTitleAdapter(context!!, LinearLayoutHelper(), this)
        deleterAdapter.addAdapter(searchHistoryTitleAdapter)
    }

    private fun addHistoryAdapter() {
        searchHistoryAdapter = SearchHistoryAdapter(context!!, searchHistoryList, LinearLayoutHelper(), this)
        deleterAdapter.addAdapter(searchHistoryAdapter)
    }


    private fun addFoundTitleAdapter() {
        searchFoundTitleAdapter = SearchFoundTitleAdapter(context!!, LinearLayoutHelper(), this)
        deleterAdapter.addAdapter(searchFoundTitleAdapter)
    }

    private fun addFoundAdapter() {
        // Two columns with a gap of 30; with auto-expand off, a lone last item keeps its
        // single-column width.
        val gridLayoutHelper = GridLayoutHelper(2)
        gridLayoutHelper.setGap(30)
        gridLayoutHelper.setAutoExpand(false)

        founddAdapter = SearchFoundAdapter(context!!, list, gridLayoutHelper, this)
        deleterAdapter.addAdapter(founddAdapter)
    }

    private fun addSingleViewAdapter() {
        // Replaces the grid when there is nothing to show, displaying the hintSearchFound string.
        val searchFound = context!!.getString(R.string.hintSearchFound)
        singleViewAdapter = SingleTextViewAdapter(context, searchFound)
        deleterAdapter.addAdapter(singleViewAdapter)
    }

    override fun setInput(text: String) {
        mView.setWord(text)
    }

    fun cleanSearchHistory() {
        cleanHistory()
        // Relies on history being the first section added in initFindView; it removes the view
        // section, while cleanHistory empties the data.
        deleterAdapter.removeFirstAdapter()
    }

    /**
     * Both branches drop the last section first, so the grid and the text hint never show
     * together. For example, false followed by true swaps the hint back out for a new grid adapter
     * over the same list.
     */
    fun changeFound(isFound: Boolean) {
        if (isFound) {
            //更换为搜索列表
            deleterAdapter.removeLastAdapter()
            addFoundAdapter()
        } else {
            //添加单个文本提示
            deleterAdapter.removeLastAdapter()
            addSingleViewAdapter()
        }
    }
}
