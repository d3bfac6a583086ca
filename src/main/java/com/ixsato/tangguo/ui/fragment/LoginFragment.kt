/*
 * Runs the login screen: WeChat login through the share library, a switch to phone login, and a
 * privacy agreement link. initialize creates the presenter that createPresenter binds, so that
 * order is required. A WeChat authorization result is serialized to JSON and handed to the
 * presenter's wxLogin, and registerPush from the view contract registers for push and announces
 * the login.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GetAuthCodeType
import com.ixsato.tangguo.contract.LoginContract
import com.ixsato.tangguo.presenter.LoginPresenter
import com.ixsato.tangguo.ui.activity.LoginActivity
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.PushUtils
import com.ixsato.tangguo.utils.RxView
import com.google.gson.Gson
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class LoginFragment : BaseBarFragment(), RxView.Action1, UMAuthListener, LoginContract.LoginViewI {

    /**
     * Set in initialize and read by createPresenter and onComplete.
     */
    private lateinit var mPresenter: LoginPresenter

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_login
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)
    }

    override fun initialize() {
        mPresenter = LoginPresenter(this, activity)
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, view!!.findViewById<LinearLayout>(R.id.llWXLogin),
            view!!.findViewById<TextView>(R.id.tvPhone), view!!.findViewById<LinearLayout>(R.id.llAgreement))
    }

    override fun onClick(view: View) {
        if (view === this.view!!.findViewById<LinearLayout>(R.id.llWXLogin)) {
            // Asks the share library for the user's WeChat profile; the outcome comes back through
            // the UMAuthListener callbacks below.
            UMShareAPI.get(context).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this)
        } else if (view === this.view!!.findViewById<TextView>(R.id.tvPhone)) {

            // Pushes the phone fragment onto the login activity's back stack with the login
            // auth-code type as its argument.
            activity?.run {
                val arguments = Bundle()
                arguments.putString("type", "code")
                (this as LoginActivity).pushFragmentToBackStack(PhoneFragment::class.java, GetAuthCodeType.Login.type)
            }

        } else if (view === this.view!!.findViewById<LinearLayout>(R.id.llAgreement)) {
            // Opens the privacy agreement page titled "隐私协议" (privacy agreement).
            AppRoute.jumpToUrl("http://web.example/index/privacy", "隐私协议", false)
        }
    }

    override fun onStart(p0: SHARE_MEDIA?) {
    }

    override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>?) {

        // Gson turns the returned key-value map into a JSON object string; a null map becomes
        // "null".
        val json = Gson().toJson(p2)
        mPresenter.wxLogin(json)
    }

    override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
    }

    override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
        // Shows the throwable's message, which may be null.
        showError(p2?.message)
    }

    override fun getAuthCodeResult(isSuccess: Boolean) {
    }

    override fun registerPush() {
        context?.run {
            val pushUtils = PushUtils()
            pushUtils.registerPush(this)
            // A local broadcast with this action lets in-app receivers react to the changed login
            // status.
            LocalBroadcastManager.getInstance(context!!)
                .sendBroadcast(Intent("com.ixsato.android.LoginStatusChange"))
        }
    }
}
