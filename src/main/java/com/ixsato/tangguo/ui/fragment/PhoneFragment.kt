/*
 * Phone-number step of the login flow, also used to bind a phone when onEnter passes the BindPhone
 * type. While the user types, the send button is enabled only for numbers that RegexUtil accepts.
 * A click sends phone and type to LoginPresenter to request an auth code. On success the presenter
 * calls getAuthCodeResult, which pushes VerCodeFragment with both values onto LoginActivity's back
 * stack. registerPush registers for push and broadcasts a login-status change.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GetAuthCodeType
import com.ixsato.tangguo.contract.LoginContract
import com.ixsato.tangguo.presenter.LoginPresenter
import com.ixsato.tangguo.ui.activity.LoginActivity
import com.ixsato.tangguo.utils.PushUtils
import com.ixsato.tangguo.utils.RegexUtil
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_phone.*

class PhoneFragment : BaseTitleBarFragment(), LoginContract.LoginViewI, RxView.Action1, TextWatcher {


    private var mPresenter: LoginPresenter? = null
    // Captured at click time, so getAuthCodeResult forwards the same number that was submitted.
    private var phone = ""
    // Defaults to the Login type; onEnter may replace it.
    private var type = GetAuthCodeType.Login.type


    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_phone
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // Throws if initialize has not yet created the presenter.
        presenter.bind(mPresenter ?: throw NullPointerException())
    }

    @SuppressLint("SetTextI18n")
    override fun initialize() {
        // Back to this screen runs initialize again: the bound presenter stays.
        if (mPresenter != null) return
        mPresenter = LoginPresenter(this, activity)
        // The title changes only when the type set by onEnter is BindPhone.
        if (type == GetAuthCodeType.BindPhone.type) {
            tvTitle.text = "绑定手机号"
        }
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // Null data means Login, while non-null data must be a String or the cast throws.
        type = (data ?: GetAuthCodeType.Login.type) as String
    }


    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, tvGetVCode)
        edPhone.addTextChangedListener(this)

    }

    override fun onClick(view: View) {
        if (view == tvGetVCode) {
            phone = edPhone.text.toString()
            // A second check besides the regex gating: only a non-empty 11-character input is
            // sent, and anything else shows a toast.
            if (!TextUtils.isEmpty(phone) && phone.length == 11) {
                mPresenter?.getAuthCode(phone, type)
            } else {
                toast("请检查手机号码是否输入正确")
            }
        }

    }

    override fun afterTextChanged(p0: Editable?) {
        // On every edit, the enabled state and the red or grey background of the button follow the
        // regex result together.
        if (RegexUtil.regexPhone(p0.toString())) {
            tvGetVCode?.isEnabled = true
            context?.let { tvGetVCode?.background = ContextCompat.getDrawable(it, R.drawable.bg_them_red_c20) }
        } else {
            tvGetVCode?.isEnabled = false
            context?.let { tvGetVCode?.background = ContextCompat.getDrawable(it, R.drawable.bg_color_cf_c20) }

        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }


    override fun getAuthCodeResult(isSuccess: Boolean) {
        // A failed request leaves the user on this screen with the typed number.
        if (!isSuccess) {
            return
        }
        (activity)?.let {
            val bundle = Bundle()
            bundle.putString("phone", phone)
            bundle.putString("type", type)
            (it as LoginActivity).pushFragmentToBackStack(VerCodeFragment::class.java, bundle)
        }

    }

    override fun registerPush() {
        if (context != null) {
            val pushUtils = PushUtils()
            pushUtils.registerPush(context ?: throw NullPointerException())
            // Local receivers registered for this action learn that the login state changed.
            LocalBroadcastManager.getInstance(context ?: throw NullPointerException()).sendBroadcast(Intent("com.ixsato.android.LoginStatusChange"))
        }
    }
}
