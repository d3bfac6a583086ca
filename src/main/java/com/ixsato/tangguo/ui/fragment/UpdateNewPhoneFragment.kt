/*
 * Drives a change-phone form: the user enters a new number, requests a verification code for it,
 * then submits the code. `initialize` creates the UpdatePhonePresenter, which `createPresenter`
 * binds, so that order is required for the `lateinit` field. The code button checks the number and
 * stores it. Submit later sends that stored number with the typed code. The presenter's countdown
 * callbacks block the code button until the countdown ends, and `verifySuccess` closes the screen.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.UpdatePhoneContract
import com.ixsato.tangguo.presenter.UpdatePhonePresenter
import com.ixsato.tangguo.utils.RegexUtil
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

import kotlinx.android.synthetic.main.fragment_update_new_phone.*

class UpdateNewPhoneFragment : BaseTitleBarFragment(), TextWatcher, RxView.Action1,
    UpdatePhoneContract.UpdatePhoneViewI {
    
    // Holds the number as read on the last tap of the code button. Submit sends this value, so
    // edits made after requesting a code are not picked up, and it stays empty if no code was
    // requested.
    private var phone = ""
    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_update_new_phone
    }
    
    private lateinit var mPresent: UpdatePhonePresenter
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresent)
    }
    
    override fun initialize() {
        setTitle("修改手机号")
        mPresent = UpdatePhonePresenter(this, context)
    }
    
    override fun setEvent() {
        super.setEvent()
        edPhone.addTextChangedListener(this)
        RxView.setOnClickListeners(
            this,
            tvGetMoney,
            tvSubmit
        )
    }
    
    override fun onClick(view: View) {
        when (view) {
            tvGetMoney -> {
                phone = edPhone.text.toString()
                when {
                    // An empty or non-matching number only shows a toast, and no code is
                    // requested.
                    phone.isEmpty() || !RegexUtil.regexPhone(phone) -> toast("请输入正确的电话号码")
                    else -> mPresent.getAuthCode(phone, "bindMobile")
                }
            }
            tvSubmit -> {
                // No check is made here on the code or on whether a number was captured. Both go
                // to the presenter as they are.
                mPresent.bindPhone(phone, edCode.text.toString())
            }
        }
    }
    
    @SuppressLint("SetTextI18n")
    override fun timeOnTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59500 ms remaining shows 59.
        tvGetMoney.text = "${millisUntilFinished / 1000}秒后重试"
        // The button stays unclickable until `timeOnFinish` restores it.
        tvGetMoney.isClickable = false
    }
    
    override fun timeOnFinish() {
        tvGetMoney.text = "发送验证码"
        tvGetMoney.isClickable = true
    }
    
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    
    }
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    
    }
    
    override fun afterTextChanged(s: Editable?) {
    
    }
    
    override fun verifySuccess() {
        // Success finishes the whole host activity, not just this fragment.
        activity?.finish()
    }
}
