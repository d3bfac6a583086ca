/*
 * Lets the user edit a nickname under a white title bar. The presenter is created in initialize
 * and bound in createPresenter, whose !! throws if initialize has not run first. Tapping Save
 * sends the field text to the presenter, and setNickNameSuccess closes the hosting activity. The
 * text-watcher callbacks are registered on the field but have no body.
 */
package com.ixsato.tangguo.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.NickNameContract
import com.ixsato.tangguo.presenter.NickNamePresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_nick.*

class NickNameFragment : BaseTitleBarFragment() , TextWatcher , RxView.Action1 , NickNameContract.NickNameViewI {

    private var mPresent: NickNamePresenter? = null

    override fun getLayoutView(): Int {
        // The bar colour is set while the layout id is looked up, before the view is inflated.
        setBarViewBGColor(R.color.white,true)
        return R.layout.fragment_nick
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresent!!)
    }
    override fun initialize() {
        setTitle("昵称")
        mPresent = NickNamePresenter(this,context)
    }
    override fun setNickNameSuccess() {
        // Closes the hosting activity, not just this fragment; the safe call means nothing happens
        // if the fragment is detached.
        activity?.finish()
    }
    override fun setEvent() {
        super.setEvent()
        edNick.addTextChangedListener(this)
        RxView.setOnClickListeners(this, tvSave)
    }

    override fun onClick(v: View) {
        if (v == tvSave) {
            mPresent?.run {
                val s = edNick.text.toString();
                // Sends the text exactly as typed, without trimming or an empty check.
                setNickName(s)
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
