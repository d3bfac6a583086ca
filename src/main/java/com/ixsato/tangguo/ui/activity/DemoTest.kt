/*
 * A bar-style activity that only shows layout R.layout.rest and has no presenter and no setup.
 */
package com.ixsato.tangguo.ui.activity

import com.ixsato.tangguo.R
import com.ixsato.tangguo.ui.activity.base.BaseBarActivity
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

class DemoTest:BaseBarActivity() {
    override fun createPresenter(presenter: MultiPresenter) {
    }

    override fun getLayoutId(): Int {
        return R.layout.rest
    }

    override fun initialize() {
    }


}
