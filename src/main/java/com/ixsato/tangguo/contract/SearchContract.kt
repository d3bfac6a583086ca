/*
 * Defines the search screen's MVP contract. The presenter receives autocomplete clicks, by word or
 * by position and keyword. The view shows text, toggles the suggestion list and switches tabs. It
 * also gets a navigator, a tab pager adapter and the tab list together. The result-tab view pages
 * its list with separate calls for refresh, no data and no more data.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.SearchTabPagerAdapter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.TabBean
import com.obrivia.mvp.framelibrary.contract.Contract
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.ArrayList

interface SearchContract {
    //P层
    interface SearchPresenterI : Contract.Presenter {
        fun autoUpClick(word: String)

        fun autoItemClick(pos: Int,keyword: String)
    }

    //V层
    interface SearchViewI : Contract.View {
        fun setText(text: String)
        fun autoUpClick(word: String)  // 清除搜索关键字，恢复默认状态

        fun isShowAuto(isShow: Boolean)

        //传递viewpager
        fun initPager(commonAtap: CommonNavigator, adapter: SearchTabPagerAdapter,mList:ArrayList<TabBean>)

        fun tabClick(pos: Int)
    }

    /** A search result tab of the other screens (com.ixsato.tangguo.base). */
    interface SearchRItemViewI : com.ixsato.tangguo.contract.Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        /**
         * Takes a nullable adapter, unlike addAdapter above.
         */
        fun removeAdapter(adapter: DelegateAdapter.Adapter<*>?)

        /** Drops the list's adapters before new results. */
        fun refresh()

        fun refreshAnimation()

        fun scrollTop()

        /**
         * Takes isRefresh for the kind of load and isLastPage for the end of paging;
         * requestSuccess below pairs isRefresh with isNoData instead.
         */
        fun loadDataFinish(isRefresh: Boolean, isLastPage: Boolean)

        fun requestSuccess(isRefresh: Boolean, isNoData: Boolean)

        fun noData()

        fun noMoreData()

        fun screenCloseState()

        fun sortCloseState()

        fun sortTitle(title: String)

        fun setAdBean(ad: AdItemBean)

        fun setRecycleBg(color: Int)

        fun onKeywordChanged(keyword: String)
    }
}
