/*
 * Shows the withdrawable balance and the alipay name and account taken from
 * CommonDataManager.userInfo, checks an entered amount against that balance, and submits it
 * through WithdrawPresenter. initialize fills the screen, sets type from whether an account
 * exists, and creates the presenter that createPresenter binds. Clicks go to SetPasswordFragment
 * with type, fill the input with the whole balance, or validate and submit. When the presenter
 * calls commitSuccess, the balance is read again from userInfo and the input is cleared.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.WithdrawContract
import com.ixsato.tangguo.presenter.WithdrawPresenter
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.utils.CashierInputFilter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

@SuppressLint("SetTextI18n")
class WithdrawFragment : BaseTitleBarFragment(), WithdrawContract.WithdrawViewI, RxView.Action1 {
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresent ?: throw NullPointerException())
    }

    private var mPresent: WithdrawPresenter? = null

    private var money = ""
    private var name = ""
    private var account = ""

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_withdraw
    }

    private var type = 1

    override fun initialize() {


        setTitle("申请提现")


        val stringArray = "请输入提现金额"
        val ss = SpannableString(stringArray)
        val ass = AbsoluteSizeSpan(14, true)//第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素
        if (context != null) {
            view?.findViewById<EditText>(R.id.edMoney)?.setHintTextColor(ContextCompat.getColor(context
                    ?: throw NullPointerException(), R.color.text_999))
        }
        // The span covers the whole hint, so only the hint is drawn at 14dp and typed text keeps
        // the field's own size.
        ss.setSpan(ass, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        view?.findViewById<EditText>(R.id.edMoney)?.hint = SpannedString(ss)
        view?.findViewById<EditText>(R.id.edMoney)?.requestFocus()

        // Each of these three reads throws if userInfo or the field is null, while empty strings
        // pass and are handled below.
        money = CommonDataManager.userInfo?.money ?: throw NullPointerException()
        name = CommonDataManager.userInfo?.alipay_name ?: throw NullPointerException()
        account = CommonDataManager.userInfo?.alipay_account ?: throw NullPointerException()

        view?.findViewById<TextView>(R.id.tvCanWithdrawMoney)?.text = "可提现金额:￥" + money
        if (!TextUtils.isEmpty(name)) {
            view?.findViewById<TextView>(R.id.tvAliPayName)?.text = name
        }

        // No account gives type 2 and the label "设置"; an existing one gives type 1. type is what
        // llUpdate passes to SetPasswordFragment.
        if (TextUtils.isEmpty(account)) {
            view?.findViewById<TextView>(R.id.tvUpdate)?.text = "设置"
            type = 2
        } else {
            view?.findViewById<TextView>(R.id.tvAliPayAccount)?.text = account
            view?.findViewById<TextView>(R.id.tvUpdate)?.text = "修改"
            type = 1
        }
        // createPresenter throws unless this assignment has already run. Back to this screen runs
        // initialize again, and the bound presenter stays.
        if (mPresent == null) mPresent = WithdrawPresenter(context ?: throw NullPointerException(), this)
        // Assigning the array replaces any filters already set on edMoney.
        val filters = arrayOf<InputFilter>(CashierInputFilter())
        view?.findViewById<EditText>(R.id.edMoney)?.filters = filters
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this,
                view?.findViewById<LinearLayout>(R.id.llUpdate),
                view?.findViewById<LinearLayout>(R.id.llAll),
                view?.findViewById<TextView>(R.id.tvWithdraw)
        )
    }

    override fun onClick(view: View) {
        when {
            // The as? cast makes this a no-op when the host is not a MineExtendActivity.
            view == this.view?.findViewById<LinearLayout>(R.id.llUpdate) -> {
                (activity as? MineExtendActivity)?.pushFragmentToBackStack(SetPasswordFragment::class.java, type)
            }
            view == this.view?.findViewById<LinearLayout>(R.id.llAll) -> {
                // Only an empty string or the literal "0" counts as nothing to withdraw; for
                // example "12.5" is copied into the field and the cursor is placed after its 4
                // characters.
                if (!TextUtils.isEmpty(money) && money != "0") {
                    this.view?.findViewById<EditText>(R.id.edMoney)?.setText(money)
                    this.view?.findViewById<EditText>(R.id.edMoney)?.setSelection(money.length)
                } else {
                    toast("暂无可提现金额")
                }
            }

            view == this.view?.findViewById<TextView>(R.id.tvWithdraw) -> {
                // This local money shadows the balance field, which is still reached as this.money
                // below.
                val money = this.view?.findViewById<EditText>(R.id.edMoney)?.text.toString()
                // Empty input or a value of 0 or less stops with a toast; for example "0.00"
                // parses to 0.0 and is refused.
                if (TextUtils.isEmpty(money) || money.toDouble() <= 0) {
                    toast("提现金额需要大于0")
                    return
                }

                // A balance that does not parse counts as 0.0, so every positive amount is then
                // refused. An amount equal to the balance passes, so 50 against "50.00" is
                // allowed.
                if (money.toDouble() > (this.money.toDoubleOrNull() ?: 0.0)) {
                    toast("提现金额需要小于余额")
                    return
                }

                mPresent?.withdrawal(money)
            }
        }
    }

    override fun commitSuccess() {
        //刷新用户信息
        money = CommonDataManager.userInfo?.money ?: throw NullPointerException()

        view?.findViewById<TextView>(R.id.tvCanWithdrawMoney)?.text = "可提现金额:￥" + money


        //清空输入框
        view?.findViewById<EditText>(R.id.edMoney)?.setText("")
        // The success toast comes after the label and the input are updated, so it is shown over
        // the new balance and an empty field.
        toast("申请成功")
    }
}
