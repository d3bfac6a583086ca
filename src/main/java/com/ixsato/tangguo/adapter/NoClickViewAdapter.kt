/*
 * Inflates layoutId as a single-item vlayout section and binds nothing, so the row shows whatever
 * the layout itself holds.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.ixsato.tangguo.utils.AdapterItemType

/**
 * One row that only shows the given layout (a title, a divider, a hint) and reacts to nothing.
 */
class NoClickViewAdapter(@LayoutRes private val layoutId: Int, private val context: Context) :
    DelegateAdapter.Adapter<NoClickViewAdapter.Holder>() {

    /**
     * SingleLayoutHelper lays the one row out across the section's full width.
     */
    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(layoutId, parent, false))

    /**
     * Empty because the inflated layout carries all of its content, and nothing varies by
     * position.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {}

    override fun getItemViewType(position: Int): Int = AdapterItemType.NoClickViewAdapter.ordinal

    /**
     * Always exactly one item, since the row has no data behind it.
     */
    override fun getItemCount(): Int = 1

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
