/*
 * Shows one full-width row whose TextView is built in code rather than inflated. The row has 20dp
 * padding on every side and centred 13sp grey text; binding only puts text in it.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.utils.AdapterItemType
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * One row of centred hint text.
 */
class SingleTextViewAdapter(private val context: Context?, private val text: String) :
    DelegateAdapter.Adapter<SingleTextViewAdapter.Holder>() {

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // A null context falls back to the parent's; the padding and colour below always use the
        // parent's context.
        val textView = TextView(context ?: parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = DisplayUtils.dp2px(parent.context, 20f)
        textView.setPadding(padding, padding, padding, padding)
        textView.gravity = Gravity.CENTER
        // Plain textSize is in sp, so 13 follows the user's font scale.
        textView.textSize = 13f
        textView.setTextColor(ContextCompat.getColor(parent.context, R.color.text_999))
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.textView.text = text
    }

    override fun getItemViewType(position: Int): Int = AdapterItemType.SingleTextViewAdapter.ordinal

    /**
     * A single row whatever the text, even an empty one.
     */
    override fun getItemCount(): Int = 1

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
