/*
 * Hosts a two-way tabbed pager of footprint pages, with the tab strip and pager adapter supplied
 * by FootprintPresenter and the tab list delivered later through navResult. The entry data picks
 * which tab type to open on, and navResult moves the pager to the matching tab. The edit button
 * flips a per-tab editing flag, chosen by choiceType, and broadcasts it over EventBus as a
 * GoodsMessageBean. Whether the button is shown is stored per tab through edit() and reapplied on
 * page changes once edit() has been called.
 */
package com.ixsato.tangguo.ui.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseBarFragment
import com.ixsato.tangguo.bean.GoodsMessageBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.contract.FootprintContrat
import com.ixsato.tangguo.presenter.FootprintPresenter
import com.ixsato.tangguo.utils.RxView
import javax.inject.Inject
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.EventBus

class FootprintFragment : BaseBarFragment(), FootprintContrat.FootprintViewI, RxView.Action1, ViewPager.OnPageChangeListener {
    @Inject
    lateinit var mPresenter: FootprintPresenter
    /**
     * Tab type requested on entry, matched against TabBean.type in navResult.
     */
    private var type = 0
    override fun getLayoutView(): Int {
        setBarDrawable(R.drawable.gradient_bg_black_1e1e1e, false)
        return R.layout.fragment_footprint
    }

    /**
     * edit1 and edit2 are the current editing toggles for the first and other tab, sent out on
     * each click.
     */
    private var edit1 = false
    private var edit2 = false
    /**
     * isEdit1 and isEdit2 record whether the edit button should be visible for each tab.
     */
    private var isEdit1 = false
    private var isEdit2 = false
    /**
     * Until edit() runs once, page changes leave the edit button's visibility alone.
     */
    private var isFirst = false
    /**
     * Type of the selected tab; 0 picks edit1, any other value edit2.
     */
    private var choiceType = 0
    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // Null data falls back to 0, and a non-Int value makes the cast throw.
        type = (data ?: 0) as Int
    }

    override fun initialize() {
        view?.findViewById<MagicIndicator>(R.id.footTab)?.navigator = mPresenter.getNavigator(context)
        view?.findViewById<ViewPager>(R.id.footViewPager)?.adapter = mPresenter.getPagerAdapter(childFragmentManager)
    }

    /**
     * Type 0 stands for the first page and anything else for the second; the visibility applies at
     * once only if that page is showing, otherwise onPageSelected applies it later.
     */
    fun edit(type: Int, edit: Boolean) {
        isFirst = true
        if (type == 0) {
            isEdit1 = edit
            if (requireView().findViewById<ViewPager>(R.id.footViewPager).currentItem == 0) {
                editState(isEdit1)
            }
        } else {
            isEdit2 = edit
            if (view?.findViewById<ViewPager>(R.id.footViewPager)?.currentItem == 1) {
                editState(isEdit2)
            }
        }
    }

    override fun setEvent() {
        super.setEvent()
        view?.findViewById<ViewPager>(R.id.footViewPager)?.addOnPageChangeListener(this)
        RxView.setOnClickListeners(this, view?.findViewById<LinearLayout>(R.id.back), view?.findViewById<TextView>(R.id.tvEdit))
    }

    override fun onClick(view: View) {
        if (view == this.view?.findViewById<LinearLayout>(R.id.back)) {
            activity?.finish()
        } else if (view == this.view?.findViewById<TextView>(R.id.tvEdit)) {
            // For example, with choiceType 0 and edit1 false, edit1 becomes true and
            // GoodsMessageBean(true, 0) is posted.
            if (choiceType == 0) {
                edit1 = !edit1
                EventBus.getDefault().post(GoodsMessageBean(edit1, choiceType))
            } else {
                edit2 = !edit2
                EventBus.getDefault().post(GoodsMessageBean(edit2, choiceType))
            }
        }
    }

    /**
     * Page callbacks are forwarded so the tab indicator follows swipes.
     */
    override fun onPageScrollStateChanged(state: Int) {
        view?.findViewById<MagicIndicator>(R.id.footTab)?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        view?.findViewById<MagicIndicator>(R.id.footTab)?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        view?.findViewById<MagicIndicator>(R.id.footTab)?.onPageSelected(position)
        // Reads list by position, so it needs navResult to have delivered at least position+1
        // tabs.
        choiceType = list[position].type.toInt()
        if (isFirst) {
            // Visibility is keyed by page position here, while onClick keys on choiceType.
            if (position == 0) {
                editState(isEdit1)
            } else {
                editState(isEdit2)
            }
        }
    }

    override fun onTabClick(index: Int) {
        // Tab taps jump without the slide animation.
        view?.findViewById<ViewPager>(R.id.footViewPager)?.setCurrentItem(index, false)
    }

    /**
     * Sets both toggles, so the next tap on the edit button flips from this value.
     */
    fun showEdit(show: Boolean) {
        edit1 = show
        edit2 = show
    }

    override fun request() {
        mPresenter.requestTabs()
    }

    fun editState(state: Boolean) {
        if (state) {
            view?.findViewById<TextView?>(R.id.tvEdit)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView?>(R.id.tvEdit)?.visibility = View.GONE
        }
    }

    private var list: ArrayList<TabBean> = ArrayList()
    /**
     * Selects the first tab whose type equals the entry type and syncs the indicator and
     * choiceType. For example, entry type 1 with tab types [0, 1] selects index 1. If no tab
     * matches, the pager and choiceType are left as they were.
     */
    override fun navResult(list: ArrayList<TabBean>) {
        this.list = list
        for (i in list.indices) {
            if (type == list[i].type.toInt()) {
                view?.findViewById<ViewPager>(R.id.footViewPager)?.currentItem = i
                view?.findViewById<MagicIndicator?>(R.id.footTab)?.onPageSelected(i)
                choiceType = list[i].type.toInt()
                break
            }
        }
    }
}
