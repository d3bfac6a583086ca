/*
 * Binds each BuyingUserBean in the inherited mDatas list to a row showing an avatar, a name and a
 * purchase message. vlayout lays the rows out in a single column through a LinearLayoutHelper with
 * a grey background and divider spacing. Every row's llAppraise view runs the same no-argument
 * callback, so the caller is not told which row was tapped.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.BuyingUserBean
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

class BuyListItemAdapter(context: Context, private val callback: () -> Unit): BaseDelegateAdapter<BuyingUserBean>(context) {
    override fun onCreateLayoutHelper(): LayoutHelper {
        val linearLayoutHelper = LinearLayoutHelper()
        //设置背景色
        linearLayoutHelper.bgColor = Color.parseColor("#f1f1f1")
        //设置每个item间隔的高度
        linearLayoutHelper.setDividerHeight(4)
        return linearLayoutHelper
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_buy_list_item
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes straight into mDatas, so the item count the base adapter reports
        // must match the size of mDatas.
        val item = mDatas[position]
        ImageViewBind.setImage(mContext, holder.getView<ImageView>(R.id.ivAvatar), item.img, imageOption = "circleCrop")
        (holder.getView(R.id.tvName) as TextView?)?.text = item.name
        (holder.getView(R.id.tvDesc) as TextView?)?.text = item.time + "购买了商品，拿到了现金红包"
        // A new listener is attached on every bind, so a recycled holder never keeps an earlier
        // row's listener.
        RxView.setOnClickListeners(object : RxView.Action1{
            override fun onClick(v: View) { callback() }
        }, holder.getView(R.id.llAppraise))
    }
}
