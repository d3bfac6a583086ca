/*
 * Supplies a BaseAdapter-backed list with ClassifyBean titles. Entries whose active flag is set
 * are drawn in them_ff2346 and all others in text_222. getItem and getItemId return 0 for every
 * position, so callers must look entries up by position in their own list.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.ClassifyBean

class DatePopAdapter(private var context: Context?, private var data: ArrayList<ClassifyBean>) : BaseAdapter() {
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The convertView is reused when one is given and pop_date_item is inflated otherwise. No
        // holder is stored, so findViewById runs on every call.
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pop_date_item, parent, false)
        }
        val tvTitle: TextView = convertView!!.findViewById(R.id.tvTitle)
        val bean = data[position]
        tvTitle.text = bean.title
        // Both branches set a colour, so a recycled view never keeps the previous row's highlight.
        if (bean.active) {
            tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.them_ff2346))
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.text_222))
        }
        return convertView
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * The ArrayList passed in is kept as is, so changes the caller makes to it are what getCount
     * and getView see.
     */
    override fun getCount(): Int {
        return data!!.size
    }
}
