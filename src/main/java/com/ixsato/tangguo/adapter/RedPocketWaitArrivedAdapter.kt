/*
 * Shows each OrderBean as one row of a vlayout delegate list, and picks its labels, visibility,
 * price field and click action from order_type 0, 1 or 2. onBindViewHolder resets the shared views
 * to defaults, then changes them for the row's type. For type 0 it also starts a countdown through
 * startCountDownTimer, which tracks each timer in countDownMap so cancelAllTimers can stop them
 * later. The proportions list set by updateProportion is read only when a type-0 row with free ==
 * 0 is clicked and opens CommissionDialog.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.dialog.CommissionDialog
import com.ixsato.tangguo.presenter.RedPocketWaitArrivedPresenter
import com.ixsato.tangguo.ui.customview.DefaultCountDownTimer
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.TimeUtils
import com.ixsato.tangguo.utils.TimerUtils
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.bean.ProportionBean

class RedPocketWaitArrivedAdapter(
    context1: Context, private val mPresenter: RedPocketWaitArrivedPresenter
) : BaseDelegateAdapter<OrderBean>(context1) {
    /**
     * Offset in milliseconds that is subtracted from the device clock before the time left is
     * worked out; with 0 the device time is used as it is, and with 2000 "now" is taken as 2 s
     * earlier.
     */
    var tempTime = 0L
    /**
     * Running timers, keyed by the hash code of the text view each one drives; a recycled view
     * keeps its key, so its newer timer replaces the older entry.
     */
    private var countDownMap = SparseArray<CountDownTimer>()
    /**
     * Passed to CommissionDialog; it stays empty until updateProportion is called.
     */
    private var proportions = arrayListOf<ProportionBean>()

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = LinearLayoutHelper()
        helper.setBgColor(Color.parseColor("#f1f1f1"))
        helper.setDividerHeight(16)
        return helper
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_red_packet_wait_arrived
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        val tvRedPackPrice = holder.getView<TextView>(R.id.tvRedPackPrice)
        val tvType = holder.getView<TextView>(R.id.tvType)
        val llUser = holder.getView<LinearLayout>(R.id.llUser)
        val ivUser = holder.getView<ImageView>(R.id.ivUser)
        val tvUser = holder.getView<TextView>(R.id.tvUser)
        val llZlProgress = holder.getView<LinearLayout>(R.id.llZlProgress)
        val progressBar = holder.getView<ProgressBar>(R.id.progressBar)
        val tvProgressNumDesc = holder.getView<TextView>(R.id.tvProgressNumDesc)
        val tvTypeDesc = holder.getView<TextView>(R.id.tvTypeDesc)
        val tvDetail = holder.getView<TextView>(R.id.tvDetail)
        val ivGoodImage = holder.getView<ImageView>(R.id.ivGoodImage)
        val tvGoodTitle = holder.getView<TextView>(R.id.tvGoodTitle)
        val tvGoodTime = holder.getView<TextView>(R.id.tvGoodTime)
        val tvZlTime = holder.getView<TextView>(R.id.tvZlTime)
        val llCountDownTimer = holder.getView<LinearLayout>(R.id.llCountDownTimer)
        val llOrderInfo = holder.getView<LinearLayout>(R.id.llOrderInfo)
        // Holders are recycled, so every bind first restores these defaults; otherwise a view
        // hidden by one order type would stay hidden for the next row.
        tvTypeDesc?.visibility = View.VISIBLE
        llOrderInfo?.visibility = View.VISIBLE
        llCountDownTimer?.visibility = View.GONE
        tvDetail?.setBackgroundResource(R.drawable.frame_them_red_c20)
        tvDetail?.setTextColor(Util.getResColor(mContext, R.color.them_red))

        // Any other order_type keeps only the defaults above plus the shared product fields set
        // after this block.
        when (bean.order_type) {
            0 -> {//助力红包待完成
                tvType?.text = "助力红包"
                llCountDownTimer?.visibility = View.VISIBLE
                tvTypeDesc?.visibility = View.GONE
                llUser?.visibility = View.GONE
                llZlProgress?.visibility = View.GONE
                tvDetail?.text = "点击领取"
                tvDetail?.setTextColor(Util.getResColor(mContext, R.color.white))
                tvDetail?.setBackgroundResource(R.drawable.bg_them_red_c20)
                startCountDownTimer(tvZlTime, bean.end_time)
                // free == 0 shows user_money; any other value shows pay_price.
                if (bean.free == 0) {
                    tvRedPackPrice?.text = bean.user_money
                } else {
                    tvRedPackPrice?.text = bean.pay_price
                }
            }
            1 -> {//助力红包进度
                tvType?.text = "助力红包"
                llUser?.visibility = View.GONE
                llZlProgress?.visibility = View.VISIBLE
                // With bb_num 5 and bb_use_num 3, the bar is three-fifths full and the text reads
                // 3/5.
                progressBar?.max = bean.bb_num
                progressBar?.progress = bean.bb_use_num
                val textRedPacketProgress =
                    "<font color='#ea2640'>${bean.bb_use_num}</font>/${bean.bb_num}个好友已经助力,已领取<font color='#ea2640'>${bean.bb_use_money}元</font>"
                tvProgressNumDesc?.text = Util.formatHtml(textRedPacketProgress)
                // When every needed friend has helped, only the label changes; the click handler
                // below does nothing in that case.
                if (bean.bb_use_num == bean.bb_num) {
                    tvDetail?.text = "去确认收货"
                } else {
                    tvDetail?.text = "去邀请助力"
                }
                tvTypeDesc?.text = "确认收货后可提现"
                if (bean.free == 0) {
                    tvRedPackPrice?.text = bean.bb_money
                } else {
                    tvRedPackPrice?.text = bean.pay_price
                }

            }
            2 -> {//分享到微信
                tvType?.text = "我帮好友助力"
                llUser?.visibility = View.VISIBLE
                ImageViewBind.setImage(mContext, ivUser, bean.headimg, imageOption = "circleCrop")
                tvUser?.text = bean.nickname
                llZlProgress?.visibility = View.GONE
                tvDetail?.text = "提醒好友收货"
                tvTypeDesc?.text = "好友确认收货后可提现"
                llOrderInfo?.visibility = View.GONE
                tvRedPackPrice?.text = bean.cc_get_money

            }
        }
        // These product fields are set for every order type.
        ImageViewBind.setImage(mContext, ivGoodImage, bean.pic, imageOption = "corner")
        tvGoodTitle?.text = bean.title
        tvGoodTime?.text = TimeUtils.getYMDHMS(bean.create_time)

        // The click reads the bean captured at this bind, so it acts on the order the row showed
        // when it was bound.
        RxView.setOnClickListeners({
            when (bean.order_type) {
                0 -> {//助力红包待完成
                    // With free == 0, the dialog result is passed to openHelp as a second
                    // argument; otherwise openHelp gets only the bean.
                    if (bean.free == 0) {
                        CommissionDialog(mContext, bean, proportions) {
                            mPresenter.openHelp(bean, it)
                        }.show()
                    } else {
                        mPresenter.openHelp(bean)
                    }


                }
                1 -> {//助力红包进度
                    // Opens the help page only while bb_use_num is still below bb_num.
                    if (bean.bb_use_num != bean.bb_num) {
                        AppRoute.jumpToUrl("http://web.shop.example/order/help", "", orderId = bean.id)
                    }

                }
                2 -> {//分享到微信
                    // Launches another installed app by its package name.
                    AppUtils.jumpApp(mContext, "com.tencent.mm", "微信")
                }
            }
        }, tvDetail)
    }

    /**
     * end_time is in seconds and the clock is in milliseconds, hence the factor 1000. For example,
     * endTime 1,000,100 and an adjusted now of 1,000,000,000 ms leave 100,000 ms, which is 100 s.
     * If no time is left, no new timer is made and the view text is not touched.
     */
    private fun startCountDownTimer(tvZlTime: TextView?, endTime: Long) {
        // A recycled view may still carry the timer from its earlier row; it is cancelled first so
        // two timers never write to the same view.
        val downTimer = tvZlTime?.getTag()
        if (downTimer is DefaultCountDownTimer) {
            downTimer.cancel()
        }
        val nowTime = System.currentTimeMillis() - tempTime
        val getTime = endTime * 1000 - nowTime
        if (getTime > 0) {
            // Pattern shows days, then hours:minutes:seconds.
            val countDownTimer = TimerUtils.getTimer(3, mContext, getTime, "dd天HH:mm:ss", R.drawable.timer_shape2)
            countDownTimer
                .setTimerPadding(8, 8, 8, 8)
                .setTimerTextColor(ContextCompat.getColor(mContext, R.color.them_f60000))
                .setTimerTextSize(30)
                .setTimerGapColor(ContextCompat.getColor(mContext, R.color.them_f60000))
                .setmDateTv(tvZlTime)

            // The tag lets the next bind of this same view find this timer and cancel it.
            tvZlTime?.setTag(countDownTimer)
            countDownMap.put(tvZlTime?.hashCode()!!, countDownTimer)
        }
    }

    /**
     * Finds the old bean by equality, puts the new one in its slot and redraws the whole list.
     */
    fun notifyItem(oldOrderBean: OrderBean, newOrderBean: OrderBean) {
        val position = mDatas.indexOf(oldOrderBean)
        mDatas[position] = newOrderBean
        notifyDataSetChanged()
    }

    /**
     * Keeps the given list itself, so later changes made by the caller show up in the next dialog.
     */
    fun updateProportion(dataList: ArrayList<ProportionBean>) {
        this.proportions = dataList
    }

    /**
     * Cancels each tracked timer but leaves the entries in the map; call it when the list's screen
     * goes away.
     */
    fun cancelAllTimers() {
        val cSize = countDownMap.size()
        for (i in 0 until cSize) {
            val vii = countDownMap[countDownMap.keyAt(i)]
            vii?.cancel()
        }
    }

}
