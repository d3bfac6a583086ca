package com.ixsato.tangguo.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixsato.tangguo.R
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * The super VIP benefits, one label a row.
 */
class SuperVipAdapter(private val context: Context, private var list: ArrayList<String>) :
    RecyclerView.Adapter<SuperVipAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val textView = TextView(context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = DisplayUtils.dp2px(context, 15f)
        textView.setPadding(padding, padding, padding, padding)
        textView.textSize = 15f
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_333))
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.textView.text = list[position]
    }

    override fun getItemCount(): Int = list.size

    fun update(list: ArrayList<String>) {
        this.list = list
        notifyDataSetChanged()
    }

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
