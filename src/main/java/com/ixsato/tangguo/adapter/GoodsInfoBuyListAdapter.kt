/*
 * Shows one vlayout row of buying users that scrolls like a ticker. update() fills the row with
 * the first two entries. Once changeAnimationStatus(true) is called, the handler slides out the
 * top child every 2000 ms and appends the next user from dataList, wrapping index back to 0.
 * llContent and llList are only set in onBindViewHolder, so update and the ticker change nothing
 * on screen before a bind. Item views and BuyListItemAdapter are given callbacks that call
 * mPresenter.buyGoods.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.BuyingUserBean
import com.ixsato.tangguo.presenter.GoodsDetailPresenter
import com.ixsato.tangguo.ui.customview.BuyListItemView
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.AnimationUtils
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

class GoodsInfoBuyListAdapter(context: Context, private val mPresenter: GoodsDetailPresenter) :
    BaseDelegateAdapter<Any>(context) {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.GoodsInfoBuyListAdapter.ordinal
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_goods_info_buy_list
    }

    private var llContent: LinearLayout? = null
    private var llList: LinearLayout? = null
    /**
     * update passes the full user list to this adapter.
     */
    private val adapter = BuyListItemAdapter(mContext) { mPresenter.buyGoods() }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        llContent = holder.getView<LinearLayout>(R.id.llBuyList)
        llList = holder.getView<LinearLayout>(R.id.llList)
        // Adds and removes of the ticker's children run through the transition from
        // AnimationUtils.
        llList?.layoutTransition = AnimationUtils().getTransition()
    }

    /**
     * This is the next dataList position the ticker appends; it starts at 2 because update already
     * shows entries 0 and 1.
     */
    private var index = 2
    private var dataList: ArrayList<BuyingUserBean> = arrayListOf()
    fun update(dataList: ArrayList<BuyingUserBean>) {
        this.dataList = dataList
        adapter.setDatas(dataList)
        llContent?.visibility = View.VISIBLE
        // At most two entries are added here, and an empty list adds nothing.
        if (dataList.size >= 1) {
            llList?.addView(getItemView(dataList[0]))
        }
        if (dataList.size >= 2) {
            llList?.addView(getItemView(dataList[1]))
        }
    }

    /**
     * Slides the view up when isOut is true, otherwise down, by 55 dp over 200 ms; fillAfter keeps
     * it at the end offset.
     */
    private fun setAnimation(view: View?, isOut: Boolean) {
        if (view == null) return
        val animation = if (isOut) {
            TranslateAnimation(
                0f,
                0f,
                0f,
                -DisplayUtils.dp2px(mContext, 55f).toFloat()
            )
        } else {
            TranslateAnimation(
                0f,
                0f,
                0f,
                DisplayUtils.dp2px(mContext, 55f).toFloat()
            )
        }
        animation.duration = 200
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // The view leaves llList as soon as the slide starts, so the list is one child
                // shorter when handleMessage appends the next item.
                llList?.removeView(view)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

            }

        })
        view.startAnimation(animation)
    }

    init {
        setData(0)
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val v = llList?.getChildAt(0)
            setAnimation(v, true)
            // Wraps around the list; for example, with 3 users the appended positions run 2, 0, 1,
            // 2, and so on.
            if (index >= dataList.size) {
                index = 0
            }
            if (dataList.isNotEmpty()) {
                val itemView = getItemView(dataList[index])
                llList?.addView(itemView)
            }
            // The handler reschedules itself, so the ticker keeps running until
            // changeAnimationStatus(false) removes the pending message.
            sendEmptyMessageDelayed(0, 2000)
            index++
        }
    }

    /**
     * true schedules the first tick after 2000 ms, and false removes any pending what-0 message.
     */
    fun changeAnimationStatus(start: Boolean) {
        if (start) {
            handler.sendEmptyMessageDelayed(0, 2000)
        } else {
            handler.removeMessages(0)
        }
    }

    private fun getItemView(bean: BuyingUserBean): BuyListItemView {
        return BuyListItemView(mContext, bean) {
            mPresenter.buyGoods()
        }
    }

}
