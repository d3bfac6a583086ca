/*
 * Shows one privilege item received through onEnter and lets the user pick a purchase quantity
 * from 1 to maxNum, using the minus and plus buttons or by typing in etNum. Each change shows new
 * totals: the original price, the promotional price and the saving, each multiplied by the count.
 * The field num holds the current count and is shared by onClick and afterTextChanged. The
 * purchase button passes the product id and count to the presenter. onEnter must store the bean
 * before initialize reads it.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.bean.PrivilegesItemBean
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.TfContract
import com.ixsato.tangguo.presenter.TfPurVoucherPresenter
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.MathUtils
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.SiteIconUtils

import kotlinx.android.synthetic.main.fragment_tf_pv.*
import java.math.BigDecimal
import javax.inject.Inject

class TfPurVoucherFragment : BaseTitleBarFragment(), RxView.Action1, TextWatcher, TfContract.MtPurchaseViewI, View.OnClickListener {
  @Inject
  lateinit var mPresenter: TfPurVoucherPresenter

  private var titles: String = ""
  private var num = 1
  /**
   * Stays an empty default unless onEnter receives a PrivilegesItemBean.
   */
  private var bean: PrivilegesItemBean = PrivilegesItemBean() //单个称信息

  override fun getLayoutView(): Int {
    setBarColor(R.color.white, true)
    return R.layout.fragment_tf_pv
  }

  /**
   * Read from the config once, when the fragment instance is built, so later config changes do not
   * affect this page.
   */
  private val maxNum = CommonDataManager.config.equity_card_max


  override fun onEnter(data: Any?) {
    super.onEnter(data)
    // Any other data type shows an error toast and closes the hosting activity.
    if (data is PrivilegesItemBean) {
      bean = data
    } else {
      showToast("数据错误，请重试")
      activity?.finish()
    }


  }

  @SuppressLint("SetTextI18n")
  override fun initialize() {
    setTitle(bean.c_title)

    (loadImage.drawable as AnimationDrawable).start()


    tvTitle?.text = bean.title

    ImageViewBind.setImage(context, ivImg, bean.img, null, "fitCenter")

    tvOldPrice.text = "¥" + bean.price
    tvPrice?.text = bean.promotion_price.toString()
    tvZk?.text = bean.discount.toString() + "折"
    tvDesc?.text = SiteIconUtils.getSiteName() + "专享价"
    tvNotice?.text = CommonDataManager.config.equity_card_desc
    tvMtDesc?.setHtmlFromString(bean.remark)

    //动态关联数据
    tvOp?.text = bean.price.toString()
    // Strike-through is added to the existing paint flags.
    tvOp?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }//中划线
    tvTPrice?.text = bean.promotion_price.toString()
    tvLitmitNum.text = "限购" + maxNum + "件"
    // The saving for one item is the original price minus the promotional price, worked out in
    // BigDecimal before MathUtils formats it.
    val saveMoney = MathUtils.format(BigDecimal(bean.price).subtract(BigDecimal(bean.promotion_price)))
    tvSaveMoney?.text = "立省" + saveMoney + "元"



    hideLoadView()


  }

  override fun setEvent() {
    super.setEvent()
    // The three layout rows go through RxView, while the buttons and the text watcher are wired
    // directly.
    RxView.setOnClickListeners(this, llCs, llOrder, llPurchase)
    ivReduce.setOnClickListener(this)
    ivAdd.setOnClickListener(this)
    etNum?.addTextChangedListener(this)
  }


  // 请求
  override fun request() {

  }


  @SuppressLint("SetTextI18n")
  override fun onClick(view: View?) {
    when {
      view == ivReduce -> {
        // The count never drops below 1, and the reduce icon changes to icon_tf_reduce once 1 is
        // reached.
        if (num > 1) {
          num--

          if (num == 1) {
            ivReduce.setImageResource(R.mipmap.icon_tf_reduce)
          } else {
            ivReduce.setImageResource(R.mipmap.icon_tf_reduces)
          }


        } else {
          ivReduce.setImageResource(R.mipmap.icon_tf_reduce)
        }
        ivAdd.setImageResource(R.mipmap.icon_tf_adds)
        // setText also fires afterTextChanged, which recomputes the same totals for the same num.
        etNum?.setText("" + num)
        //刷新支付数据
        tvOp?.text = MathUtils.format(BigDecimal(bean.price * num))
        tvTPrice?.text = MathUtils.format(BigDecimal(bean.promotion_price * num))
        tvSaveMoney?.text = "立省" + MathUtils.format(BigDecimal((bean.price - bean.promotion_price) * num)) + "元"

      }
      view == ivAdd -> {
        // Pressing plus at maxNum leaves the count unchanged and only sets the add icon to
        // icon_tf_add.
        if (num < maxNum) {
          num++
          etNum?.setText("" + num)
          //刷新支付数据
          tvOp?.text = MathUtils.format(BigDecimal(bean.price * num))
          tvTPrice?.text = MathUtils.format(BigDecimal(bean.promotion_price * num))
          tvSaveMoney?.text = "立省" + MathUtils.format(BigDecimal((bean.price - bean.promotion_price) * num)) + "元"

          if (num == maxNum) {
            ivAdd.setImageResource(R.mipmap.icon_tf_add)
          } else {
            ivAdd.setImageResource(R.mipmap.icon_tf_adds)
          }

        } else {
          ivAdd.setImageResource(R.mipmap.icon_tf_add)

        }
        ivReduce.setImageResource(R.mipmap.icon_tf_reduces)

      }
      view == llCs -> {
        val url = CommonDataManager.config.server_url
        AppRoute.jumpToUrl(url, "", false)
      }

      view == llOrder -> {
        AppRoute.openPage("moOne")
      }

      view == llPurchase -> {
        // The count is sent as a string along with titles and the product id.
        mPresenter.purchase(titles, bean.product_id, num.toString())

      }
    }
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

  }

  /**
   * Typed text overrides num, held within 1..maxNum; empty text keeps the previous count.
   */
  override fun afterTextChanged(s: Editable?) {
    val num = etNum.text.toString()
    if (!TextUtils.isEmpty(num)) {
      // Non-numeric or out-of-Long text becomes maxNum, and the value is then clamped to
      // 1..maxNum. For example, "0" becomes 1 and "999" with maxNum 5 becomes 5.
      this.num = (num.toLongOrNull() ?: maxNum.toLong()).coerceAtMost(maxNum.toLong()).coerceAtLeast(1L).toInt()
      // The text is rewritten only when clamping changed it, so the re-entrant afterTextChanged
      // call sees matching text and stops.
      if (num != this.num.toString()) {
        etNum?.setText("" + this.num)
        // Puts the cursor back at the end after the text is replaced.
        etNum?.setSelection(etNum.text.length)
      }
      //刷新支付数据
      tvOp?.text = MathUtils.format(BigDecimal(bean.price * this.num))
      tvTPrice?.text = MathUtils.format(BigDecimal(bean.promotion_price * this.num))
      tvSaveMoney?.text = "立省" + MathUtils.format(BigDecimal((bean.price - bean.promotion_price) * this.num)) + "元"

    }

  }

  private fun hideLoadView() {
    // The visibility check makes a second call do nothing, so the animation is stopped only once.
    if (loadView != null && loadView.visibility == View.VISIBLE) {
      (loadImage.drawable as AnimationDrawable).stop()
      loadView.visibility = View.GONE
    }
  }


  override fun onDestroyView() {
    super.onDestroyView()

  }
}
