/*
 * Reads phone and type from the Bundle given to onEnter and shows the phone in initialize. Binding
 * the presenter starts a 60-second countdown that keeps the resend button off. A resend calls
 * getAuthCode, and the presenter answers through getAuthCodeResult, which restarts the countdown
 * only on success. Login sends phone and code. Afterwards the presenter calls registerPush, which
 * registers push and broadcasts the login change. The timer is cancelled in onDestroy so it stops
 * updating the view.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GetAuthCodeType
import com.ixsato.tangguo.contract.LoginContract
import com.ixsato.tangguo.presenter.LoginPresenter
import com.ixsato.tangguo.utils.PushUtils
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_ver_code.*

/**
 * The SMS-code step of phone login: PhoneFragment has sent the code to "phone" for the auth-code
 * "type"; the code entered here logs in. The code can be sent again once a minute.
 */
class VerCodeFragment : BaseTitleBarFragment(), LoginContract.LoginViewI, RxView.Action1 {

    private var mPresenter: LoginPresenter? = null
    // Kept when onEnter gets no Bundle or the keys are missing: an empty phone and the login type.
    private var phone = ""
    private var type = GetAuthCodeType.Login.type
    private var timer: CountDownTimer? = null

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_ver_code
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        if (data is Bundle) {
            phone = data.getString("phone", "")
            type = data.getString("type", GetAuthCodeType.Login.type)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initialize() {
        setTitle("输入验证码")
        tvCodePhone.text = "验证码已发送至 $phone"
        mPresenter = LoginPresenter(this, activity)
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter ?: throw NullPointerException())
        // Starting the countdown at bind time blocks resending for the first minute on this
        // screen.
        startTimer()
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, tvResendCode, tvCodeLogin)
    }

    override fun onClick(view: View) {
        when (view) {
            // The button stays enabled after a failed resend, since only a successful
            // getAuthCodeResult restarts the countdown.
            tvResendCode -> mPresenter?.getAuthCode(phone, type)
            tvCodeLogin -> {
                val code = edVerCode.text.toString().trim()
                // Trimmed, so a code of only spaces is refused before reaching the presenter.
                if (code.isEmpty()) toast("请输入验证码") else mPresenter?.phoneLogin(phone, code)
            }
        }
    }

    override fun getAuthCodeResult(isSuccess: Boolean) {
        if (isSuccess) startTimer()
    }

    // Runs after login: registers push for this device, then sends a local broadcast with the
    // action com.ixsato.android.LoginStatusChange to receivers registered for it.
    override fun registerPush() {
        context?.let {
            PushUtils().registerPush(it)
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("com.ixsato.android.LoginStatusChange"))
        }
    }

    private fun startTimer() {
        // Cancelling the previous timer keeps a single countdown; otherwise an older timer's
        // onFinish would re-enable the button in the middle of a new count.
        timer?.cancel()
        tvResendCode?.isEnabled = false
        timer = object : CountDownTimer(60_000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds by integer division: 42 500 ms left shows 42秒后重新获取.
                tvResendCode?.text = "${millisUntilFinished / 1000}秒后重新获取"
            }

            override fun onFinish() {
                tvResendCode?.text = "重新获取"
                tvResendCode?.isEnabled = true
            }
        }.start()
    }

    override fun onDestroy() {
        // Stops the ticks before the fragment goes, so they no longer touch its views.
        timer?.cancel()
        super.onDestroy()
    }
}
