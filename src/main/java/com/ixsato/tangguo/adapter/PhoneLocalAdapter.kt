/*
 * Lists strings through a BaseAdapter, showing each one with a plus sign in front in the
 * adapter_phone_local layout; update swaps the list and redraws it.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.ixsato.tangguo.R

import java.util.ArrayList

class PhoneLocalAdapter(private val context: Context,
                        var data: ArrayList<String>
) : BaseAdapter() {
    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is reused, and a new view is inflated only when it is null. The
        // title is set on every call, so a reused row shows this position's string.
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_phone_local, parent, false)
        }
        view!!.findViewById<TextView>(R.id.tvTitle)?.let {
            it.text = "+${data[position]}"
        }

        return view
    }

    override fun getCount(): Int {
        return data.size
    }

    fun update(data: ArrayList<String>) {
        this.data = data
        notifyDataSetChanged()
    }
}
