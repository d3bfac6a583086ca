/*
 * Fills the about page in a fixed chain: initialize makes the presenter and createPresenter binds
 * it. initRequestData then asks it for the about data, and the presenter hands an AboutBean back
 * through setAboutData, which sets the text and gives the grid an adapter the presenter builds
 * from the bean's list.
 */
package com.ixsato.tangguo.ui.fragment

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AboutBean
import com.ixsato.tangguo.contract.AboutContract
import com.ixsato.tangguo.presenter.AboutPresenter
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_about.*

/**
 * 关于我们: the text of sys/about and its entries as a grid of icons with titles.
 */
class AboutFragment : BaseTitleBarFragment(), AboutContract.AboutViewI {

    private var mPresenter: AboutPresenter? = null

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_about
    }

    override fun initialize() {
        setTitle("关于我们")
        mPresenter = AboutPresenter(context, this)
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // Throws when initialize has not made the presenter yet, so binding depends on initialize
        // coming first.
        presenter.bind(mPresenter ?: throw NullPointerException())
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter?.getAbout()
    }

    override fun setAboutData(adoutBean: AboutBean) {
        // The ?. calls skip the update when a layout view is not found.
        tvAboutContent?.text = adoutBean.content
        gvAbout?.adapter = mPresenter?.getAdapter(adoutBean.list)
    }
}
