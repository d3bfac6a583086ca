/*
 * Fills a popup list with rows that pair an icon resource and a label taken from two parallel
 * lists at the same index. The row count follows imageList, so stringList must be at least as
 * long; getItem and getItemId return 0 for every row.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.ixsato.tangguo.R

class MsgPopAdapter(private val context: Context?, private val imageList: ArrayList<Int>, private val stringList: ArrayList<String>) : BaseAdapter() {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Reuses a recycled row when one is passed in; otherwise inflates a fresh one.
        val view: View? = convertView ?: LayoutInflater.from(context).inflate(R.layout.pop_msg_item, parent, false)

        val imageView = view!!.findViewById<ImageView>(R.id.ivMsgImg)
        val textView = view.findViewById<TextView>(R.id.tvMsgText)

        imageView.setImageResource(imageList[position])
        textView.text = stringList[position]

        return view
    }

    override fun getItem(position: Int): Any = 0

    override fun getCount() = imageList.size

    override fun getItemId(position: Int): Long {
        return 0
    }
}
