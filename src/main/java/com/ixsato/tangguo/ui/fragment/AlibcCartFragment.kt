/*
 * Shows the Alibc cart page: initialize creates the two presenters and starts the loading spinner,
 * and createPresenter binds them, then either requests cart data when AlibcLogin reports a login
 * or reveals the login panel. Because both presenters are lateinit and assigned only in
 * initialize, initialize must run before createPresenter, onClick or onResume touch them. The
 * presenter reports back through requestDataSuccess, setAdapter and loadDataError, which switch
 * the loading and no-data panels, fill the title and attach the list adapter. Taps arrive through
 * RxView at onClick, where refresh and login call getCartData again, and onResume replays cart
 * data cached in CommonDataManager.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin
import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.AlibcCartContract
import com.ixsato.tangguo.presenter.AlibcCartPresenter
import com.ixsato.tangguo.presenter.GoAlibcPresenter
import com.ixsato.tangguo.ui.customview.MyRecyclerView
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment

class AlibcCartFragment : BaseBarFragment(), AlibcCartContract.IAlibcCartView, RxView.Action1 {

    companion object {
        /**
         * The flag travels in the arguments Bundle; initialize reads it back and treats missing
         * arguments as true.
         */
        fun newInstance(hasBackButton: Boolean): AlibcCartFragment {
            val args = Bundle()
            args.putBoolean("hasBackButton", hasBackButton)
            val fragment = AlibcCartFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only when an activity is attached during initialize; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: AlibcCartPresenter
    private lateinit var goAlibcPresenter: GoAlibcPresenter
    override fun getLayoutView(): Int {
        // The bar colour is set as a side effect of asking for the layout, before the view exists.
        setBarViewBGColor(R.color.them_red, false)
        return R.layout.activity_alibc_cart
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter, goAlibcPresenter)
        // getCartData(false) is the non-refresh load; when not logged in, llLogin is made visible
        // so the user can reach tvLogin.
        if (AlibcLogin.getInstance().isLogin) {
            mPresenter.getCartData(false)
        } else {
            if (null != view!!.findViewById<LinearLayout>(R.id.llLogin)) {
                if (view!!.findViewById<LinearLayout>(R.id.llLogin).visibility == View.GONE) {
                    view!!.findViewById<LinearLayout>(R.id.llLogin).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Pivots at 0.5 of the view's own width and height, so the icon spins about its centre through
     * a full 0–360° turn.
     */
    private val rotateAnimation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )

    /**
     * Each time the page becomes visible the spinner is set to a 1000 ms linear turn repeating
     * forever; nothing here stops it when the page is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            rotateAnimation.duration = 1000
            rotateAnimation.repeatCount = RotateAnimation.INFINITE
            rotateAnimation.interpolator = LinearInterpolator()
            // A page shown before its view exists starts the spinner in initialize.
            view?.findViewById<ImageView>(R.id.ivLoading)?.startAnimation(rotateAnimation)
        }
    }

    override fun initialize() {
        if (activity != null) {
            mPresenter = AlibcCartPresenter(this, activity!!)
            goAlibcPresenter = GoAlibcPresenter(activity!!,false)
        }
        // The same settings are applied here so the spinner runs even if setUserVisibleHint fired
        // before the view existed.
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = RotateAnimation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        view!!.findViewById<ImageView>(R.id.ivLoading)?.startAnimation(rotateAnimation)
        //篮子内的recyclerView设置
        view!!.findViewById<MyRecyclerView>(R.id.goodsRecycler).showLoadView(false)
        // Pull-to-refresh and load-more are both disabled, leaving llRefresh as the only way to
        // reload the list.
        view!!.findViewById<MyRecyclerView>(R.id.goodsRecycler).setUnRefresh()
        view!!.findViewById<MyRecyclerView>(R.id.goodsRecycler).setUnLoadMore()
        // Missing arguments default to true, so the back arrow shows; INVISIBLE hides it but keeps
        // its space in the layout.
        val hasBackButton: Boolean = arguments?.getBoolean("hasBackButton") ?: true
        if (hasBackButton) {
            view!!.findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE
        }
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(
            this,
            view!!.findViewById(R.id.ivQuestion),
            view!!.findViewById(R.id.ivBack),
            view!!.findViewById(R.id.llRefresh),
            view!!.findViewById(R.id.tvLogin)
        )
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Each branch compares the clicked view with a fresh findViewById lookup of the same id.
        if (v == view!!.findViewById<ImageView>(R.id.ivQuestion)) {//问号
            AppRoute.jumpToUrl("http://web.app.example/article/detail?aid=66", "")
        } else if (v == view!!.findViewById<ImageView>(R.id.ivBack)) {//返回
            activity?.finish()
        } else if (v == view!!.findViewById<LinearLayout>(R.id.llRefresh)) {
            // Before the forced reload, the loading panel is shown and any no-data panel hidden so
            // the two never appear together.
            if (null != view!!.findViewById<LinearLayout>(R.id.llLoading)) {
                if (view!!.findViewById<LinearLayout>(R.id.llLoading).visibility == View.GONE) {
                    view!!.findViewById<LinearLayout>(R.id.llLoading).visibility = View.VISIBLE
                }
            }
            if (null != view!!.findViewById<LinearLayout>(R.id.llNoData)) {
                if (view!!.findViewById<LinearLayout>(R.id.llNoData).visibility == View.VISIBLE) {
                    view!!.findViewById<LinearLayout>(R.id.llNoData).visibility = View.GONE
                }
            }
            // true marks this as a user-triggered refresh, unlike the false used for first load
            // and after login.
            mPresenter.getCartData(true)
        } else if (v == view!!.findViewById<TextView>(R.id.tvLogin)) {//登录获取数据
            // On success the cart is fetched and the login panel hidden; on failure the returned
            // msg is appended to the error text.
            goAlibcPresenter.loginAlibc { isSuccess: Boolean, msg: String? ->
                if (isSuccess) { //登录成功
                    mPresenter.getCartData(false)
                    if (view!!.findViewById<LinearLayout>(R.id.llLogin).visibility == View.VISIBLE) {
                        view!!.findViewById<LinearLayout>(R.id.llLogin).visibility = View.GONE
                    }
                } else {
                    showError("淘宝登录失败：$msg")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cached cart data is reapplied on every resume, filling the title without waiting for a
        // new request.
        if (CommonDataManager.alibcCartData != null) {
            requestDataSuccess(CommonDataManager.alibcCartData!!.coupon_num, CommonDataManager.alibcCartData!!.province_money)
        }
    }

    /**
     * Hides the loading panel, then builds the title as HTML with coupon_num and province_money in
     * red (#ea2640) between black text, e.g. coupon_num "3" is shown in red followed by its unit
     * character.
     */
    override fun requestDataSuccess(coupon_num: String, province_money: String) {
        if (null != view!!.findViewById<LinearLayout>(R.id.llLoading)) {
            if (view!!.findViewById<LinearLayout>(R.id.llLoading).visibility == View.VISIBLE) {
                view!!.findViewById<LinearLayout>(R.id.llLoading).visibility = View.GONE
            }
        }
        //设置title
        val html = "<font color='#000000'>发现</font>" +
            "<font color='#ea2640'>" + coupon_num + "张</font>" +
            "<font color='#000000'>优惠券，可为您省</font>" +
            "<font color='#ea2640'>" + province_money + "元</font>"
        view!!.findViewById<TextView>(R.id.tvTitle)?.text = AppUtils.formatHtml(html)
    }

    override fun setAdapter(adapter: DelegateAdapter.Adapter<*>) {
        // Adapters are added to the recycler rather than replacing earlier ones.
        view!!.findViewById<MyRecyclerView>(R.id.goodsRecycler)?.addAdapter(adapter);
    }

    override fun loadDataError() {
        // Only the no-data panel is shown here; llLoading is left as it was.
        super.loadDataError()
        if (null != view!!.findViewById<LinearLayout>(R.id.llNoData)) {
            view!!.findViewById<LinearLayout>(R.id.llNoData).visibility = View.VISIBLE
        }
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        val args = Bundle()
        // Data that is null or not a Boolean gives false, unlike the true default initialize uses
        // when arguments are absent.
        args.putBoolean("hasBackButton", data as? Boolean ?: false)
        arguments = args
    }

}
