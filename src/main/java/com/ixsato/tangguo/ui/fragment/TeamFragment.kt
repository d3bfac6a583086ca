/*
 * Shows a team screen: a tab indicator over a ViewPager of pages, a grid, a member total and an
 * inviter line, all inside a collapsible app bar with pull-to-refresh. A TeamPresenter created
 * once in initialize does the data work and calls back into this view through initPager,
 * litmitSize, tabClick, addAdapter and teamInfo. The presenter must exist before createPresenter
 * runs, and initRequestData then asks it for tab data. Page-change events are passed on to the
 * MagicIndicator so the tabs follow swipes. Pull-to-refresh is allowed only while the app bar is
 * fully expanded, and it refreshes the page that is currently shown.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.google.android.material.appbar.AppBarLayout
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.DrawableTeamAdapter
import com.ixsato.tangguo.adapter.TeamPagerAdapter
import com.ixsato.tangguo.bean.TeamCountBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.TeamContract
import com.ixsato.tangguo.dialog.WChartDialog
import com.ixsato.tangguo.presenter.TeamPresenter
import com.ixsato.tangguo.ui.customview.NoScrollGridView
import com.ixsato.tangguo.utils.RxView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class TeamFragment : BaseBarFragment(), RxView.Action1, ViewPager.OnPageChangeListener, TeamContract.TeamViewI,
    AppBarLayout.OnOffsetChangedListener {

    private var mPresenter: TeamPresenter? = null
    /**
     * Holds the last TeamCountBean given to teamInfo. It starts as a default instance, so it is
     * never null.
     */
    private var data = TeamCountBean()

    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        setBarViewBGResource(R.drawable.bg_gradient_fb69bd_180, false)
        return R.layout.fragment_team
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // The !! throws if initialize has not created the presenter yet, so initialize must run
        // first.
        presenter.bind(mPresenter!!)
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter?.getTabDataResult()
    }

    override fun initialize() {
        // Back to this screen runs initialize again: the presenter keeps its pages.
        if (mPresenter != null) return
        mPresenter = TeamPresenter(this, context, childFragmentManager)
        val userInfo = CommonDataManager.userInfo
        // The dialog is shown only when the account equals an empty string. A null userInfo makes
        // the comparison false, so no dialog appears.
        if (userInfo?.wx_account == "") {
            //无微信号
            context ?: return
            // Total time and interval are both 1000 ms, so this timer is a one-second delay.
            // onTick does nothing, and onFinish shows the dialog.
            object : CountDownTimer(1000, 1000) {
                override fun onFinish() {
                    // The context is checked again because the fragment may have been detached
                    // during the delay.
                    WChartDialog(context ?: return, mPresenter!!).show()
                }

                override fun onTick(millisUntilFinished: Long) {
                }
            }.start()

        }
    }

    override fun setEvent() {
        super.setEvent()
        // Registers the four views to call onClick. onClick tells them apart by comparing the
        // clicked view with each looked-up view.
        RxView.setOnClickListeners(
            this,
            requireView().findViewById(R.id.titleBack),
            requireView().findViewById(R.id.llSort),
            requireView().findViewById(R.id.llSearch),
            requireView().findViewById(R.id.llContract)
        )
        requireView().findViewById<ViewPager>(R.id.teamPager).addOnPageChangeListener(this)
        requireView().findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(this)
        // Load-more is turned off for this screen. Refresh stays under the control of
        // onOffsetChanged.
        isLoadMore(false)
        requireView().findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                refreshData()
            }

        })
    }

    override fun onClick(view: View) {
        when (view) {
            requireView().findViewById<LinearLayout>(R.id.titleBack) -> {
                // Does nothing if the fragment is no longer attached to an activity.
                activity ?: return
                activity!!.finish()
            }
            requireView().findViewById<LinearLayout>(R.id.llSort) -> {

            }
            requireView().findViewById<LinearLayout>(R.id.llSearch) -> {
                // 跳转搜索页
                pushFragmentToBackStack(TeamSearchFragment::class.java, null)
            }
            requireView().findViewById<LinearLayout>(R.id.llContract) -> {
            }
        }
    }

    override fun initPager(commonNavigator: CommonNavigator, adapter: TeamPagerAdapter) {
        val teamBar: MagicIndicator? = requireView().findViewById(R.id.teamBar)
        teamBar?.navigator = commonNavigator

        val teamPager: ViewPager? = requireView().findViewById(R.id.teamPager)
        teamPager?.adapter = adapter
    }

    override fun litmitSize(size: Int) {
        // The pager keeps this many pages on each side of the current one alive, so switching tabs
        // does not rebuild them.
        requireView().findViewById<ViewPager?>(R.id.teamPager)?.offscreenPageLimit = size
    }

    override fun tabClick(pos: Int) {
        // Jumps to the page without animation. The pager then reports onPageSelected, which moves
        // the indicator.
        requireView().findViewById<ViewPager?>(R.id.teamPager)?.setCurrentItem(pos, false)
    }

    /**
     * This and the next two callbacks forward the pager's scroll state to the indicator, so its
     * highlight tracks the swipe.
     */
    override fun onPageScrollStateChanged(state: Int) {
        requireView().findViewById<MagicIndicator?>(R.id.teamBar)?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        requireView().findViewById<MagicIndicator?>(R.id.teamBar)?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        requireView().findViewById<MagicIndicator?>(R.id.teamBar)?.onPageSelected(position)
    }

    override fun addAdapter(adapter: DrawableTeamAdapter) {
        requireView().findViewById<NoScrollGridView?>(R.id.myGridView)?.adapter = adapter
    }

    @SuppressLint("SetTextI18n")
    override fun teamInfo(total: String, name: String, data: TeamCountBean) {
        requireView().findViewById<TextView?>(R.id.tvPerson)?.text = total
        // The contract row is shown only for a non-empty name that is not "无". The invite label
        // below is set with the name in both cases.
        if (!TextUtils.isEmpty(name) && name != "无") {
            requireView().findViewById<LinearLayout?>(R.id.llContract)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout?>(R.id.llContract)?.visibility = View.GONE
        }
        requireView().findViewById<TextView?>(R.id.tvInvite)?.text = "我的邀请人:$name"
        this.data = data
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // An offset of 0 means the app bar is fully expanded. Any collapse gives a non-zero
        // offset, which turns refresh off so the pull gesture does not fight the collapsing bar.
        if (verticalOffset == 0) {
            isRefresh(true)
        } else {
            isRefresh(false)
        }
    }

    private fun refreshData() {
        // If the pager is not found, currentItem is null and no refresh is requested.
        val currentItem = requireView().findViewById<ViewPager?>(R.id.teamPager)?.currentItem
        currentItem?.let {
            mPresenter?.isRefresh(it)
        }
    }

    fun isRefresh(refresh: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setEnableRefresh(refresh)
            setEnableHeaderTranslationContent(refresh)
        }
    }

    private fun isLoadMore(isMore: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setEnableLoadMore(isMore)
            setEnableOverScrollDrag(isMore)
            setEnableFooterTranslationContent(isMore)
        }
    }

    fun finishRefresh() {
        // Only stops the refresh animation when one is running, so calling this at other times has
        // no effect.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing)
            requireView().findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's run flag once the fragment is destroyed.
        mPresenter?.setRun(false)
    }
}
