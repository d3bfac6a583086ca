/*
 * Shows a cart or order page under a title bar, with a login panel that appears or hides. onEnter
 * reads the page type, title, url and login flag from a Bundle. initialize builds the presenters,
 * and createPresenter then binds them and starts loading. createPresenter depends on initialize
 * having assigned mPresent first, or its !! throws. A tap on tvLogin logs in through
 * GoAlibcPresenter and, on success, passes control to CartPresenter.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.CartContract
import com.ixsato.tangguo.presenter.CartPresenter
import com.ixsato.tangguo.presenter.GoAlibcPresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

/**
 * @功能:购物车,我的订单Fragment
 */
class CartFragment : BaseTitleBarFragment(), RxView.Action1, CartContract.CartViewI {

    private var goAlibcPresenter: GoAlibcPresenter? = null
    private var mPresent: CartPresenter? = null
    private var type: String = ""
    private var mTitle: String = ""
    private var url: String = ""
    private var login = true

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_cart
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // data must be a Bundle; the unchecked cast fails on null or on any other type.
        val bundle = data as Bundle
        type = bundle.getString("type")
        mTitle = bundle.getString("title")
        url = bundle.getString("url")
        // A missing "login" key reads as false, which hides the login panel and fetches a token in
        // initialize.
        login = bundle.getBoolean("login")
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun createPresenter(presenter: MultiPresenter) {
        // goAlibcPresenter exists only if initialize ran while an activity was attached, so it is
        // bound only then.
        if (null != goAlibcPresenter) {
            presenter.bind(*arrayOf(mPresent!!, goAlibcPresenter!!))
        } else {
            presenter.bind(*arrayOf(mPresent!!))
        }
        // Loading starts with the progress bar from the inflated view, so the view must already
        // exist.
        mPresent?.initData(view!!.findViewById(R.id.pbProgress))
    }

    override fun initialize() {
        setTitle(mTitle)
        if (activity != null) {
            goAlibcPresenter = GoAlibcPresenter(activity!!, false)
        }
        if (!login) {
            val llLogin = view!!.findViewById<LinearLayout>(R.id.llLogin)
            llLogin?.visibility = View.GONE
            goAlibcPresenter?.getTaobaoToken()
        }
        //我的购物车
        mPresent = CartPresenter(this, type, activity, url)
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, view!!.findViewById<TextView>(R.id.tvLogin))
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The branch matches when the tapped view's id equals the tvLogin id from the
            // fragment's current root view.
            this.view!!.findViewById<TextView>(R.id.tvLogin).id -> {
                goAlibcPresenter?.loginAlibc { isSuccess: Boolean, msg: String? ->
                    if (isSuccess) {
                        loadFinishData(true)
                        mPresent?.loginSuccess(this.view!!.findViewById(R.id.pbProgress))
                    } else {
                        loginFail("$msg")
                    }
                }
            }
        }
    }

    /**
     * Showing the cart or orders hides the login panel, and hideCart shows it again.
     */
    override fun showCart() {
        val llLogin = view!!.findViewById<LinearLayout>(R.id.llLogin)
        llLogin?.visibility = View.GONE
    }

    override fun hideCart() {
        val llLogin = view!!.findViewById<LinearLayout>(R.id.llLogin)
        llLogin?.visibility = View.VISIBLE
    }

    override fun showOrder() {
        val llLogin = view!!.findViewById<LinearLayout>(R.id.llLogin)
        llLogin?.visibility = View.GONE
    }

    override fun loadFinishData(isRefresh: Boolean) {
        toast("登录成功")
    }

    override fun loginFail(fail: String) {
        toast("登录失败：$fail")
    }

}
