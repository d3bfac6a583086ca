/*
 * Builds one row of a buyer list from a BuyingUserBean: the avatar is loaded circle-cropped, the
 * name and purchase time are shown, and tapping the buy button runs the caller's callback.
 */
package com.ixsato.tangguo.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.BuyingUserBean
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

class BuyListItemView(context: Context?, private val bean: BuyingUserBean, private val callback: () -> Unit) :
        LinearLayout(context) {

    init {
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // The root is this view, so the layout's children are attached to this LinearLayout, and
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.adapter_buy_list_item, this as ViewGroup)
        ImageViewBind.setImage(context, findViewById<ImageView>(R.id.ivHeader), bean.img, imageOption = "circleCrop")
        findViewById<TextView>(R.id.tvNick)?.also {
            it.text = bean.name
        }
        findViewById<TextView>(R.id.tvDesc)?.also {
            // bean.time is placed before fixed text as given, with no formatting.
            it.text = "${bean.time}购买了商品，拿到了现金红包"
        }
        // The callback takes no arguments, so the caller must already know which bean this row was
        // built for.
        findViewById<TextView>(R.id.tvBuy).also {
            RxView.setOnClickListeners(object : RxView.Action1 {
                override fun onClick(view: View) {
                    callback.invoke()
                }
            }, it)
        }
    }

}
