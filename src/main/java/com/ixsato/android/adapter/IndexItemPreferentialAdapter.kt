/*
 * Shows one home-screen section as a single row inside a vlayout DelegateAdapter. The row holds a
 * "More" link and a horizontal list of AdItemBean entries. The nested list adapter is built once
 * from the constructor list and attached at each bind, so new data reaches the screen only through
 * update.
 */
package com.ixsato.android.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.RxView

class IndexItemPreferentialAdapter(private var context: Context, private var data: ArrayList<AdItemBean>, private var mHelp: LayoutHelper): DelegateAdapter.Adapter<IndexItemPreferentialAdapter.IndexItemHotHolder>() {
    /**
     * One inner adapter lives as long as this section, so a rebind reattaches the same adapter
     * with its current list instead of building a new one.
     */
    private var adapter: IndexItemPreferentialListAdapter = IndexItemPreferentialListAdapter(context, data)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexItemHotHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.index_item_preferential_adapter, parent, false)
        return IndexItemHotHolder(view)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Placement in the parent layout comes from the helper the caller passed in.
        return mHelp
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same fixed type id, which is this adapter's enum ordinal.
        return AdapterItemType.IndexItemPreferentialAdapter.ordinal
    }

    override fun onBindViewHolder(holder: IndexItemHotHolder, position: Int) {
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                when (view.id) {
                    // "More" opens the full preferential list
                    R.id.llMore -> {
                        // Only the types field is set, so the router gets no id or link, just the
                        // "prefer" kind.
                        val bean = AdItemBean()
                        bean.types = "prefer"
                        AppRoute.adJump(bean)
                    }
                }
            }
        }, holder.llMore)

        // Each bind sets a fresh horizontal, non-reversed manager, then the shared inner adapter.
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        holder.preferList.layoutManager = manager
        holder.preferList.adapter = adapter
    }

    override fun getItemCount(): Int {
        // The whole section is one item, however many entries the inner list holds.
        return 1
    }

    fun update(data: ArrayList<AdItemBean>) {
        // The field is updated first, then the inner adapter swaps its list and redraws.
        this.data = data
        adapter.update(data)
    }

    class IndexItemHotHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val llMore: LinearLayout = itemView.findViewById(R.id.llMore)
        val preferList: RecyclerView = itemView.findViewById(R.id.preferList)
    }
}
