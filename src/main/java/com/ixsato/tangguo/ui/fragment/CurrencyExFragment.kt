/*
 * Runs a screen where the user exchanges their gold balance, acting as the view for
 * CurrencyExPresenter. Setup starts a looping load animation and calls initData, request calls
 * requestData, and the presenter calls back through setBean, setCurrentIntegral, setJudgeGold and
 * getAdapter. The fields gold and ratio are shared between setBean and setCurrentIntegral, which
 * both rebuild the estimated-value line from them. Ratio starts as "0" and only setBean replaces
 * it, so the estimate uses the real ratio only after a bean has arrived.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.bean.CurrencyExBean
import com.ixsato.tangguo.ui.activity.AppRouteActivity
import com.ixsato.tangguo.ui.customview.NoScrollGridView
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.CurrencyExContract
import com.ixsato.tangguo.presenter.CurrencyExPresenter
import com.ixsato.tangguo.ui.adapter.CurrencyExAdapter
import com.ixsato.tangguo.utils.Util
import com.ixsato.tangguo.utils.MathUtils
import com.ixsato.tangguo.utils.RxView
import javax.inject.Inject

@SuppressLint("SetTextI18n")
class CurrencyExFragment : BaseTitleBarFragment(), RxView.Action1, CurrencyExContract.CurrencyExViewI, RxView.OnItemClickFace {
    /**
     * Applies the dark title-bar background as a side effect before returning the layout resource.
     */
    override fun getLayoutView(): Int {
        setBarDrawable(R.drawable.gradient_bg_black_1e1e1e, false)
        return R.layout.fragment_currency_exchange
    }

    @Inject
    lateinit var mPresenter: CurrencyExPresenter
    /**
     * Filled from the loaded bean and handed to the record screen; stays 0 if the record button is
     * tapped before setBean.
     */
    private var logType = 0
    private var limitText = ""
    private var gold = "0"
    /**
     * Kept as a string because MathUtils.mul takes the balance and ratio as strings.
     */
    private var ratio = "0"
    /**
     * Grid item taps go straight to the presenter by position.
     */
    override fun onItemClick(position: Int) {
        mPresenter.selectItem(position)
    }

    override fun initialize() {
        setTitle("惠币兑换", R.color.white)
//         加载动画
        val loadImage: ImageView = requireView().findViewById(R.id.loadImage)
        (loadImage.drawable as AnimationDrawable).start()

        getTitleBar().leftImageView.setImageResource(R.mipmap.ic_title_bar_back_white)
        getTitleBar().setRightText("兑换记录", R.color.white)

        mPresenter.initData()
    }

    override fun setEvent() {
        super.setEvent()
        // One listener serves all three views, and onClick tells them apart by comparing
        // references.
        RxView.setOnClickListeners(this, getTitleBar().rightTextView, view?.findViewById<TextView>(R.id.tvReason), view?.findViewById<TextView>(R.id.tvExchange))
        RxView.setOnItemClickListeners(this, view?.findViewById<NoScrollGridView>(R.id.noGridView))
    }

    /**
     * Replaces the balance and rebuilds the estimate using the ratio last set by setBean.
     */
    override fun setCurrentIntegral(integral: String) {
        gold = integral
        view?.findViewById<TextView>(R.id.tvGold)?.text = "$gold"
        view?.findViewById<TextView>(R.id.tvValue)?.text = "金币等值≈${MathUtils.mul(gold, ratio, 2)}元"
    }

    /**
     * The disabled state both greys the button and stops it from delivering clicks, so exchange
     * cannot be triggered while the balance is too low.
     */
    override fun setJudgeGold(isAdequate: Boolean) {
        if (isAdequate) {
            view?.findViewById<TextView>(R.id.tvExchange)?.background = Util.getResDrawable(context, R.drawable.gradient_bg_black_1e1e1e_c20)
            view?.findViewById<TextView>(R.id.tvExchange)?.text = "点击兑换"
            view?.findViewById<TextView>(R.id.tvExchange)?.isEnabled = true
        } else {
            view?.findViewById<TextView>(R.id.tvExchange)?.background = Util.getResDrawable(context, R.drawable.bg_gray_999_c20)
            view?.findViewById<TextView>(R.id.tvExchange)?.text = "金币不足"
            view?.findViewById<TextView>(R.id.tvExchange)?.isEnabled = false
        }
    }

    /**
     * Each branch looks its target view up again and compares by identity, so only these three
     * views act.
     */
    override fun onClick(view: View) {
        if (view == getTitleBar().rightTextView) {
            //兑换记录
            val bundle = Bundle()
            // Passes the type from the most recent bean so the record screen opens for that type.
            bundle.putInt("logType", logType)
            (activity as? AppRouteActivity)?.goToThisFragment(CurrencyRecordFragment::class.java, bundle)
        } else if (view == this.view?.findViewById<TextView>(R.id.tvReason)) {
            mPresenter.showReason()
        } else if (view == this.view?.findViewById<TextView>(R.id.tvExchange)) {
            //兑换惠币
            mPresenter.exchange()
        }
    }

    override fun request() {
        mPresenter.requestData()
    }

    /**
     * Stops the loading overlay before filling the fields, so the content shows even if later
     * lines find no view.
     */
    override fun setBean(bean: CurrencyExBean) {
//        停止动画
        loadAnimation()
        limitText = bean.limitTips
        ratio = "" + bean.ratio
        logType = bean.logType
        // The balance comes from the shared user info rather than the bean; if userInfo is null,
        // toString on the null value gives the text "null".
        gold = CommonDataManager.userInfo?.integral.toString()
        view?.findViewById<TextView>(R.id.tvGold)?.text = "$gold"
        view?.findViewById<TextView>(R.id.tvValue)?.text = "金币等值≈${MathUtils.mul(gold, ratio, 2)}元"
        view?.findViewById<TextView>(R.id.tvExchangeDesc)?.text = bean.ratioDesc
        view?.findViewById<TextView>(R.id.tvExchangeLitmit)?.text = bean.limitDesc
        view?.findViewById<TextView>(R.id.tvDesc)?.text = bean.rule
    }

    /**
     * Hides the overlay only while it is visible, so repeated setBean calls stop the animation
     * just once.
     */
    private fun loadAnimation() {
//         加载动画
        val loadView: LinearLayout? = view?.findViewById(R.id.loadView)
        loadView?.apply {
            if (visibility == View.VISIBLE) {
                // requireView throws if the fragment has no view, unlike the null-safe lookup
                // above.
                val loadImage: ImageView = requireView().findViewById(R.id.loadImage)
                (loadImage.drawable as AnimationDrawable).stop()
                visibility = View.GONE
            }
        }
    }

    /**
     * The presenter builds the adapter and this only attaches it to the grid.
     */
    override fun getAdapter(adapter: CurrencyExAdapter) {
        view?.findViewById<NoScrollGridView>(R.id.noGridView)?.adapter = adapter
    }

}
