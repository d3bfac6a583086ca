package com.ixsato.tangguo.ui.activity

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

/**
 * First-run guide: shown once, then the app starts at the main screen.
 */
@Route(path = "/tangguo/guidance")
class GuidanceActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_guidance
    }

    override fun initialize() {
    }

    override fun createPresenter(presenter: MultiPresenter) {
    }

    override fun setEvent() {
        super.setEvent()
        findViewById<TextView>(R.id.tvStart).setOnClickListener {
            // Cleared before navigating, so the guide is not the start screen again.
            CommonDataManager.firstOpenApp = false
            ARouter.getInstance().build("/tangguo/main").navigation()
            // Closing the guide means back from the main screen does not return to it.
            finish()
        }
    }
}
