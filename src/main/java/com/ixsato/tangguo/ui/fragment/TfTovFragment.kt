/*
 * Shows the vouchers bought in one order. onEnter stores the order id, request passes it to the
 * injected presenter, and setData receives the loaded bean plus a ready pager adapter. setData
 * fills the order texts, keeps the card list, installs the adapter and sizes the pager for the
 * first card, then stops the loading animation that initialize started. Later page changes reread
 * that card list to update the "n/size" counter and the pager height, so setData must run before
 * any page event matters.
 */
package com.ixsato.tangguo.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.bean.TovInfoBean
import com.ixsato.tangguo.bean.enums.EventTypes
import com.ixsato.tangguo.bean.local.StringEvent
import com.ixsato.tangguo.ui.adapter.TfTovPagerAdapter
import com.ixsato.tangguo.ui.widget.text.HtmlTextView

import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.contract.TfContract
import com.ixsato.tangguo.presenter.TfTovPresenter
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

import org.greenrobot.eventbus.EventBus

import javax.inject.Inject

class TfTovFragment : BaseTitleBarFragment(), TfContract.MtTovViewI, ViewPager.OnPageChangeListener, RxView.Action1 {
    @Inject
    lateinit var mPresenter: TfTovPresenter

    /**
     * Never reassigned in this class, so the first counter setData shows is always for the first
     * card.
     */
    private var currentPos = 0

    /**
     * Empty until setData replaces it. updateCountText and setViewPagerHeight both index into it.
     */
    private var cardList = arrayListOf<TovInfoBean.Card>()

    /**
     * Stays empty unless onEnter receives a String. Other data types are ignored.
     */
    private var orderId = ""

    override fun getLayoutView(): Int {
        setBarColor(R.color.white, true)
        return R.layout.fragment_tf_tov
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        if (data != null) {
            if (data is String) {
                orderId = data
            }
        }
    }

    override fun initialize() {
        // The cast needs the loadImage drawable to be an AnimationDrawable. hideLoading stops this
        // same drawable.
        val animation = requireView().findViewById<ImageView>(R.id.loadImage).drawable
        (animation as AnimationDrawable).start()
    }

    override fun setEvent() {
        super.setEvent()
        view?.findViewById<ViewPager>(R.id.viewPager)?.addOnPageChangeListener(this)
        RxView.setOnClickListeners(
            this,
            requireView().findViewById<LinearLayout>(R.id.llCs),
            requireView().findViewById<TextView>(R.id.tvAround)
        )
    }

    override fun onClick(view: View) {
        // Each branch compares the clicked view to a fresh lookup. If the view is gone, both
        // lookups give null and no branch runs.
        when (view) {
            this.view?.findViewById<LinearLayout>(R.id.llCs) -> AppRoute.jumpToUrl(
                Constants.URL.CUSTOMSERVICE, "客服", false)
            this.view?.findViewById<TextView>(R.id.tvAround) -> {
                // Opens the main screen first, then posts TO_EQUITY through EventBus for any
                // subscriber to that event.
                ARouter.getInstance().build("/sweet/MainActivity").navigation()
                EventBus.getDefault().post(StringEvent(EventTypes.TO_EQUITY))
            }
        }
    }

    override fun request() {
        mPresenter.requestTovInfo(orderId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun setData(bean: TovInfoBean, pagerAdapter: TfTovPagerAdapter) {
        setTitle(bean.c_title)
        cardList = bean.card_list
        ImageViewBind.setImage(
            context, requireView().findViewById<ImageView>(R.id.ivImg), bean.img,
            null, "round", 10
        )
        view?.findViewById<TextView>(R.id.tvTitle)?.text = bean.title
        view?.findViewById<TextView>(R.id.tvOrderNum)?.text = "订单编号:$orderId"

        view?.findViewById<TextView>(R.id.tvPurMoney)?.text = "购买金额:¥${bean.pay_price}"

        view?.findViewById<TextView>(R.id.tvEffectTime)?.text = "有效日期：${bean.use_end}前有效"

        // With no cards, the whole card area is hidden.
        if (cardList.size == 0) {
            requireView().findViewById<RelativeLayout>(R.id.rlCardList).visibility = View.GONE
        }

        // The counter is only shown for two or more cards. A single card, or none, gets the plain
        // title with no count.
        if (bean.card_list.size > 1) {
            requireView().findViewById<TextView>(R.id.tvText).visibility = View.VISIBLE
            updateCountText(this.currentPos)
        } else {
            requireView().findViewById<TextView>(R.id.tvText).visibility = View.GONE
            view?.findViewById<TextView>(R.id.tvThq)?.text = "我的兑换券"
        }

        view?.findViewById<HtmlTextView>(R.id.tvMtDesc)?.setHtmlFromString(bean.remark)

        val mViewPager: ViewPager = requireView().findViewById(R.id.viewPager)

        mViewPager.adapter = pagerAdapter
        // With an empty card list, the loop in setViewPagerHeight never runs, so index 0 is never
        // read.
        setViewPagerHeight(0)

        hideLoading()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Keeps the counter and the pager height in step with the card now on screen.
     */
    override fun onPageSelected(pos: Int) {
        updateCountText(pos)
        setViewPagerHeight(pos)
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountText(pos: Int) {
        val size = cardList.size
        val realSize = pos + 1
        // For pos 1 and three cards, realSize is 2, giving "(2/3)" with the 2 in the highlight
        // colour. tvText gets the plain "2/3".
        val html = "我的兑换券(<font color='#ff3600'>$realSize</font>/$size)"
        view?.findViewById<TextView>(R.id.tvThq)?.text =
            Util.formatHtml(html)
        requireView().findViewById<TextView>(R.id.tvText).text = "$realSize/$size"
    }

    /**
     * The height depends only on the card at pos. Types 3 and 4 get 130dp and every other type
     * gets 197dp. The loop repeats the same assignment once per card, so pos must be below
     * cardList.size whenever the list is non-empty.
     */
    private fun setViewPagerHeight(pos: Int) {
        val size = cardList.size
        for (i in 0 until size) {
            if (cardList[pos].card_type == 4 || cardList[pos].card_type == 3) {
                val params: ViewGroup.LayoutParams = requireView().findViewById<ViewPager>(
                        R.id.viewPager
                    ).layoutParams
                params.height = DisplayUtils.dp2px(context, 130f)
            } else {
                val params: ViewGroup.LayoutParams = requireView().findViewById<ViewPager>(
                        R.id.viewPager
                    ).layoutParams
                params.height = DisplayUtils.dp2px(context, 197f)
            }
            requireView().findViewById<ViewPager>(R.id.viewPager).requestLayout()
        }
    }


    private fun hideLoading() {
        // Returns early once the view is destroyed or has no loadView.
        if (view?.findViewById<LinearLayout>(R.id.loadView) == null) {
            return
        }
        val loadView: LinearLayout? = view?.findViewById(R.id.loadView)
        // The visibility check makes repeat calls no-ops after the first one has hidden the view.
        if (loadView != null && loadView.visibility == View.VISIBLE) {
            val animation = requireView().findViewById<ImageView>(R.id.loadImage).drawable
            (animation as AnimationDrawable).stop()
            requireView().findViewById<LinearLayout>(R.id.loadView).visibility = View.GONE
        }
    }
}
