/*
 * Shows a ranking screen as a tab strip over a ViewPager, both filled by a RankingPresenter.
 * onEnter reads an optional type from the entry Bundle. initialize styles the title image and the
 * tab background from that type, then builds the presenter, which createPresenter binds, so
 * initialize must run first. The presenter hands back the navigator and pager adapter through
 * initPage and reports tab taps through tabClick. Page-change callbacks go to the indicator so it
 * follows swipes.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.RankingPagerAdapter
import com.ixsato.tangguo.contract.RankingContract
import com.ixsato.tangguo.presenter.RankingPresenter
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class RankingFragment : BaseTitleBarFragment(), RankingContract.RankingViewI, ViewPager.OnPageChangeListener {
    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // With no entry data, type stays empty, which selects the white tab background in
        // initialize.
        if (data != null) {
            val bundle = data as Bundle
            type = bundle.getString("type")
            titles = bundle.getString("title")
        }

    }

    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_ranking
    }

    private var type = ""
    private var titles = ""
    private var mPresenter: RankingPresenter? = null

    override fun createPresenter(presenter: MultiPresenter) {
        // Throws if initialize has not yet created the presenter.
        presenter.bind(mPresenter!!)
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter?.getTabData()
    }

    override fun initialize() {
        titleHeaderBar.setImageTitle(R.mipmap.img_rank_title)
        val imageTitle = titleHeaderBar.imageTitle
        val params = imageTitle.layoutParams
        params.height = DisplayUtils.dp2px(context, 20f)
        params.width = DisplayUtils.dp2px(context, 200f)
        imageTitle.layoutParams = params

        // An empty type, for example when the fragment is opened without a Bundle, gives a white
        // tab strip; any other type uses the split color.
        if (type == "") {
            view?.findViewById<MagicIndicator>(R.id.rankTab)?.setBackgroundResource(R.color.white)
        } else {
            view?.findViewById<MagicIndicator>(R.id.rankTab)?.setBackgroundResource(R.color.split)
        }
        mPresenter = RankingPresenter(context, this, childFragmentManager, type)
    }


    override fun setEvent() {
        super.setEvent()
        view?.findViewById<ViewPager>(R.id.rankViewpager)?.addOnPageChangeListener(this)
    }

    override fun initPage(commonNavigator: CommonNavigator, adapter: RankingPagerAdapter) {
        view?.findViewById<MagicIndicator>(R.id.rankTab)?.setNavigator(commonNavigator)
        view?.findViewById<ViewPager>(R.id.rankViewpager)?.adapter = adapter
    }

    override fun tabClick(index: Int) {
        // Jumps without a smooth scroll; the indicator still updates through onPageSelected when
        // the page changes.
        view?.findViewById<ViewPager>(R.id.rankViewpager)?.setCurrentItem(index, false)
    }

    /**
     * These three callbacks pass the pager's scroll state, offset and selection on to the
     * indicator, which needs all of them to move its highlight; setEvent registers the listener.
     */
    override fun onPageScrollStateChanged(state: Int) {
        view?.findViewById<MagicIndicator>(R.id.rankTab)?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        view?.findViewById<MagicIndicator>(R.id.rankTab)?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        view?.findViewById<MagicIndicator>(R.id.rankTab)?.onPageSelected(position)
    }

}
