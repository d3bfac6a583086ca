package com.ixsato.tangguo.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsato.tangguo.bean.JumpCommonBean
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/** The live goods' contents, fed in one by one (insert): each its title, white on the video. */
class GoodStuffAdapter(private val context: Context) : RecyclerView.Adapter<GoodStuffAdapter.Holder>() {
    private val list = ArrayList<JumpCommonBean>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun insert(bean: JumpCommonBean) {
        list.add(bean)
        notifyItemInserted(list.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(context)
        val padding = DisplayUtils.dp2px(context, 6f)
        text.setPadding(padding, padding, padding, padding)
        text.setTextColor(Color.WHITE)
        return Holder(text)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = list[position].title
    }
}
