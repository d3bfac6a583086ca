/*
 * Shows the whole search history as one row: a title bar above a GroupLayout that holds one
 * inflated text view per SearchWordBean keyword. Binding clears the group and rebuilds it from
 * data. A tap on a keyword puts it into the presenter's input and starts a search with it. The
 * title bar's right icon asks the presenter to clear the history. update swaps the list and
 * rebinds the row.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.SearchWordBean
import com.ixsato.tangguo.presenter.SearchRecordPresenter
import com.ixsato.tangguo.ui.customview.GroupLayout
import com.ixsato.tangguo.ui.customview.TitleLayout
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.RxView

/**
 *  搜索 - 搜索历史
 */
class SearchHistoryAdapter(private val context: Context, private var data: ArrayList<SearchWordBean>, private val mHelp: LayoutHelper, private var mPresenter: SearchRecordPresenter) : DelegateAdapter.Adapter<SearchHistoryAdapter.SearchHistoryHolder>() {

    /**
     * This is created once per holder; the keyword views are added later, in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false)
        return SearchHistoryHolder(view)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    /**
     * The lint check is silenced because each keyword view is inflated without a parent.
     */
    @SuppressLint("InflateParams")
    override fun onBindViewHolder(holder: SearchHistoryHolder, position: Int) {

        // A recycled or rebound holder still has the keyword views from its last bind. Without
        // clearing them, calling update with three keywords twice would leave six.
        if (holder.llSearchView.childCount != 0) {
            holder.llSearchView.removeAllViews()
        }

        val size = data.size

        for (i in 0 until size) {
            val text: TextView
            // With a null root, the layout_ attributes on the root of R.layout.textview are
            // dropped, and the GroupLayout's default layout params apply instead.
            val view = LayoutInflater.from(context).inflate(R.layout.textview, null)
            text = view.findViewById<View>(R.id.text) as TextView
            text.text = data[i].keyword
            // The handler reads the TextView's text at tap time, which is this keyword. It sets
            // the input first and then calls jumpSearchList with that text and true.
            view.setOnClickListener {
                mPresenter.setInput(text.text.toString())
                mPresenter.jumpSearchList(text.text.toString(), true)
            }
            holder.llSearchView.addView(view)
        }

        // For an empty list, the title bar is hidden and the group stays empty. The row itself
        // still exists, because getItemCount is fixed at 1.
        if (data.size > 0) {
            holder.tlHistory.visibility = View.VISIBLE
        } else {
            holder.tlHistory.visibility = View.GONE
        }

        holder.tlHistory.setLeftTitle("历史搜索")
        holder.tlHistory.setRightImageResoiurse(R.mipmap.icon_search_delete)

        RxView.setOnClickListeners(object: RxView.Action1 {
            override fun onClick(view: View) {
                when (view) {
                    holder.tlHistory.rightLL -> {
                        mPresenter.cleanSearchHistory()
                    }
                }
            }
        }, holder.tlHistory.rightLL)
    }

    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.SearchHistoryAdapter.ordinal
    }

    /**
     * This replaces the reference and rebinds, and rebinding rebuilds every keyword view from the
     * new list.
     */
    fun update(data: ArrayList<SearchWordBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * All keywords live inside one row, so the count does not follow data.size.
     */
    override fun getItemCount(): Int {
        return 1
    }

    inner class SearchHistoryHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llSearchView:GroupLayout = itemView.findViewById<GroupLayout>(R.id.llSearchView)
        var tlHistory:TitleLayout = itemView.findViewById<TitleLayout>(R.id.tlHistory)
    }

}
