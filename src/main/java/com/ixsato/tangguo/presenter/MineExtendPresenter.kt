/*
 * Turns a string key into the screen that the host activity shows next. Most keys push one
 * fragment class onto the activity's back stack, with an argument that is null, an Int or a
 * Bundle. One key leaves the activity through a router path and closes it. The presenter keeps no
 * state other than the activity reference, and all of its work happens in one `when` that has no
 * `else`.
 */
package com.ixsato.tangguo.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.ui.fragment.AboutFragment
import com.ixsato.tangguo.ui.fragment.BalanceFragment
import com.ixsato.tangguo.ui.fragment.CartFragment
import com.ixsato.tangguo.ui.fragment.DarenFragment
import com.ixsato.tangguo.ui.fragment.FeedBackFragment
import com.ixsato.tangguo.ui.fragment.HistoryFragment
import com.ixsato.tangguo.ui.fragment.InviteFriendFragment
import com.ixsato.tangguo.ui.fragment.NickNameFragment
import com.ixsato.tangguo.ui.fragment.OrderFragment
import com.ixsato.tangguo.ui.fragment.SetPasswordFragment
import com.ixsato.tangguo.ui.fragment.SettlementDetailFragment
import com.ixsato.tangguo.ui.fragment.SuperVipFragment
import com.ixsato.tangguo.ui.fragment.TeamFragment
import com.ixsato.tangguo.ui.fragment.UpdatePhoneFragment
import com.ixsato.tangguo.ui.fragment.WeiXinFragment
import com.ixsato.tangguo.ui.fragment.WithdrawFragment
import com.ixsato.tangguo.ui.fragment.WithdrawRecordFragment
import com.obrivia.mvp.framelibrary.contract.Contract
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

/**
 * Keeps a direct reference to the host activity and calls `pushFragmentToBackStack` and `finish`
 * on it, so it is tied to that activity's lifetime.
 */
class MineExtendPresenter(private var activity: MineExtendActivity) : BasePresenter<Contract.View>() {

    /**
     * A null or unknown `type` matches no branch, so nothing is pushed and nothing else happens.
     * Some fragments are reached by several keys and told apart only by the Int argument:
     * `HistoryFragment` gets 0 for "collect", 1 for "history" and 2 for "coupon". `WeiXinFragment`
     * gets 0 for "weixin" and 1 for "updateWeixin". `SetPasswordFragment` gets 0 for "password"
     * and 1 for "updateAlipay".
     */
    fun pushUI(type: String?) {
        when (type) {
            "superVip" -> {
                activity.pushFragmentToBackStack(SuperVipFragment::class.java, null)
            }
            "withdrawal" -> {
                activity.pushFragmentToBackStack(WithdrawFragment::class.java, null)
            }
            "tbOrder" -> {
                // Builds a bundle with three String entries under the keys type, title and url,
                // and passes it as the fragment argument.
                var bundle = Bundle()
                bundle.putString("type", "all")
                bundle.putString("title", "我的订单")
                bundle.putString("url", "")
                activity.pushFragmentToBackStack(CartFragment::class.java, bundle)
            }
            "updateAlipay" -> {
                activity.pushFragmentToBackStack(SetPasswordFragment::class.java, 1)
            }
            "growValue" -> {
                // This branch and "daren" build the same bundle, an Int 1 under "type", so both
                // keys open `DarenFragment` in the same way.
                var bundle = Bundle()
                bundle.putInt("type", 1)
                activity.pushFragmentToBackStack(DarenFragment::class.java, bundle)
            }
            "coupon" -> {
                activity.pushFragmentToBackStack(HistoryFragment::class.java, 2)
            }
            "myIncome" -> {
                activity.pushFragmentToBackStack(OrderFragment::class.java, null)
            }
            "updateWeixin" -> activity.pushFragmentToBackStack(WeiXinFragment::class.java, 1)
            "weixin" -> activity.pushFragmentToBackStack(WeiXinFragment::class.java, 0)
            "balance" -> activity.pushFragmentToBackStack(BalanceFragment::class.java, null)
            "feedback" -> activity.pushFragmentToBackStack(FeedBackFragment::class.java, null)
            "inviteFriend" -> {
                // Unlike the Daren bundles, "type" is stored here as the String "2" rather than an
                // Int, so it has to be read back as a String.
                val bundle = Bundle()
                bundle.putString("type", "2")
                activity.pushFragmentToBackStack(InviteFriendFragment::class.java, bundle)
            }
            "team" -> activity.pushFragmentToBackStack(TeamFragment::class.java, null)
            "nickName" -> activity.pushFragmentToBackStack(NickNameFragment::class.java, null)
            "about" -> activity.pushFragmentToBackStack(AboutFragment::class.java, null)
            "daren" -> {
                var bundle = Bundle()
                bundle.putInt("type", 1)
                activity.pushFragmentToBackStack(DarenFragment::class.java, bundle)
            }
            "phone" -> activity.pushFragmentToBackStack(UpdatePhoneFragment::class.java, null)
            "mineOrder" -> {
                // This is the only branch that leaves the activity: it navigates by ARouter path
                // and then finishes this activity, so pressing back does not return to it.
                ARouter.getInstance().build("/tangguo/order").navigation()
                activity.finish()
            }
            "history" -> activity.pushFragmentToBackStack(HistoryFragment::class.java, 1)
            "collect" -> activity.pushFragmentToBackStack(HistoryFragment::class.java,0)
            "withDrawRecord" -> activity.pushFragmentToBackStack(WithdrawRecordFragment::class.java, null)
            "settleDetail" -> activity.pushFragmentToBackStack(SettlementDetailFragment::class.java, null)
            "password" -> activity.pushFragmentToBackStack(SetPasswordFragment::class.java, 0)
        }

    }
}
