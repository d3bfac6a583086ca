/*
 * Lists TeamFansBean rows, each showing a description and a number. update replaces the list and
 * calls notifyDataSetChanged so the rows are redrawn.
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
import com.ixsato.tangguo.bean.TeamFansBean

class DrawableTeamAdapter(private var context: Context?, private var data: ArrayList<TeamFansBean>): BaseAdapter() {
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The bean is read before any view work, so the position must be below data.size.
        val bean = data!![position]
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_drawable_team, parent, false)
        }
        val tvDesc: TextView = convertView!!.findViewById(R.id.tvDesc)
        val tvNumber: TextView = convertView.findViewById(R.id.tvNumber)
        tvDesc.text = bean.desc
        // The number is turned into its string form before display; for example, 12 shows as "12".
        tvNumber.text = "" + bean.number
        return convertView
    }

    /**
     * getItem returns the position and getItemId returns the position as a Long, so ids follow
     * list order rather than the beans.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data!!.size
    }

    /**
     * The list is replaced by reference, so later changes the caller makes to it show up at the
     * next redraw.
     */
    fun update(data: ArrayList<TeamFansBean>) {
        this.data = data
        notifyDataSetChanged()
    }
}
