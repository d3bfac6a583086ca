/*
 * Draws the single header row of the "search found" block, with a title and an icon on the right.
 * A tap on the icon area flips the boolean isHint and hands the new value to the presenter's
 * changeFound. The flag lives in the adapter, not in the holder, so rebinding the row keeps the
 * current state. Only a new adapter instance starts from true again.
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
 *  搜索 - 搜索发现标题
 */
class SearchFoundTitleAdapter(private val context: Context,private val  mHelp: LayoutHelper,private var mPresenter: SearchRecordPresenter) : DelegateAdapter.Adapter<SearchFoundTitleAdapter.SearchFoundTitleHolder>() {

    /**
     * This starts as true, so the first tap sends false to changeFound and the second sends true.
     */
    private var isHint = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFoundTitleHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_found_title, parent, false)
        return SearchFoundTitleHolder(view)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    /**
     * The title and the icon are fixed, so binding only sets them again and re-registers the click
     * handler on the reused holder.
     */
    override fun onBindViewHolder(holder: SearchFoundTitleHolder, position: Int) {

        holder.tlFound.setLeftTitle("搜索发现")
        holder.tlFound.setRightImageResoiurse(R.mipmap.icon_search_found)

        RxView.setOnClickListeners(object: RxView.Action1 {
            override fun onClick(view: View) {
                // The tapped view is matched by reference against this holder's rightLL, which is
                // the only view registered below.
                when (view) {
                    holder.tlFound.rightLL -> {
                        // Either branch stores the flipped value before calling changeFound, so
                        // the presenter always receives the new state, never the old one.
                        if (isHint) {
                            isHint = false
                            mPresenter.changeFound(isHint)
                        } else {
                            isHint = true
                            mPresenter.changeFound(isHint)
                        }
                    }
                }
            }
        }, holder.tlFound.rightLL)
    }

    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.SearchFoundTitleAdapter.ordinal
    }

    /**
     * The header is always one row, whatever the presenter later does with the found list.
     */
    override fun getItemCount(): Int {
        return 1
    }

    inner class SearchFoundTitleHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tlFound:TitleLayout = itemView.findViewById<TitleLayout>(R.id.tlFound)
    }

}
