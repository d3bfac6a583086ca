/*
 * Draws a single header row titled "历史搜索", with a delete icon on the right. A tap on the icon
 * calls the presenter's cleanSearchHistory. Unlike SearchHistoryAdapter, it never hides itself: it
 * has no list and always reports one row. The title text and the icon are set on every bind.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.presenter.SearchRecordPresenter
import com.ixsato.tangguo.ui.customview.TitleLayout
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.RxView

/**
 *  搜索 - 搜索历史标题
 */
class SearchHistoryTitleAdapter(private val context: Context, private val mHelp: LayoutHelper, private var mPresenter: SearchRecordPresenter) : DelegateAdapter.Adapter<SearchHistoryTitleAdapter.SearchFoundTitleHolder>() {

    /**
     * This inflates item_search_history_title, but the holder class is named
     * SearchFoundTitleHolder. It is this adapter's own inner class and is distinct from the one in
     * SearchFoundTitleAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFoundTitleHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_history_title, parent, false)
        return SearchFoundTitleHolder(view)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    /**
     * The holder may be reused, so the listener is set again on each bind, and the closure refers
     * to this holder's rightLL.
     */
    override fun onBindViewHolder(holder: SearchFoundTitleHolder, position: Int) {
        holder.tlHistory.setLeftTitle("历史搜索")
        holder.tlHistory.setRightImageResoiurse(R.mipmap.icon_search_delete)

        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                when (view) {
                    holder.tlHistory.rightLL -> {
                        mPresenter.cleanSearchHistory()
                    }
                }
            }
        }, holder.tlHistory.rightLL)
    }

    /**
     * This view type comes from its own enum constant, which keeps these header holders apart from
     * those of the history list block.
     */
    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.SearchHistoryTitleAdapter.ordinal
    }

    /**
     * The count is fixed at 1, so the header stays visible even when there is no history.
     */
    override fun getItemCount(): Int {
        return 1
    }

    inner class SearchFoundTitleHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tlHistory:TitleLayout = itemView.findViewById<TitleLayout>(R.id.tlHistory)
    }
}
