/*
 * Full-screen, focusable popup that shows a grid of ClassifyBean entries through DatePopAdapter
 * and passes item taps to the listener the caller supplies. Every dismissal runs the closePop hook
 * of DateClickFace. Tapping the backdrop also closes the popup.
 */
package com.ixsato.tangguo.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.DatePopAdapter
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.face.DateClickFace

/**
 *描述：时间段入口
 */

@SuppressLint("InflateParams")
class DatePopWindow(context: Context, var data: ArrayList<ClassifyBean>, onItemClickListener: AdapterView.OnItemClickListener, clickFace: DateClickFace) : BasePopWindow(context) {


    private val adapter:DatePopAdapter
    init {
        // 设置弹出窗体的View
        contentView = LayoutInflater.from(context).inflate(R.layout.date_msg_window, null)

        // 设置弹出窗体的宽
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置弹出窗体的高
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置弹出窗体可点击
        isFocusable = true
        // 设置弹出窗体透明背景
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
        isOutsideTouchable = true
        // Any dismissal, including an outside touch, reaches closePop through this listener.
        setOnDismissListener { clickFace.closePop() }
        val tv = contentView.findViewById<GridView>(R.id.msgGridView)
        adapter = DatePopAdapter(context, data)
        tv.adapter = adapter
        tv.onItemClickListener = onItemClickListener
        // A tap on the root view outside the grid calls closePop and then dismiss, which fires the
        // dismiss listener, so closePop runs twice on this path.
        contentView.setOnClickListener { clickFace.closePop();dismiss() }
    }


    /**
     * Replaces data and asks the adapter to redraw; the adapter itself was built from the list
     * passed to the constructor.
     */
    fun update(list: ArrayList<ClassifyBean>) {
        this.data = list
        adapter.notifyDataSetChanged()
    }
}
