package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.bean.TabBean

/**
 * Describe: 足迹
 */
interface FootprintContrat {

    interface FootprintViewI : Contract.View {
        fun onTabClick(index: Int)

        fun navResult(list: ArrayList<TabBean>)
    }

    interface FootprintItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun removeAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun onRefresh()

        fun onRetry()

        fun onLoadFinish()

        fun cancelEdit()

        fun initState()

        fun setEditMode(isEdit: Boolean)

        /** Load-more loads the goods similar to the iid set (true) or the next page (false). */
        fun setLoadMore(similar: Boolean)

        fun setIid(iid: String)

        fun setFavRefresh(refresh: Boolean)

        fun showListState(refresh: Boolean, isNoData: Boolean)

        /** isAll: whether all were selected (the state flips); isChange: whether the rows follow. */
        fun updateAllSelected(isAll: Boolean, isChange: Boolean)

        fun notifyTabChanged(position: Int, isEdit: Boolean)
    }

    interface FootprintItemPresenterI {
        fun searchSimilar(title: String, position: Int)

        fun onChoiceChanged()
    }
}
