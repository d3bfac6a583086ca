/*
 * A full-screen popup over a translucent backdrop that lists sort options in a RecyclerView.
 * SortAdapter gets the list and presenterI, so a chosen option is handled there. Tapping the
 * backdrop tells presenterI to close the popup, then dismisses it. update() swaps in a new option
 * list without rebuilding the popup.
 */
package com.ixsato.tangguo.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.SortAdapter
import com.ixsato.tangguo.face.SortClickFace
import com.ixsato.tangguo.utils.Util

import java.util.ArrayList

/**
 * Describe :排序弹窗
 */
@SuppressLint("InflateParams")
class SortPopWindow(var context: Context, var list: ArrayList<ScreenItemBean>, var presenterI: SortClickFace) : BasePopWindow(context) {
    private val adapter: SortAdapter

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_sort_window, null)
        this.contentView = contentView
        this.width = RelativeLayout.LayoutParams.MATCH_PARENT
        this.height = RelativeLayout.LayoutParams.MATCH_PARENT
        // The trans80 colour dims whatever lies under the full-screen popup.
        this.setBackgroundDrawable(Util.getResDrawable(context, R.color.trans80))
        val sortList = contentView.findViewById<RecyclerView>(R.id.sortList)
        adapter = SortAdapter(context, this.list, presenterI)
        sortList.layoutManager = LinearLayoutManager(context)
        sortList.adapter = adapter
        // A tap beside the options closes the popup; a chosen option is handled by presenterI.
        contentView.setOnClickListener {
            presenterI.closeSortPop()
            dismiss()
        }
    }

    /**
     * Keeps list and the adapter's data pointing at the same new options.
     */
    fun update(list: ArrayList<ScreenItemBean>) {
        this.list = list
        adapter.update(list)
    }
}
