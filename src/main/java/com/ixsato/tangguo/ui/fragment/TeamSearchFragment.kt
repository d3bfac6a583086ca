/*
 * Runs a search screen made of a tab indicator and a ViewPager of result pages, both set up by a
 * TeamSearchPresenter. `initialize` must create the presenter before `createPresenter` binds it,
 * and `initRequestData` then asks it for tab data. The presenter replies through `initPager` and
 * `litmit`. Page-change callbacks are forwarded to the indicator, while `tabClick` moves the pager
 * the other way. The search button's label follows the text field, and that label decides whether
 * a tap searches or backs out.
 */
package com.ixsato.tangguo.ui.fragment

import androidx.viewpager.widget.ViewPager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.TeamPagerAdapter
import com.ixsato.tangguo.contract.TeamContract
import com.ixsato.tangguo.presenter.TeamSearchPresenter
import com.ixsato.tangguo.utils.KeyBoardUtils
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.activity.XActivity
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment

import kotlinx.android.synthetic.main.fragment_search_team.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class TeamSearchFragment : BaseBarFragment(), RxView.Action1, ViewPager.OnPageChangeListener,
    TeamContract.TeamSearchViewI, TextView.OnEditorActionListener, TextWatcher {
    /**
     * Null until `initialize`. `createPresenter` dereferences it with `!!` and throws if it is
     * called first.
     */
    private var mPresenter: TeamSearchPresenter? = null
    
    
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_search_team
    }
    
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
    }
    
    override fun initRequestData() {
        super.initRequestData()
        // Starts tab loading. The presenter answers by calling `initPager` and `litmit` on this
        // view.
        mPresenter?.getTabDataResult()
    }
    
    override fun initialize() {
        mPresenter = TeamSearchPresenter(this, context, childFragmentManager)
    }
    
    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(
            this,
            back,
            tvSearch
        )
        searchPager.addOnPageChangeListener(this)
        edNick.setOnEditorActionListener(this)
        edNick.addTextChangedListener(this)
    }
    
    
    override fun onClick(view: View) {
        when {
            view == back -> {
                // With no attached activity there is nothing to pop, so the tap does nothing.
                activity ?: return
                (activity as XActivity).popTopFragment(null)
            }
            view == tvSearch -> {
                activity?.let { KeyBoardUtils.closeKeyboard(it) }
                when {
                    // `onTextChanged` sets the label to "取消" when the field becomes empty, so
                    // tapping then goes back instead of searching for an empty string.
                    tvSearch.text.toString() == "取消" -> {
                        activity?.onBackPressed()
                    }
                    else -> mPresenter?.let { it.refreshData(edNick?.text.toString()) }
                }
                
            }
        }
    }
    
    /**
     * Handles every editor action, not only the search key, and returns true so the event counts
     * as consumed.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        activity?.let { KeyBoardUtils.closeKeyboard(it) }
        mPresenter?.let { it.refreshData(edNick.text.toString()) }
        return true
    }
    
    override fun litmit(size: Int) {
        // Sets how many pages the pager keeps alive on each side of the current page.
        searchPager.offscreenPageLimit = size
    }
    
    override fun initPager(commonNavigator: CommonNavigator, adapter: TeamPagerAdapter) {
        // The indicator gets no direct link to the pager. It stays in step only through the
        // `onPage*` callbacks below.
        searchBar?.let { it.navigator = commonNavigator }
        searchPager?.adapter = adapter
    }
    
    override fun tabClick(pos: Int) {
        // Passing false jumps straight to the page without a smooth-scroll animation.
        searchPager?.let { it.setCurrentItem(pos, false) }
    }
    
    override fun onPageScrollStateChanged(state: Int) {
        searchBar?.let { it.onPageScrollStateChanged(state) }
    }
    
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        searchBar?.let { it.onPageScrolled(position, positionOffset, positionOffsetPixels) }
    }
    
    
    override fun onPageSelected(position: Int) {
        searchBar?.let { it.onPageSelected(position) }
    }
    
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when {
            // Typing "a" switches the label to "搜索". Deleting back to an empty field switches it
            // to "取消".
            !TextUtils.isEmpty(edNick?.text.toString()) -> tvSearch.text = "搜索"
            else -> tvSearch.text = "取消"
        }
    }
    override fun afterTextChanged(s: Editable?) {
    
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    
    }
}
