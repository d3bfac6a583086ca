/*
 * Renders earnings items as a vertical list inside a vlayout delegate adapter, filling each row's
 * title, ygEarn text and order number from the item at that position.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.EarningsItemBean

class MyIncomeOrderAdapter(var context: Context) : BaseDelegateAdapter<EarningsItemBean>(context) {
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Views are cast as nullable, so a layout lacking one of these ids leaves that field
        // unset.
        var view = holder.getView(R.id.llContent) as LinearLayout?
        var titleView = holder.getView(R.id.tv_title) as TextView?
        val ygEarnView = holder.getView(R.id.tvYgEarn) as TextView?
        val orderNumView = holder.getView(R.id.tvOrderNum) as TextView?
        val item = mDatas.get(position)
        titleView?.setText(item.title)
        ygEarnView?.text = item.ygEarn
        // Concatenating with "" turns orderNum into a String for the TextView, and prints "null"
        // if the value is null.
        orderNumView?.text = "" + item.orderNum
    }

    override fun getLayoutId(): Int = R.layout.adapter_income_order
}
