package com.ixsato.tangguo.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixsato.tangguo.R
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/** The coin amounts that can be exchanged, one cell each; the selected one is highlighted. */
class CurrencyExAdapter(private val context: Context) : BaseAdapter() {
    private val amounts = ArrayList<Int>()
    /**
     * Readable from outside but changed only by select or setDatas.
     */
    var selected = -1
        private set

    fun setDatas(list: List<Int>) {
        amounts.clear()
        amounts.addAll(list)
        // A new list clears the choice, so an old index cannot point into it.
        selected = -1
        notifyDataSetChanged()
    }

    fun select(position: Int) {
        selected = position
        // Redraws every cell so that the old highlight goes away.
        notifyDataSetChanged()
    }

    override fun getCount() = amounts.size

    override fun getItem(position: Int) = amounts[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val cell = convertView as? TextView ?: TextView(context).apply {
            gravity = Gravity.CENTER
            height = DisplayUtils.dp2px(context, 44f)
        }
        // The amount is followed by the coin unit, for example 10 becomes "10惠币".
        cell.text = "${amounts[position]}惠币"
        cell.setTextColor(if (position == selected) Color.WHITE else Color.BLACK)
        cell.setBackgroundResource(if (position == selected) R.color.black else R.color.white)
        return cell
    }
}
