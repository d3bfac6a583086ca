/*
 * Provides a vlayout delegate section holding exactly one view, the search layout. The section is
 * placed by whatever LayoutHelper the caller supplies. Nothing is bound, so the row shows only
 * what its layout defines.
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

class IndexSearchAdapter(private val context: Context, private val mHelp: LayoutHelper) : DelegateAdapter.Adapter<IndexSearchAdapter.IndexSearchHolder>() {
    class IndexSearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexSearchHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.index_item_search_adapter, parent, false)
        return IndexSearchHolder(view)
    }

    /**
     * Returns the helper given at construction, so the caller decides how this section is placed.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    override fun getItemCount(): Int {
        // Always one row, whatever the screen's data is.
        return 1
    }

    /**
     * Left empty because the row has no data to show.
     */
    override fun onBindViewHolder(holder: IndexSearchHolder, position: Int) {
    }

}
