/*
 * Shows each ScreenItemBean in data as a white TextView row built in code, coloured by its active
 * flag, and reports a tap through face.getClickSortListener. update swaps the whole list and
 * redraws every row. Changing which option is active therefore means handing in a list with the
 * flags already set.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.R
import com.ixsato.tangguo.face.SortClickFace
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * The sort options of the sort popup, one row each; the active one is in the theme colour. A tap
 * hands the option's title, data and position to face.
 */
class SortAdapter(
    private val context: Context,
    private var data: ArrayList<ScreenItemBean>,
    private val face: SortClickFace
) : RecyclerView.Adapter<SortAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val textView = TextView(context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = DisplayUtils.dp2px(context, 12f)
        // Left padding is doubled: 24dp on the left and 12dp elsewhere, so the text sits indented
        // from the popup's edge.
        textView.setPadding(padding + padding, padding, padding, padding)
        textView.textSize = 14f
        textView.setBackgroundResource(R.color.white)
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.textView.text = bean.title
        // The colour is set on every bind in both cases, so a recycled row that was active turns
        // back to the normal colour.
        holder.textView.setTextColor(ContextCompat.getColor(context, if (bean.active) R.color.them_ff2346 else R.color.text_333))
        RxView.setOnClickListeners(RxView.Action1 {
            face.getClickSortListener(bean.title, bean.data, position)
        }, holder.textView)
    }

    override fun getItemCount(): Int = data.size

    fun update(data: ArrayList<ScreenItemBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
