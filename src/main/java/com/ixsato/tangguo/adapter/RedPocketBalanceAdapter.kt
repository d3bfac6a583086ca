/*
 * Lists red-pocket balance records in a vlayout linear section with divider height 5. Each row
 * shows the record's type name, its add time formatted by TimeUtils.getYMDHMS, and a signed,
 * coloured money amount.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.BalanceBean
import com.ixsato.tangguo.utils.TimeUtils
import com.ixsato.tangguo.utils.Util

class RedPocketBalanceAdapter constructor(context: Context) :BaseDelegateAdapter<BalanceBean>(context){

    override fun getLayoutId(): Int {
        return R.layout.item_red_pocket_balance
    }

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper().apply {
            setDividerHeight(5)
        }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads the base class's mDatas directly and casts each item to BalanceBean.
        var bean = mDatas[position] as BalanceBean
        holder.getView<TextView>(R.id.tvName)?.let {
            (it as TextView).text = bean.typeName
        }
        holder.getView<TextView>(R.id.tvTime)?.let {
            (it as TextView).text = TimeUtils.getYMDHMS(bean.addtime)
        }
        holder.getView<TextView>(R.id.tvMoney)?.let {
            // Zero and positive amounts get an explicit plus sign and the theme red, so 12.5 shows
            // as "+12.5". Negative amounts already carry their minus sign, so -3 shows as "-3" in
            // green.
            if (bean.money >= 0) {
                (it as TextView).text = "+${bean.money}"
                it.setTextColor(Util.getResColor(mContext, R.color.them_red))
            } else {
                (it as TextView).text = "${bean.money}"
                it.setTextColor(Color.parseColor("#14b800"))
            }
        }
    }
}
