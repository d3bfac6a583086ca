/*
 * Shows the user's available balance and routes three taps: withdraw records and the withdraw form
 * are pushed onto MineExtendActivity's back stack, while the balance log opens a web page through
 * AppRoute. The balance comes straight from CommonDataManager.userInfo at initialize, not from the
 * presenter. BalancePresenter is created in initialize and bound in createPresenter, so initialize
 * must run first.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.BalanceContract
import com.ixsato.tangguo.presenter.BalancePresenter
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

/**
 * 可用余额界面
 */
@SuppressLint("SetTextI18n")
class BalanceFragment : BaseTitleBarFragment(), BalanceContract.BalanceViewI, RxView.Action1 {

    /**
     * lateinit, assigned in initialize; binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresent: BalancePresenter
    override fun getLayoutView(): Int {
        // The white bar colour is set while the layout id is requested, before the view exists.
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_balance
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresent)
    }

    override fun initialize() {
        setTitle("可用余额")
        mPresent = BalancePresenter(this, context)
        val userInfoBean = CommonDataManager.userInfo
        // With no user info, money is null and the field is left empty.
        val money = userInfoBean?.money
        // Whatever numeric type money has is shown through its toString, e.g. 12.5 displays as
        // "12.5".
        view!!.findViewById<TextView>(R.id.tvBalance)?.text = money?.toString() ?: ""
        if (context != null) {
            // The description comes from a string resource and is set only while a context is
            // attached.
            view!!.findViewById<TextView>(R.id.tvDesc)?.text = context!!.resources.getString(R.string.balanceDesc)
        }
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, view!!.findViewById(R.id.rlWithdraw),
            view!!.findViewById(R.id.rlBalance),view!!.findViewById(R.id.tvCommit))
    }

    override fun onClick(v: View) {
        // This branch returns on a null activity, but its hard cast requires the host to be
        // MineExtendActivity; tvCommit uses a safe cast and does nothing on any other host.
        if (v == view!!.findViewById<RelativeLayout>(R.id.rlWithdraw)) {//提现记录
            if (activity == null) {
                return
            }
            (activity as MineExtendActivity).pushFragmentToBackStack(WithdrawRecordFragment::class.java, null)
        } else if (v == view!!.findViewById<RelativeLayout>(R.id.rlBalance)) {//余额变动记录
            AppRoute.jumpToUrl("http://web.app.example/user/moneylog", "余额变动记录")
        }
        else if (v == view!!.findViewById<TextView>(R.id.tvCommit)) {//提交
            (activity as? MineExtendActivity)?.pushFragmentToBackStack(WithdrawFragment::class.java, null)
        }
    }
}
