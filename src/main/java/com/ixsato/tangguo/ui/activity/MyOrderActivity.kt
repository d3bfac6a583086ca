/*
 * Shows the order screen routed at /tangguo/order. During initialize it pushes MyOrderFragment
 * into flContainer, and it binds no presenter of its own.
 */
package com.ixsato.tangguo.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsato.tangguo.R
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.ixsato.tangguo.ui.fragment.MyOrderFragment
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

/**
 * Description: 我的订单页面
 * navigation==>Invoked via ARouter
 */
@Route(path = "/tangguo/order")
class MyOrderActivity: BaseActivity(){
    override fun getLayoutId(): Int {
        // This shared layout must contain flContainer, the id returned by getFragmentContainerId.
        return R.layout.frame_content_layout
    }

    override fun createPresenter(presenter: MultiPresenter) {

    }

    override fun initialize() {
        // Pushed with null arguments.
        pushFragmentToBackStack(MyOrderFragment::class.java, null)
    }

    override fun getFragmentContainerId(): Int {
        return R.id.flContainer
    }
}
