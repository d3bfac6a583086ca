/*
 * Collects the text typed into edWx and hands it to WeiXinPresenter.setWXAccount when tvSave is
 * tapped, then closes the host activity once the presenter calls setSuccess. The type passed to
 * onEnter only chooses between the two titles. createPresenter reads the lateinit mPresenter, so
 * it throws if it runs before initialize has assigned it.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.WeiXInContract
import com.ixsato.tangguo.presenter.WeiXinPresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

/**
 * 微信号
 */
class WeiXinFragment : BaseTitleBarFragment(), WeiXInContract.WeiXinViewI, RxView.Action1 {
    override fun setSuccess() {
        // activity is null once the fragment is detached, and the finish is then skipped.
        activity?.finish()
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)
    }

    private lateinit var mPresenter: WeiXinPresenter
    private var type = 0

    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_weixin
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // A null argument counts as 0, the first-title case, and any argument that is not an Int
        // makes the cast throw ClassCastException.
        type = (data ?: 0) as Int
    }

    override fun initialize() {
        setShowNoNetLayout(true)
        // Only 0 picks the first title; any other value picks the second.
        if (type == 0) {
            setTitle("设置微信号")
        } else {
            setTitle("修改微信号")
        }
        mPresenter = WeiXinPresenter(this, context)
    }

    override fun setEvent() {
        super.setEvent()

        RxView.setOnClickListeners(this,
                view?.findViewById<TextView>(R.id.tvSave)
        )
    }

    override fun onClick(view: View) {
        if (view == this.view?.findViewById<TextView>(R.id.tvSave)) {
            var text = this.view?.findViewById<EditText>(R.id.edWx)
            // The !! throws if the layout has no edWx; the raw text, untrimmed and possibly empty,
            // goes to the presenter.
            mPresenter.setWXAccount(text!!.text.toString())
        }
    }
}
