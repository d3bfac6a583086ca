/*
 * Builds a full-screen popup with a transparent background that shows a grid of image and text
 * items from MsgPopAdapter. Item taps go to the caller's listener, and a tap on the surrounding
 * layout dismisses the popup.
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
import com.ixsato.tangguo.adapter.MsgPopAdapter

/**
 * Describe:提示信息POP
 */
@SuppressLint("InflateParams")
class MsgPopWindow(context:Context,
                   imageList:ArrayList<Int>,
                   stringList:ArrayList<String>,
                   onItemClickListener: AdapterView.OnItemClickListener):BasePopWindow(context){

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_msg_window, null)
        contentView.findViewById<GridView>(R.id.msgGridView).run {
            adapter = MsgPopAdapter(context,imageList,stringList)
            setOnItemClickListener(onItemClickListener)
        }
        contentView.setOnClickListener {
            dismiss()
        }
        // The local contentView shadows the popup property, so the qualified this@MsgPopWindow is
        // needed to install the inflated view.
        contentView?.run {
            this@MsgPopWindow.contentView = this
        }
    }

}
