/*
 * Binds a list of OrderBean orders into vlayout rows showing image, title, status text and an
 * action label whose text, color and click result depend on the order status. For an unpaid order
 * (status 0) a per-second CountDownTimer on the action label counts down to the payment deadline.
 * When the deadline passes, the row's status is set to -1 and the whole list is redrawn, so the
 * row rebinds as expired. Each started timer is stored two ways: as the label's view tag, so
 * rebinding a recycled label cancels the old timer, and in countDownMap, so cancelAllTimers can
 * stop every registered timer. tempTime is a public offset applied to the current time when the
 * remaining time is computed.
 */
package com.ixsato.tangguo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.presenter.MoOneItemPresenter
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter
import com.ixsato.tangguo.utils.TimeUtils
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.Util

@SuppressLint("SetTextI18n")
class MoOneItemAdapter(
    private val context: Context,
    private val mPresenter: MoOneItemPresenter
) : BaseDelegateAdapter<OrderBean>(context) {
    /**
     * Keyed by the label's hashCode, so a recycled label replaces its own earlier entry rather
     * than adding a second one.
     */
    private var countDownMap: SparseArray<CountDownTimer> = SparseArray()
    /**
     * Milliseconds subtracted from System.currentTimeMillis() in startCountDownTimer; at 0 the
     * device clock is used unchanged.
     */
    var tempTime: Long = 0
    /**
     * Cancels every timer in countDownMap but leaves the entries in the map.
     */
    fun cancelAllTimers() {
        val size = countDownMap.size()
        for (i in 0 until size) {
            countDownMap[countDownMap.keyAt(i)]?.cancel()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_mo_one_item
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val linearLayoutHelper = LinearLayoutHelper()
        // Adds 7dp of padding below the block of rows.
        linearLayoutHelper.setPaddingBottom(DisplayUtils.dp2px(context, 7f))
        return linearLayoutHelper
    }

    override fun onBindViewHolder(holder: BaseDelegateAdapter.ViewHolder, position: Int) {
        val ivImg = holder.getView(R.id.ivImg) as ImageView
        val tvTitle = holder.getView(R.id.tvTitle) as TextView
        val tvUseEnd = holder.getView(R.id.tvUseEnd) as TextView
        val tvStatus = holder.getView(R.id.tvStatus) as TextView
        val tvSee = holder.getView(R.id.tvSee) as TextView
        val llTop = holder.getView<View>(R.id.llTop)
        val bean: OrderBean = mDatas[position]
        ImageViewBind.setImage(context, ivImg, bean.img, null, "round", 10)
        tvTitle.text = bean.title
        // A status outside 0 and -1 to 5 matches no branch, so the recycled views keep whatever
        // text, color and visibility an earlier bind left.
        when (bean.status) {
            0 -> {
                tvUseEnd.visibility = View.GONE
                tvStatus.text = Util.formatHtml("状态：<font color='#ff0034'>未支付</font>")
                tvSee.setTextColor(Util.getResColor(context, R.color.yellow_da9e36))
                // The text of tvSee is left to the timer, which writes it on each tick, or at once
                // if the deadline has already passed.
                startCountDownTimer(tvSee, bean.pay_endtime, position)
            }
            -1 -> {
                tvUseEnd.visibility = View.GONE
                tvStatus.text = Util.formatHtml("状态：已失效")
                // Every non-zero branch cancels the timer tagged on tvSee, because a recycled
                // label may still carry a countdown that would keep overwriting its text.
                cancelCountDownerTimer(tvSee)
                tvSee.text = "已失效"
                tvSee.setTextColor(Util.getResColor(context, R.color.text_999))
            }
            1 -> {
                tvUseEnd.visibility = View.VISIBLE
                tvStatus.text = Util.formatHtml("状态：<font color='#ff0034'>已支付</font>")
                cancelCountDownerTimer(tvSee)
                tvSee.text = "查看详情"
                tvSee.setTextColor(Util.getResColor(context, R.color.yellow_da9e36))
                tvUseEnd.text = "使用到期时间：" + bean.use_end
            }
            2 -> {
                tvUseEnd.visibility = View.VISIBLE
                tvStatus.text = Util.formatHtml("状态：<font color='#ff0034'>已完成</font>")
                cancelCountDownerTimer(tvSee)
                tvSee.text = "查看详情"
                tvSee.setTextColor(Util.getResColor(context, R.color.yellow_da9e36))
                tvUseEnd.text = "使用到期时间：" + bean.use_end
            }
            3 -> {
                tvUseEnd.visibility = View.GONE
                tvStatus.text = Util.formatHtml("状态：已退款")
                cancelCountDownerTimer(tvSee)
                tvSee.text = "查看详情"
                tvSee.setTextColor(Util.getResColor(context, R.color.yellow_da9e36))
            }
            4 -> {
                tvUseEnd.visibility = View.GONE
                tvStatus.text = Util.formatHtml("状态：售后中")
                cancelCountDownerTimer(tvSee)
                tvSee.text = "查看详情"
                tvSee.setTextColor(Util.getResColor(context, R.color.yellow_da9e36))
            }
            5 -> {
                tvUseEnd.visibility = View.VISIBLE
                tvStatus.text = Util.formatHtml("状态：<font color='#ff0034'>待收货</font>")
                cancelCountDownerTimer(tvSee)
                tvSee.text = "查看详情"
                tvSee.setTextColor(Util.getResColor(context, R.color.yellow_da9e36))
                tvUseEnd.text = "使用到期时间：" + bean.use_end
            }
        }
        // This is read after the when so the margin follows the branch taken: 8dp when the expiry
        // line shows, 30dp when it is hidden; the cast requires llTop to sit in a LinearLayout.
        val lp = llTop.layoutParams as LinearLayout.LayoutParams
        if (tvUseEnd.visibility == View.VISIBLE) {
            lp.setMargins(0, DisplayUtils.dp2px(context, 8.0f), 0, 0)
        } else {
            lp.setMargins(0, DisplayUtils.dp2px(context, 30.0f), 0, 0)
        }
        llTop.layoutParams = lp

        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                // An unpaid order pays on click. Any other status only reports the click to
                // AppRoute with the order id.
                if (bean.status == 0) mPresenter.payOrder(bean.id) else {
                    val adItemBean = AdItemBean()
                    adItemBean.type = "tfTov"
                    adItemBean.data = bean.id.toString()
                    AppRoute.adJump(adItemBean)
                }
            }
        }, tvSee)
    }

    private fun startCountDownTimer(textView: TextView, endTime: Long, pos: Int) {
        // endTime is in seconds. For example, with endTime 1000, now 940,000 ms and tempTime 0,
        // the result is 1,000,000 − 940,000 = 60,000 ms, a one-minute countdown.
        val endTimeL = endTime * 1000 - (System.currentTimeMillis() - tempTime)
        val task = textView.getTag()
        // Stops a countdown left on this recycled label so two timers never write the same view.
        if (task != null && task is CountDownTimer) {
            task.cancel()
        }
        if (endTimeL > 0) {
            val countDownTimer: CountDownTimer = object : CountDownTimer(endTimeL, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    textView.text =
                        "去支付" + TimeUtils.formatDuration(millisUntilFinished, "mm:ss")
                }

                override fun onFinish() {
                    textView.text =
                        "去支付00:00"
                    // pos was captured at bind time, so the expiry is written to that index of
                    // mDatas; the redraw then takes the -1 branch for the row.
                    mDatas[pos].status = -1
                    // Posting defers the redraw until the current callback or bind pass has
                    // returned, rather than notifying from inside it.
                    Handler().post { notifyDataSetChanged() }
                }
            }
            countDownTimer.start()
            textView.tag = countDownTimer
            // Registers the timer so cancelAllTimers can reach it even after the label is no
            // longer bound.
            countDownMap.put(textView.hashCode(), countDownTimer)
        } else {
            textView.text =
                "去支付00:00"
            mDatas[pos].status = -1
            Handler().post { notifyDataSetChanged() }
        }


    }

    /**
     * Only cancels the timer; the tag and the countDownMap entry stay, and cancelling the same
     * timer again later does nothing further.
     */
    private fun cancelCountDownerTimer(textView: TextView) {
        val task = textView.getTag()
        if (task != null && task is CountDownTimer) {
            task.cancel()
        }
    }
}
