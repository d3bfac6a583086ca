/*
 * Shows a page chosen by the routed type extra. initialize injects type through ARouter and then
 * builds MineExtendPresenter. createPresenter then binds the presenter and passes type to pushUI,
 * with flContainer as the fragment container.
 */
package com.ixsato.tangguo.ui.activity

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.presenter.MineExtendPresenter
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

import kotlin.jvm.JvmField

@Route(path = "/tangguo/mineExtend")
class MineExtendActivity : BaseActivity(){
    @Autowired
    @JvmField
    var type : String? = ""
    private lateinit var mPresenter: MineExtendPresenter
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_extend
    }
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)
        mPresenter.pushUI(type)
    }
    override fun initialize() {
        // Injection runs before the presenter is built, so type is set before createPresenter
        // reads it.
        ARouter.getInstance().inject(this)
        mPresenter = MineExtendPresenter(this)
    }
    override fun getFragmentContainerId(): Int {
        return R.id.flContainer
    }
}
