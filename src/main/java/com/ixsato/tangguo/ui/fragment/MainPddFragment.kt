/*
 * Supplies only its layout to BaseFragment, with no presenter bound and no setup in initialize.
 */
package com.ixsato.tangguo.ui.fragment

import android.view.View
import com.ixsato.tangguo.R
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment

class MainPddFragment : BaseFragment() {

    override fun getLayoutView(): Int {
        return R.layout.fragment_main_pdd
    }

    override fun createPresenter(presenter: MultiPresenter) {

    }

    override fun initialize() {
    }
}
