/*
 * Lets the user set or change an account name entered in edWx. onEnter reads an Int type that
 * chooses between the two titles. Tapping save passes the text to the injected presenter's
 * updateName, so mPresenter must be injected before any click. setSuccess then closes the hosting
 * activity.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.contract.SetNameContract
import com.ixsato.tangguo.presenter.UpdateNamePresenter
import com.ixsato.tangguo.utils.RxView
import kotlinx.android.synthetic.main.fragment_wx.*
import javax.inject.Inject

class SetWxFragment : BaseTitleBarFragment(), SetNameContract.NameViewI, RxView.Action1 {

    @Inject
    lateinit var mPresenter: UpdateNamePresenter

    private var type = 0

    override fun getLayoutView(): Int {
        setBarColor(R.color.white, true)
        return R.layout.fragment_wx
    }

    @SuppressLint("InflateParams")
    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // Null data becomes 0, which selects the first title.
        type = (data ?: 0) as Int
    }

    override fun initialize() {

        // Type 0 gives the first title, and any other value gives the second.
        if (type==0){
            setTitle("设置微信号")
        }else{
            setTitle("修改微信号")
        }


    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, tvSave)
    }

    override fun onClick(view: View) {
        if (view == tvSave) {
            mPresenter.updateName(edWx.text.toString())
        }
    }

    /**
     * Finishes the whole hosting activity, not just this fragment.
     */
    override fun setSuccess() {
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun request() {

    }

}
