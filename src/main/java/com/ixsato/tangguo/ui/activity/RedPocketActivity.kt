/*
 * Shows the red-pocket balance screen: the balance from cached user info, the cumulative earnings
 * pushed back by the presenter through refreshMoney, and a two-page ViewPager whose labels
 * tvArrived and tvBalanceDetail are recoloured to match the visible page. The presenter is created
 * in initialize, and createPresenter dereferences it with !!, so createPresenter throws
 * NullPointerException if initialize has not run first. Pull-to-refresh reloads only the current
 * page, and finishRefresh stops the spinner.
 */
package com.ixsato.tangguo.ui.activity

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.RedPocketPagerAdapter
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.RedPocketContract
import com.ixsato.tangguo.presenter.RedPocketPresenter
import com.ixsato.tangguo.ui.activity.base.BaseTitleBarActivity
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.RxView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

/**
 *@Description: 红包口袋Activity
 */
@Route(path = "/tangguo/redPocketActivity")
class RedPocketActivity : BaseTitleBarActivity(), RxView.Action1,
    ViewPager.OnPageChangeListener, RedPocketContract.RedPocketViewI {


    /**
     * Besides returning the layout id, this sets the title bar background to white as a side
     * effect.
     */
    override fun getLayoutId(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.activity_red_pocket
    }

    /**
     * Null until initialize runs, so every use except the binding in createPresenter goes through
     * a safe call.
     */
    private var mPresenter: RedPocketPresenter? = null

    /**
     * Binds the presenter to the framework's MultiPresenter and then has it set up its views;
     * initPager and refreshMoney are the contract methods it can call back.
     */
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
        mPresenter?.initView()
    }

    override fun initialize() {
        setTitle("红包口袋")
        mPresenter = RedPocketPresenter(this, supportFragmentManager, this)
        // Only pull-to-refresh is used here; load-more is switched off.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        // If userInfo is null, the text is set to null and the TextView shows nothing.
        findViewById<TextView>(R.id.tvBalance)?.text = CommonDataManager.userInfo?.money

    }

    /**
     *@Description: 刷新累计金额
     */
    @SuppressLint("SetTextI18n")
    override fun refreshMoney(money: String) {
        findViewById<TextView>(R.id.tvAllMoney)?.text = "累计赚取¥$money"
    }

    override fun setEvent() {
        super.setEvent()
        // All six views share this activity as their click handler, and onClick tells them apart.
        RxView.setOnClickListeners(
            this, findViewById<LinearLayout>(R.id.llRedProcess),
            findViewById<ImageView>(R.id.ivCloseHint), findViewById<TextView>(R.id.tvEarnRedStrategy),
            findViewById<TextView>(R.id.tvWithdrawal),
            findViewById<TextView>(R.id.tvArrived), findViewById<TextView>(R.id.tvBalanceDetail)
        )
        findViewById<ViewPager>(R.id.vpRedPocket)?.addOnPageChangeListener(this@RedPocketActivity)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reloads only the page in view, or page 0 if the pager cannot be found.
                mPresenter?.refreshItemData(findViewById<ViewPager>(R.id.vpRedPocket)?.currentItem ?: 0)
            }
        })
    }

    override fun initRequestData() {
        super.initRequestData()
        // Fetches the cumulative total after the base class's initial requests.
        mPresenter?.getCountMoney()
    }

    override fun onClick(v: View) {
        // The click target is compared with each view looked up again by id, so the first match
        // wins.
        when (v) {
            findViewById<LinearLayout>(R.id.llRedProcess) -> AppRoute.jumpToUrl(
                "http://web.example/article/detail?aid=108",
                ""
            )
            // Closing the hint hides the whole llRedProcess row, which is itself clickable.
            findViewById<ImageView>(R.id.ivCloseHint) -> findViewById<LinearLayout>(R.id.llRedProcess)?.visibility =
                View.GONE
            findViewById<TextView>(R.id.tvEarnRedStrategy) -> AppRoute.jumpToUrl(
                "http://web.example/article/detail?aid=107",
                ""
            )
            findViewById<TextView>(R.id.tvWithdrawal) -> AppRoute.jumpToMineExtend("withdrawal")
            findViewById<TextView>(R.id.tvArrived) -> {
                // Recolours the labels at once; setCurrentItem then fires onPageSelected, which
                // applies the same colours again.
                changeBg(findViewById<TextView>(R.id.tvArrived), findViewById<TextView>(R.id.tvBalanceDetail))
                findViewById<ViewPager>(R.id.vpRedPocket)?.setCurrentItem(0)
            }
            findViewById<TextView>(R.id.tvBalanceDetail) -> {
                changeBg(findViewById<TextView>(R.id.tvBalanceDetail), findViewById<TextView>(R.id.tvArrived))
                findViewById<ViewPager>(R.id.vpRedPocket)?.setCurrentItem(1)
            }
        }
    }

    /**
     *@Description: 结束刷新
     */
    fun finishRefresh() {
        // Stops the refresh indicator that the OnRefreshListener started.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    /**
     *@Description: 高亮第一个标签，第二个恢复默认颜色
     */
    private fun changeBg(t1: TextView, t2: TextView) {
        t1.setTextColor(ContextCompat.getColor(this@RedPocketActivity, R.color.them_red))
        t2.setTextColor(ContextCompat.getColor(this@RedPocketActivity, R.color.text_666))
    }

    override fun initPager(pagerAdapter: RedPocketPagerAdapter) {
        findViewById<ViewPager>(R.id.vpRedPocket)?.adapter = pagerAdapter
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Called repeatedly while dragging, with the left page as position; dragging from page 1
     * toward page 0 reports 0, so the highlight switches before the page settles.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        choice(position)
    }

    override fun onPageSelected(position: Int) {
        choice(position)
    }

    /**
     * Any position other than 0 or 1 leaves both label colours unchanged.
     */
    private fun choice(position: Int) {
        when (position) {
            0 -> {
                changeBg(findViewById<TextView>(R.id.tvArrived), findViewById<TextView>(R.id.tvBalanceDetail))
            }
            1 -> changeBg(findViewById<TextView>(R.id.tvBalanceDetail), findViewById<TextView>(R.id.tvArrived))
        }
    }
}
