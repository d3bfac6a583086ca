/*
 * Shows the redemption-code page, with its title taken from the String passed to onEnter or left
 * at the default. initialize fills the fields with fixed text and then hides the loading
 * animation. Each of the copy, service and continue controls only shows a toast.
 */
package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.contract.TfContract
import com.ixsato.tangguo.presenter.TfpvResultPresenter
import com.ixsato.tangguo.utils.RxView
import kotlinx.android.synthetic.main.fragment_tf_pv_result.*
import javax.inject.Inject

/**
 * 查看兑换码
 */
class TfPvResultFragment : BaseTitleBarFragment(), RxView.Action1, TfContract.MtPvResultViewI {

  @Inject
  lateinit var mPresenter: TfpvResultPresenter

  private var titles: String = "美团外卖券"

  override fun getLayoutView(): Int {
    setBarColor(R.color.white, true)
    return R.layout.fragment_tf_pv_result
  }

  override fun onEnter(data: Any?) {
    super.onEnter(data)
    // A non-null value that is not a String makes this cast throw ClassCastException.
    if (data != null) {
      titles = data as String
    }
  }

  override fun initialize() {
    setTitle(titles)
    (loadImage.drawable as AnimationDrawable).start()

    // Without a context, this returns before the fields are filled and before the loading view is
    // hidden.
    if (context == null) return

    tvTitle?.text = "美团外卖券5元"


    tvOldPrice.text = "¥5"
    tvPrice?.text = "3.7"
    tvZk?.text = "7.8折"
    tvDesc?.text = "熊猫会员专享价"

    tvExchangeCode?.text = "兑换码：HP966971523"
    tvEffectTime?.text = "有效日期：2020-03-20  23:59:59 前有效"


    hideLoadView()


  }

  override fun setEvent() {
    super.setEvent()
    RxView.setOnClickListeners(this, tvCopy, llCs, tvAround)
  }


  // 请求
  override fun request() {



  }




  override fun onClick(view: View?) {
    when {
      view == tvCopy -> {
        showToast("复制")
      }
      view == llCs -> {
        showToast("客服")
      }

      view == tvAround -> {
        showToast("继续逛逛")
      }
    }
  }

  /**
   * Stops the frame animation and hides the loading view only if it is still visible, so repeated
   * calls are harmless.
   */
  private fun hideLoadView() {
    if (loadView != null && loadView.visibility == View.VISIBLE) {
      (loadImage.drawable as AnimationDrawable).stop()
      loadView.visibility = View.GONE
    }
  }


  override fun onDestroyView() {
    super.onDestroyView()

  }
}
