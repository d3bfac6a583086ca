/*
 * Renders OrderBean items in a vlayout delegate adapter, using whatever layout helper the caller
 * passes in. Each row shows a circle-cropped picture and the title, plus the nickname only when
 * one is present.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

class MyOrderAdapter(var context: Context, var mHelp: LayoutHelper) : BaseDelegateAdapter<OrderBean>(context) {
    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var view = holder.getView(R.id.llContent) as LinearLayout?
        var iv = holder.getView(R.id.ivImage) as ImageView?
        var titleView = holder.getView(R.id.tv_title) as TextView?
        var tvNickName = holder.getView(R.id.tvDesc) as TextView?
        val item = mDatas.get(position)
        ImageViewBind.setImage(context, iv, item.pic, null, "circleCrop")
        titleView?.setText(item.title)
        // A null or empty nickname hides the view with GONE, so it takes no space and a recycled
        // row does not keep an earlier item's nickname.
        if (!TextUtils.isEmpty(item.nickname)) {
            tvNickName?.text = item.nickname
            tvNickName?.visibility = View.VISIBLE
        } else {
            tvNickName?.visibility = View.GONE
        }
        RxView.setOnClickListeners(RxView.Action1 {

        }, view)
    }

    override fun getLayoutId(): Int = R.layout.adapter_my_orders
}
