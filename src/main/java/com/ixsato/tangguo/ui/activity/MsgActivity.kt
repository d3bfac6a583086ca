/*
 * Hosts the message screen by pushing a MsgFragment into flContainer during initialize; it binds
 * no presenter of its own.
 */
package com.ixsato.tangguo.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsato.tangguo.R
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.ixsato.tangguo.ui.fragment.MsgFragment
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

/**
 * Description: 消息页面
 */
@Route(path = "/tangguo/msg")
class MsgActivity: BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_msg
    }

    override fun initialize() {
        // Passes null arguments, so MsgFragment gets no bundle.
        pushFragmentToBackStack(MsgFragment::class.java, null)
    }
    override fun createPresenter(presenter: MultiPresenter) {

    }

    /**
     * The container that pushFragmentToBackStack places fragments into.
     */
    override fun getFragmentContainerId(): Int {
        return R.id.flContainer
    }
}
