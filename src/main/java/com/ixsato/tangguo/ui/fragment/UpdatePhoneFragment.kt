/*
 * Lets the user confirm their current phone number before changing it: it shows the stored mobile
 * and asks the presenter to send an auth code to it. The presenter reports back through timeOnTick
 * and timeOnFinish, which drive the resend countdown on the code button. It then calls
 * verifySuccess, which opens the new-number screen. createPresenter binds mPresent with !!, so
 * initialize must have created the presenter before binding happens.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GetAuthCodeType
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.UpdatePhoneContract
import com.ixsato.tangguo.presenter.UpdatePhonePresenter
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_update_phone.*

/**
 * 修改手机号码
 **/
class UpdatePhoneFragment : BaseTitleBarFragment(),TextWatcher,RxView.Action1,UpdatePhoneContract.UpdatePhoneViewI{

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresent!!)
    }

    private var mPresent:UpdatePhonePresenter? = null

    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white,true)
        return R.layout.fragment_update_phone
    }

    @SuppressLint("SetTextI18n")
    override fun initialize() {
        setTitle("修改手机号")
        // A null userInfo or mobile is rendered by the string template as the literal text "null".
        tvPhone.text = "原手机号：${CommonDataManager.userInfo?.mobile}"
        // Back to this screen runs initialize again, and the bound presenter stays.
        if (mPresent == null) mPresent = UpdatePhonePresenter(this,context)
    }

    override fun setEvent() {
        super.setEvent()
        edCode!!.addTextChangedListener(this)
        RxView.setOnClickListeners(this,tvGetMoney,tvNext)
    }

    override fun onClick(view: View) {
        when(view){
            tvGetMoney ->{
                // With no stored mobile, an empty string is sent as the number.
                mPresent?.getAuthCode(CommonDataManager.userInfo?.mobile ?: "", GetAuthCodeType.ValiPhone.type)
            }
            tvNext ->{
                // Only the typed code is sent; the presenter decides whether it matches and, if
                // so, calls verifySuccess.
                mPresent?.verifyPhone(edCode!!.text.toString())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun timeOnTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59999 ms remaining shows "59秒后重试".
        tvGetMoney.text = "${millisUntilFinished/1000}秒后重试"
        // Disabling clicks for the whole countdown stops repeated code requests until timeOnFinish
        // re-enables the button.
        tvGetMoney.isClickable = false
    }

    override fun timeOnFinish() {
        tvGetMoney.text = "获取验证码"
        tvGetMoney.isClickable = true
    }

    override fun verifySuccess() {
        // The cast assumes the host is MineExtendActivity; any other host throws
        // ClassCastException.
        if(activity != null){
            (activity as MineExtendActivity).pushFragmentToBackStack(UpdateNewPhoneFragment::class.java,null)
        }
    }

    // The watcher is registered on edCode in setEvent, but all three callbacks do nothing.
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
