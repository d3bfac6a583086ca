/*
 * Builds one barrage row from a LiveDataBean by inflating barrage_view into this layout, showing
 * the nickname, and picking a badge by the bean's type. Type 0 shows the like marker and hides the
 * badge, types 1 and 2 set the badge text and background, and any other type leaves the inflated
 * defaults.
 */
package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.LiveDataBean
import kotlinx.android.synthetic.main.barrage_view.view.*

class BarrageView(context: Context, var liveDataBean: LiveDataBean) : LinearLayout(context) {

    init {
        // Inflation must come before initView, because the synthetic lookups used there find the
        // children attached to this layout.
        LayoutInflater.from(context).inflate(R.layout.barrage_view, this)
        initView()
    }

    private fun initView() {
        tvContent.text = liveDataBean.nickname

        when (liveDataBean.type) {
            0 -> {
                tvLike.visibility = View.VISIBLE
                tvType.visibility = View.GONE
            }

            1 -> {
                tvType.text = "正在去买"
                tvType.setBackgroundResource(R.drawable.bg_them_red_c20)
            }
            2 -> {
                tvType.text = "已购买"
                tvType.setBackgroundResource(R.drawable.corner_ff4666_c20)
            }
        }
    }
}
