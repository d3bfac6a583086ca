package com.ixsato.tangguo.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.MonthlyDetailBean

/** The amounts of a monthly settlement per source, one cell each. */
class MdSourceAdapter(private val context: Context, private val list: List<MonthlyDetailBean.SourceBean>) : BaseAdapter() {

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val cell = convertView as? TextView ?: TextView(context).apply {
            textSize = 12f
            setTextColor(context.resources.getColor(R.color.text_999))
        }
        cell.text = "${list[position].title}  ${list[position].money}"
        return cell
    }
}
