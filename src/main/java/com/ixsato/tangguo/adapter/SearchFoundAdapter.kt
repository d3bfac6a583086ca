/*
 * Draws the "search found" (搜索发现) entries for one block of a vlayout DelegateAdapter page, one row
 * per AdItemBean in the list. Each row shows the item's title, in an accent colour or a plain
 * colour depending on small_title. A tap on a row passes that item's data to the presenter's
 * onFindItemClick. update swaps in a new list and redraws every row.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.contract.SearchRecordContract
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.RxView

// 搜索 - 搜索发现
class SearchFoundAdapter(private val context: Context, private var list: ArrayList<AdItemBean>
                         , private val mHelp: LayoutHelper, private var onClick: SearchRecordContract.SearchRecordPresenterI) : DelegateAdapter.Adapter<SearchFoundAdapter.SearchFoundHolder>() {

    /**
     * Inflates with the parent but does not attach, so the RecyclerView can place the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFoundHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_found_adapter, parent, false)
        return SearchFoundHolder(view)
    }

    /**
     * There is one row per list entry, so an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    /**
     * Holders are recycled, so the title colour and the click listener are set again on every
     * bind. The closure captures this position's adItemBean, so a reused row forwards the item it
     * now shows.
     */
    override fun onBindViewHolder(holder: SearchFoundHolder, position: Int) {
        val adItemBean = list[position]

        // This is a plain string comparison: "1" picks them_ff2346, and any other value picks
        // text_53.
        if (adItemBean.small_title == "1") {
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.them_ff2346))
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_53))
        }
        holder.tvTitle.text = adItemBean.title

        RxView.setOnClickListeners(object:RxView.Action1{
            override fun onClick(view: View) {
                when (view.id) {
                    R.id.llContent -> onClick.onFindItemClick(adItemBean.data)

                }
            }
        },holder.llContent)
    }

    /**
     * Every row shares one view type, taken from this adapter's own AdapterItemType constant, so
     * its holders are not mixed with those of sibling adapters.
     */
    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.SearchFoundAdapter.ordinal
    }

    fun update(data: ArrayList<AdItemBean>) {
        // This keeps the caller's list rather than a copy, so later changes to that list show up
        // on the next bind.
        this.list = data
        notifyDataSetChanged()
    }

    inner class SearchFoundHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        var llContent: LinearLayout = itemView.findViewById(R.id.llContent)
    }

}
