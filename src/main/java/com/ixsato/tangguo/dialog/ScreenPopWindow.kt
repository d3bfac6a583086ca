/*
 * A full-screen popup over a dimmed backdrop that shows ClassifyBean filter items in a two-column
 * grid through ScreenAdapter. The same ScreenClickFace goes to the adapter and also receives reset
 * taps and close notices. Tapping the backdrop tells the presenter to close its state and then
 * dismisses the popup. update stores a new list and refreshes the grid.
 */
package com.ixsato.tangguo.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.ScreenAdapter
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.face.ScreenClickFace
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.Util

import java.util.ArrayList

/**
 * Describe :筛选弹窗
 */
@SuppressLint("InflateParams")
class ScreenPopWindow(var context: Context, var list: ArrayList<ClassifyBean>, var presenterI: ScreenClickFace) : BasePopWindow(context) {
    private val adapter: ScreenAdapter

    init {

        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_screen_window, null)
        this.contentView = contentView
        this.width = RelativeLayout.LayoutParams.MATCH_PARENT
        this.height = RelativeLayout.LayoutParams.MATCH_PARENT
        this.setBackgroundDrawable(Util.getResDrawable(context,R.color.trans80))
        val screenList = contentView.findViewById<RecyclerView>(R.id.screenList)
        val tvReset = contentView.findViewById<TextView>(R.id.tvReset)
        val mLayoutM = GridLayoutManager(context, 2)
        // The adapter is built with the list that was passed to the constructor.
        adapter = ScreenAdapter(context, this.list, presenterI)
        screenList.layoutManager = mLayoutM
        screenList.adapter = adapter
        RxView.setOnClickListeners({
            // Reset is left to the presenter, and the popup stays open.
            presenterI.resetData()
        }, tvReset)
        // Taps on the root that no child consumes close the popup; the presenter is notified first
        // so its state matches.
        contentView.setOnClickListener {
            presenterI.closeScreenPopState()
            dismiss()
        }

    }

    /**
     * Stores the new list and calls notifyDataSetChanged so the grid rebinds its items.
     */
    fun update(list: ArrayList<ClassifyBean>) {
        this.list = list
        adapter.notifyDataSetChanged()
    }
}
