/*
 * Top-level share screen that starts a loading animation, creates its presenter and asks it for
 * the tab list. The presenter answers through initPager, which attaches the tab indicator and the
 * page adapter and hides the loader. From then on the fragment relays every ViewPager scroll,
 * state and selection event to the indicator so the two stay in step, and tab clicks jump straight
 * to a page. The presenter must exist before createPresenter runs, because that method
 * dereferences it with !!.
 */
package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import androidx.viewpager.widget.ViewPager
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.MainSharePagerAdapter
import com.ixsato.tangguo.contract.MainShareContract
import com.ixsato.tangguo.presenter.MainSharePresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment

import kotlinx.android.synthetic.main.fragment_main_share.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MainShareFragment : BaseBarFragment(),MainShareContract.MainShareViewI,RxView.Action1,ViewPager.OnPageChangeListener{

    override fun getLayoutView(): Int {
        // The bar colour is set here as a side effect, because the base class asks for the layout
        // early in setup.
        setBarViewBGColor(R.color.white,true)
        return R.layout.fragment_main_share
    }

    private var mPresenter:MainSharePresenter? = null

    override fun createPresenter(presenter: MultiPresenter) {
        // Throws NullPointerException if the base class calls this before initialize has assigned
        // mPresenter.
        presenter.bind(*arrayOf(mPresenter!!))
    }

    companion object {
        fun newInstance(): MainShareFragment {
            return MainShareFragment()
        }
    }

    /**
     * The cast throws ClassCastException unless the loadImage drawable in the layout is an
     * AnimationDrawable.
     */
    override fun initialize() {
        (loadImage.drawable as AnimationDrawable).start()
        // childFragmentManager is passed so that the pager's page fragments are nested under, and
        // owned by, this fragment.
        mPresenter = MainSharePresenter(this,context,childFragmentManager)
    }

    override fun initRequestData() {
        super.initRequestData()
        // The result does not come back here; it arrives later through initPager, or through
        // loadFinish.
        mPresenter?.getTabDataList()
    }

    override fun setEvent() {
        super.setEvent()
        // Without this listener the indicator would not follow swipes, because the callbacks below
        // only forward events.
        mSharePager?.addOnPageChangeListener(this)
    }

    override fun onClick(view: View) {

    }

    /**
     * Called by the presenter once the tabs are ready; the navigator is attached before the
     * adapter is set.
     */
    override fun initPager(commonAdapter: CommonNavigator, adapter: MainSharePagerAdapter) {
        mTableBar?.navigator = commonAdapter
        mSharePager?.adapter = adapter
        loadView?.visibility = View.GONE
    }

    override fun tabClick(position: Int) {
        // Passing false jumps to the page without the smooth-scroll animation.
        mSharePager?.setCurrentItem(position,false)
    }

    override fun onPageScrollStateChanged(state: Int) {
        mTableBar?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        mTableBar?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        mTableBar?.onPageSelected(position)
    }

    /**
     * Hides the loader without attaching any pager, for cases where the presenter finishes without
     * calling initPager.
     */
    override fun loadFinish() {
        loadView?.visibility = View.GONE
    }
}
