/*
 * Shows a two-field form whose title, hints, prompt and length limits depend on an integer mode
 * passed in on entry, and sends both field values to a presenter when the finish button is
 * clicked. onEnter stores the mode. initialize configures the views and builds the presenter with
 * that mode, and createPresenter then binds it. The presenter replies through showToast for
 * messages and through success, which closes the screen via the hosting activity.
 */
package com.ixsato.tangguo.ui.fragment

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.SetPasswordContract
import com.ixsato.tangguo.presenter.SetPasswordPresenter
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_set_password.*

class SetPasswordFragment : BaseTitleBarFragment(), RxView.Action1, TextWatcher,SetPasswordContract.SetPasswordViewI {
    // Mode 0 gives the length-limited form with the prompt shown. Mode 1 and every other value
    // give the unlimited form and differ only in the title.
    private var type: Int = 0
    private var mPresenter: SetPasswordPresenter? = null

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white,true)
        return R.layout.fragment_set_password
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // Depends on initialize having assigned mPresenter first; otherwise the !! throws.
        presenter.bind(mPresenter!!)
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // Null data falls back to mode 0, and data that is not an Int throws a ClassCastException.
        type = (data ?: 0) as Int
    }

    override fun initialize() {
        if (type == 0) {
            setTitle("设置密码")
            edNew.hint = "输入密码"
            edAgain.hint = "再次输入密码"
            tvPrompt.visibility=View.VISIBLE
            // Limits each field to 16 characters. The other modes set no filter.
            edNew.filters = arrayOf(InputFilter.LengthFilter(16))
            edAgain.filters = arrayOf(InputFilter.LengthFilter(16))
        } else {
           if (type==1){
               setTitle("修改支付宝")
           }else{
               setTitle("设置支付宝")
           }
            edNew.hint = "支付宝姓名"
            edAgain.hint = "支付宝账号"
            tvPrompt.visibility=View.GONE
        }
        mPresenter = SetPasswordPresenter(context!!, this,type)
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, tvFinish)
        edNew.addTextChangedListener(this)
        edAgain.addTextChangedListener(this)
    }

    override fun onClick(view: View) {
        when (view) {
            tvFinish -> {
                val new_str = edNew.text.toString()
                val again_str = edAgain.text.toString()
                // Sends the raw text untrimmed and uncompared, together with the mode, leaving all
                // checks to the presenter.
                mPresenter?.update(type, new_str, again_str)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun showToast(str: String) {
        toast(str)
    }

    override fun success() {
        (activity as? MineExtendActivity)?.onBackPressed()
    }
}
