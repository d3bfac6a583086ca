/*
 * Shows a non-cancelable product card: onCreate inflates the layout and wires its three controls,
 * and update fills the card from a GoodsInfoBean. The two action controls report to the
 * DialogClickFace passed in and then dismiss, while the close control only dismisses. update looks
 * up views in the layout that onCreate sets, so it is meant to run once the dialog has been shown.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.face.DialogClickFace
import com.ixsato.tangguo.utils.FormatUtil
import com.ixsato.tangguo.utils.ImageViewBind
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

class SearchDialog(context: Context, private var onClick: DialogClickFace, private var width: Int = DisplayUtils.dp2px(context, 250f)) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_search)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        // With both flags off, back presses and outside taps do nothing, so the three listeners
        // below are the only ways to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tvMore).setOnClickListener { onClick.clickCancel();dismiss() }
        findViewById<TextView>(R.id.tvGetQuan).setOnClickListener { onClick.clickOk();dismiss() }
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener { dismiss() }
    }

    fun update(goodsInfoBean: GoodsInfoBean) {
        // Rounded image with an 8px corner radius
        ImageViewBind.setImage(context, findViewById<ImageView>(R.id.ivGoodImg), goodsInfoBean.pic, imageOption = "round", roundRadius = 8)
        findViewById<TextView>(R.id.tvTitle)?.text = goodsInfoBean.title
        // Prices arrive as strings and are parsed here, so a non-numeric endprice throws; for
        // example endprice "12000" hides the old price, and INVISIBLE keeps its space so the
        // layout does not shift.
        if (goodsInfoBean.endprice.toDouble() > 10000) {
            findViewById<TextView>(R.id.tvOldPrice)?.visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvOldPrice)?.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvOldPrice)?.text = "¥" + goodsInfoBean.price
        // OR-ing the flag keeps the view's other paint flags, so repeated update calls leave the
        // strike-through set just once.
        findViewById<TextView>(R.id.tvOldPrice)?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        // A coupon_money of "0" or "0.00" parses to zero and removes the coupon row with GONE,
        // collapsing its space.
        if (goodsInfoBean.coupon_money.toDouble() > 0) {
            findViewById<LinearLayout>(R.id.rlCoupon)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCouponMoney)?.text = goodsInfoBean.coupon_money + "元"
        } else {
            findViewById<LinearLayout>(R.id.rlCoupon)?.visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvPrice)?.text = goodsInfoBean.endprice
        findViewById<TextView>(R.id.tvBug)?.text = FormatUtil.formatNumToW(goodsInfoBean.volume) + "人已购"
        // Shows commission_money only when the user has is_team 0 and up_commission_money is not
        // the exact string "0"; a null userInfo, or an amount written as "0.00", both take
        // up_commission_money.
        findViewById<TextView>(R.id.tvYugu)?.text = "返" + (if(CommonDataManager.userInfo?.is_team==0&&goodsInfoBean.up_commission_money!="0")goodsInfoBean.commission_money else goodsInfoBean.up_commission_money)+ "元"
    }


}
