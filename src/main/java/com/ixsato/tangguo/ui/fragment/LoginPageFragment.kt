/*
 * Shows a login screen in one of two modes, SMS code or password, chosen by the "type" string
 * received in onEnter; any value other than "code" gives the password layout. initialize builds
 * the LoginPagePresenter and asks it for the area-code adapter, then createPresenter binds it and
 * requests the phone location. Clicks, spinner selection and text edits are forwarded to the
 * presenter. It answers through setAdapter, getAuthCodeResult and registerPush. One TextWatcher on
 * all four inputs restyles the login button, and after a code is sent a 60-second countdown locks
 * the code button until it ends or onDestroy stops it.
 */
package com.ixsato.tangguo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AdapterView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.PhoneLocalAdapter
import com.ixsato.tangguo.contract.LoginContract
import com.ixsato.tangguo.presenter.LoginPagePresenter
import com.ixsato.tangguo.ui.activity.LoginActivity
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.PushUtils
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment
import kotlinx.android.synthetic.main.fragment_login_page.*

class LoginPageFragment : BaseBarFragment(), LoginContract.LoginPageViewI, RxView.Action1, AdapterView.OnItemSelectedListener, TextWatcher {

    // Created in initialize; it stays null if activity or context was missing then, and every ?.
    // call on it is then skipped.
    private var mPresenter: LoginPagePresenter?= null
    // Login mode: "code" selects the SMS-code inputs and checks, and any other value selects the
    // password ones, in showPage, onClick and afterTextChanged alike.
    private var type: String = "code"

    override fun onEnter(data: Any?) {
        if (data!=null){
            // A Bundle without "type" yields "", which is not "code", so it opens the password
            // mode.
            type = (data as Bundle).getString("type","")
        }
    }

    override fun getLayoutView(): Int {
        setBarViewBGResource(R.color.white, true)
        return R.layout.fragment_login_page
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // Relies on initialize having set mPresenter already; if it is still null the !! throws.
        presenter.bind(mPresenter!!)
        //初始化当前归属地
        mPresenter?.getPhoneLocation()
    }

    override fun initialize() {
        if (activity!=null&&context!=null){
            mPresenter = LoginPagePresenter(context!!,this,activity!!)
            mPresenter?.getAdapter()
            // Applies the mode held in type, which is "code" unless onEnter replaced it.
            showPage(type)
        }
    }

    override fun setEvent() {
        super.setEvent()
        // onClick serves all seven views and tells them apart by identity.
        RxView.setOnClickListeners(this,tvPwLogin,tvPhoneLogin,tvCode,tvLogin,tvUserAgreement,tvPrivacyProtocol,llHint)
        sQuhao?.onItemSelectedListener = this
        // All four inputs share this fragment as watcher, so afterTextChanged reruns on any edit
        // in either mode.
        etPhone?.addTextChangedListener(this)
        etCode?.addTextChangedListener(this)
        etPwPhone?.addTextChangedListener(this)
        etPwPw?.addTextChangedListener(this)
    }

    override fun onClick(view: View) {
        when{
            view == tvPwLogin->{//密码登录
                val bundle = Bundle()
                bundle.putString("type","pw")
                (activity as? LoginActivity)?.pushFragmentToBackStack(LoginPageFragment::class.java,bundle)
            }
            view == tvPhoneLogin->{//手机快捷登录
               (activity as? LoginActivity)?.onBackPressed()
            }
            view == tvCode->{//获取验证码
                when{
                    // Only emptiness is checked here; the number is passed on as typed.
                    TextUtils.isEmpty(etPhone?.text.toString())->showError("请先输入手机号")
                    else->{
                        mPresenter?.getAuthCode(etPhone.text.toString(),"login")
                    }
                }
            }
            view == tvLogin->{//登录
                when{
                    type=="code"->{
                        when{
                            // In code mode only the code field is checked; the phone value goes to
                            // the presenter unchecked.
                            TextUtils.isEmpty(etCode.text.toString()) -> showError("请输入验证码")
                            else->{
                                mPresenter?.phoneLogin(etPhone.text.toString(),etCode.text.toString())
                            }
                        }
                    }
                    else->{
                        when{
                            TextUtils.isEmpty(etPwPw.text.toString()) -> showError("请输入密码")
                            else->{
                                mPresenter?.pwdLogin(etPwPhone.text.toString(),etPwPw.text.toString())
                            }
                        }
                    }
                }


            }
            view == tvUserAgreement->{//用户协议

            }
            view == tvPrivacyProtocol->{//隐私协议
                (AppRoute.jumpToUrl("http://web.example/index/privacy", "隐私协议", false))
            }
            view == llHint->{//密码可见开关
                // showPw flips between masked and plain text, and the icon follows the new state.
                if (showPw){
                    showPw = false
                    etPwPw.transformationMethod = PasswordTransformationMethod.getInstance()
                    ivHint.setImageResource(R.mipmap.icon_login_pw_hint)
                }else{
                    showPw = true
                    etPwPw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    ivHint.setImageResource(R.mipmap.icon_login_pw_show)
                }
            }
        }
    }

    override fun registerPush() {
        if (context!=null){
            val pushUtils = PushUtils()
            pushUtils.registerPush(context!!)
            //发送登录状态变更广播
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("com.ixsato.android.LoginStatusChange"))
        }
    }

    override fun setAdapter(adapter: PhoneLocalAdapter) {
        sQuhao.adapter = adapter
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
    }

    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
       // Only the selected position is passed on.
       mPresenter?.clickItem(pos)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, start: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        when{
            type=="code"->{
                when{
                    // Grey background while either field of the active mode is empty, gradient
                    // once both have text; the other mode's fields are ignored.
                    TextUtils.isEmpty(etPhone?.text.toString())||TextUtils.isEmpty(etCode?.text.toString()) -> tvLogin?.background = Util.getResDrawable(context,R.drawable.bg_black_999_c20)
                    else->{
                        tvLogin?.background = Util.getResDrawable(context,R.drawable.gradient_bg_black_1e1e1e_20)
                    }
                }
            }
            else->{
                when{
                    TextUtils.isEmpty(etPwPhone?.text.toString())||TextUtils.isEmpty(etPwPw?.text.toString()) -> tvLogin?.background = Util.getResDrawable(context,R.drawable.bg_black_999_c20)
                    else->{
                        tvLogin?.background = Util.getResDrawable(context,R.drawable.gradient_bg_black_1e1e1e_20)
                    }
                }
            }
        }

    }

    override fun getAuthCodeResult(isSuccess: Boolean) {
        // A failed request starts no countdown, so the button stays usable.
        if (!isSuccess) return
        // Runs 60 s, ticking each second; e.g. 45000 ms left shows 重新发送(45), and onFinish restores
        // the label and makes the button clickable again.
        countDownTimer = object : CountDownTimer(60*1000,1000){
            override fun onFinish() {
                // isRun is cleared in onDestroy, so a late callback leaves the destroyed views
                // alone.
                if (!isRun)return
                tvCode?.text = "重新发送"
                tvCode?.isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                if (!isRun)return
                tvCode?.text = "重新发送("+millisUntilFinished/1000+")"
                tvCode?.isClickable = false
            }

        }
        countDownTimer?.start()
    }

    private var showPw: Boolean = false
    private var countDownTimer: CountDownTimer?= null
    // Set false in onDestroy; both timer callbacks check it before touching views.
    private var isRun: Boolean = true

    fun showPage(type: String){
        if (type=="code"){
            llCode?.visibility = View.VISIBLE
            llPw?.visibility = View.GONE
            tvLTitle?.text = "手机快捷登录"
        }else{
            llCode?.visibility = View.GONE
            llPw?.visibility = View.VISIBLE
            tvLTitle?.text = "密码登录"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared before cancelling so a callback already queued still returns early.
        isRun = false
        countDownTimer?.cancel()
    }

}
