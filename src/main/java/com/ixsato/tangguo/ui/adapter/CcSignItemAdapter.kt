package com.ixsato.tangguo.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.SignBean
import com.ixsato.tangguo.presenter.CurrencyCenterPresenter
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * The coin center's sign-in days but the last (the Sunday block beside the grid), a cell each,
 * received ones grey; today's signs in when tapped.
 */
class CcSignItemAdapter(private val context: Context, private val presenter: CurrencyCenterPresenter) : BaseAdapter() {
    private var list = ArrayList<SignBean>()

    fun setData(list: ArrayList<SignBean>) {
        // Keeps the caller's list instead of copying it, then redraws.
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * The last day is left out. For example, 7 days give 6 cells; an empty list gives 0 instead of
     * -1.
     */
    override fun getCount() = if (list.isEmpty()) 0 else list.size - 1

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses a recycled cell, or builds one 44dp high with centred text.
        val cell = convertView as? TextView ?: TextView(context).apply {
            gravity = Gravity.CENTER
            height = DisplayUtils.dp2px(context, 44f)
        }
        val sign = list[position]
        cell.text = sign.title
        if (sign.receive == 1) {
            cell.background = Util.getResDrawable(context, R.drawable.bg_gray_c1c1c1_c5)
            cell.setTextColor(Util.getResColor(context, R.color.white))
        } else {
            cell.background = Util.getResDrawable(context, R.drawable.gradient_bg_yellow_fbeece_c5)
            cell.setTextColor(Util.getResColor(context, R.color.black))
        }
        // Positions match indices in the full list, because only the last day is dropped.
        cell.setOnClickListener { if (sign.today == 1) presenter.sign(position) }
        return cell
    }
}
