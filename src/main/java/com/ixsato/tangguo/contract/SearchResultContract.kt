/*
 * Declares the search result list contract, where the view gets a delegate adapter, pop-up state
 * resets, an ad, a share payload and a sort title, and the presenter takes filter clicks and
 * resets. Its nested SearchRItemViewI is a separate type from SearchContract's interface of the
 * same simple name, and it adds no members.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.ShareBean
import com.obrivia.mvp.framelibrary.contract.Contract

interface SearchResultContract {
    /**
     * 搜索结果列表
     * H层
     */
    interface SearchResultViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun closeScreenPopState()   //筛选pop关闭状态

        fun closeSortPopState()     //排名pop关闭状态

        fun refreshAnimation()      //补贴跟搜索列表动画

        fun scrollPosition() //滑动位置

        fun sortTitle(str: String)      //重置排名title

        fun setAd(ad: AdItemBean)      //广告赋值

        fun share(shareBean: ShareBean) //分享


    }
    interface SearchResultPresentI : Contract.Presenter {
        fun closeScreenPopState()

        fun getClickScreenListener(subTitle: String, position: Int)

        fun resetData()

    }

    /**
     * 搜索item
     * p层
     */
    interface SearchRItemPresenterI : Contract.Presenter

    /**
     * 搜索item
     * v层
     */
    interface SearchRItemViewI : Contract.View {

    }
}
