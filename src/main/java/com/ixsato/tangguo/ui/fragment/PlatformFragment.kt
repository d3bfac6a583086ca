/*
 * Shows one platform page whose look and tabs depend on the `type` code, for example "jd" or
 * "vip". `getLayoutView` reads `type` from the arguments before the layout is inflated. `onEnter`
 * may then replace `type` and `hasTitle` from a Bundle. `initialize` styles the header through
 * `setColor`, builds the tab indicator and the pager from the presenter, and passes `type` to the
 * presenter. Pager events go to the `MagicIndicator`, and pull-to-refresh reloads only the current
 * page. The title flag is shared with other screens through `CommonDataManager.showTitle`.
 */
package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseBarFragment
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.PlatformContract
import com.ixsato.tangguo.presenter.PlatformPresenter
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.SiteIconUtils

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import javax.inject.Inject
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Implements the pager listener only to forward scroll events to the tab indicator.
 * `RxView.Action1` supplies the `onClick` callback used for the header buttons.
 */
class PlatformFragment : BaseBarFragment(),
    ViewPager.OnPageChangeListener,
    PlatformContract.PlatformViewI,
    RxView.Action1 {

    /**
     * Used in `initialize`, `onClick` and `request`, so it must be injected before any of them
     * runs, or the lateinit access throws.
     */
    @Inject
    lateinit var mPresenter: PlatformPresenter

    /**
     * Set only from the `onEnter` Bundle, then copied into `arguments` so that `onResume` sees it.
     */
    private var hasTitle = false

    /**
     * Lateinit, and assigned only in `setColor`. All fields from here to `vtUrl` hold the
     * per-platform styling chosen there.
     */
    private lateinit var bgTop: Drawable
    private var searchIcon: Int = 0
    private var searchCouponColor: Int = 0
    private var vtIcon: Int = 0
    /**
     * Kept when the arguments have no type or an empty one, so `newInstance(true)` ends up as
     * "sn".
     */
    private var type: String = "sn"// tb jd vip pdd sn
    private var titleHint = ""
    private var vtDesc: String = ""
    private var vtUrl: String = ""

    /**
     * Runs before inflation. `takeIf` ignores an empty string, so the default survives.
     * `setBarColor` uses `type` as it stands at this moment.
     */
    override fun getLayoutView(): Int {
        arguments?.getString("type")?.takeIf { it.isNotEmpty() }?.let { type = it }
        setBarColor()
        // 判断是否有title
        CommonDataManager.showTitle = arguments?.getBoolean("hasTitle") ?: false
        return R.layout.fragment_platform
    }

    /**
     * The new `arguments` Bundle holds only "hasTitle". From then on `type` lives in the field
     * alone.
     */
    override fun onEnter(data: Any?) {
        super.onEnter(data)
        if (data != null) {
            (data as Bundle).apply {
                // Without a Bundle here, `type` comes from the arguments or stays "sn".
                // Any `data` that is not a Bundle throws ClassCastException.
                type = getString("type", "sn")
                hasTitle = getBoolean("hasTitle", false)
            } as Bundle

            // 是否有title
            arguments = Bundle().apply {
                putBoolean("hasTitle", hasTitle)
            }

            // False for "tb" and "vip", the same two types for which `initialize` hides the tab
            // bar.
            CommonDataManager.showTab = type != "tb" && type != "vip"
        }
    }

    override fun initialize() {
        // The loading image's drawable must be an `AnimationDrawable`, or this cast throws.
        val anim = requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable
        anim.start()
        // Only pull-to-refresh is used; paging is not driven from this layout.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
        if (CommonDataManager.showTitle) {
            view?.findViewById<RelativeLayout>(R.id.rvTitle)?.visibility = View.VISIBLE
            // 改变top的高度
            requireView().findViewById<CollapsingToolbarLayout>(R.id.toolbar).apply {
                val layoutParams = layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.layoutParams = layoutParams
            }
        } else {
            view?.findViewById<RelativeLayout>(R.id.rvTitle)?.visibility = View.GONE
            // 改变top的高度
            requireView().findViewById<CollapsingToolbarLayout>(R.id.toolbar).apply {
                val layoutParams = layoutParams
                val height =
                    requireView().findViewById<AppBarLayout>(R.id.appBar).layoutParams.height
                layoutParams.height = height
                this?.layoutParams = layoutParams
            }
        }

        // `context!!` throws if the fragment is not attached.
        view?.findViewById<RecyclerView>(R.id.adList)?.layoutManager =
            LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)

        // Must run after inflation, because it writes straight into the header views.
        setColor()

        // 设置tabLayout和viewPager
        val params =
            requireView().findViewById<ViewPager>(R.id.viewPager).layoutParams as ViewGroup.MarginLayoutParams
        if (type == "tb" || type == "vip") {
            view?.findViewById<MagicIndicator>(R.id.tabBar)?.visibility = View.GONE
        } else {
            view?.findViewById<MagicIndicator>(R.id.tabBar)?.visibility = View.VISIBLE
            params.topMargin = DisplayUtils.dp2px(context, 77f)
        }
        view?.findViewById<ViewPager>(R.id.viewPager)?.layoutParams = params
        // The navigator and the pager adapter both come from the presenter. `setType` is called
        // only after both are attached.
        view?.findViewById<MagicIndicator>(R.id.tabBar)
            ?.setNavigator(mPresenter.createCommonNavigator(context))
        view?.findViewById<ViewPager>(R.id.viewPager)?.adapter =
            mPresenter.getPagerAdapter(childFragmentManager)

        mPresenter.setType(type)
    }

    override fun setEvent() {
        super.setEvent()
        // All five views route to `onClick`, which tells them apart by identity.
        RxView.setOnClickListeners(
            this,
            requireView().findViewById<LinearLayout>(R.id.llSearch),
            requireView().findViewById<ImageView>(R.id.ivTopSearch),
            requireView().findViewById<ImageView>(R.id.ivBack),
            requireView().findViewById<ImageView>(R.id.ivTopBack),
            requireView().findViewById<LinearLayout>(R.id.llVt)
        )

        // Without this listener the indicator would not follow swipes.
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)

        // 刷新点击
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(object :
            com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                loadCurrentPage()
            }
        })
    }

    /**
     * Guarded so that finishing is requested only while a refresh is in progress.
     */
    fun finishRefresh() {
        if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.isRefreshing == true) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        }
    }

    private fun loadCurrentPage() {
        // Does nothing once the view is gone; otherwise passes the current page index, for example
        // 2.
        view?.findViewById<ViewPager>(R.id.viewPager)?.currentItem?.let {
            mPresenter.refreshFragment(it)
        }
    }

    /**
     * "jd" and "pdd" share one gradient. Any other value, including "tb", falls to the tb
     * gradient.
     */
    fun setBarColor() {
        when (type) {
            "jd", "pdd" -> {
                setBarDrawable(R.drawable.gradient_bg_platform_jd, false)
            }
            "vip" -> {
                setBarDrawable(R.drawable.gradient_bg_platform_vip, false)
            }
            "sn" -> {
                setBarDrawable(R.drawable.gradient_bg_platform_sn, false)
            }
            else -> {
                setBarDrawable(R.drawable.gradient_bg_platform_tb, false)
            }
        }
    }

    // 根据平台类型设置顶部背景、搜索框和教程入口
    fun setColor() {
        // Tutorial title and URL come from the shared config's `channel_tips`, one entry per
        // platform.
        val vtInfo = CommonDataManager.config.channel_tips
        when (type) {
            "vip" -> {
                // `!!` throws if `Util.getResDrawable` returns null.
                bgTop = Util.getResDrawable(context, R.mipmap.icon_vip_top_bg)!!
                searchIcon = R.mipmap.icon_vip_search
                titleHint = "输入商品名或粘贴唯品会商品标题"

                searchCouponColor = Util.getResColor(context, R.color.them_fd33a1)
                vtIcon = R.mipmap.icon_platform_vip_vt
                vtDesc = vtInfo.vip.title
                // The string template turns whatever `url` holds into text.
                vtUrl = "${vtInfo.vip.url}"
            }
            "pdd" -> {
                // "pdd" reuses the jd background, search icon, colour and tutorial icon, and
                // differs only in hint and tutorial data.
                bgTop = Util.getResDrawable(context, R.mipmap.icon_jd_top_bg)!!
                searchIcon = R.mipmap.icon_jd_search
                titleHint = "输入商品名或粘贴拼多多商品标题"
                searchCouponColor = Util.getResColor(context, R.color.them_f40009)
                vtIcon = R.mipmap.icon_platform_jd_vt
                vtDesc = vtInfo.pdd.title
                vtUrl = "${vtInfo.pdd.url}"
            }
            "sn" -> {
                bgTop = Util.getResDrawable(context, R.mipmap.icon_sn_top_bg)!!
                searchIcon = R.mipmap.icon_sn_search
                titleHint = "输入商品名或粘贴苏宁商品标题"
                searchCouponColor = Util.getResColor(context, R.color.yellow_ee9404)
                vtIcon = R.mipmap.icon_platform_sn_vt
                vtDesc = vtInfo.sn.title
                vtUrl = "${vtInfo.sn.url}"
            }
            "jd" -> {
                bgTop = Util.getResDrawable(context, R.mipmap.icon_jd_top_bg)!!
                searchIcon = R.mipmap.icon_jd_search
                titleHint = "输入商品名或粘贴京东商品标题"
                searchCouponColor = Util.getResColor(context, R.color.them_f40009)
                vtIcon = R.mipmap.icon_platform_jd_vt
                vtDesc = vtInfo.jd.title
                vtUrl = "${vtInfo.jd.url}"
            }
            else -> {
                bgTop = Util.getResDrawable(context, R.mipmap.icon_tb_top_bg)!!
                searchIcon = R.mipmap.icon_tb_search
                titleHint = "输入商品名或粘贴淘宝商品标题"
                searchCouponColor = Util.getResColor(context, R.color.yellow_ff5300)
                vtIcon = R.mipmap.icon_platform_tb_vt
                vtDesc = vtInfo.tb.title
                vtUrl = "${vtInfo.tb.url}"
            }
        }

        requireView().findViewById<LinearLayout>(R.id.llTop).background = bgTop
        view?.findViewById<ImageView>(R.id.ivSearch)?.setImageResource(searchIcon)
        view?.findViewById<TextView>(R.id.tvSearch)?.text = titleHint
        view?.findViewById<TextView>(R.id.tvSCoupon)?.setTextColor(searchCouponColor)

        // The same `type` selects both the logo icon and the title variant, which is passed
        // `true`.
        requireView().findViewById<ImageView>(R.id.ivLogo)
            .setImageResource(SiteIconUtils.getPlatformIcon(type))
        view?.findViewById<ImageView>(R.id.ivTitle)
            ?.setImageResource(SiteIconUtils.getPlatformIcon(type, true))
        view?.findViewById<ImageView>(R.id.ivVt)?.setImageResource(vtIcon)
        view?.findViewById<TextView>(R.id.tvTip)?.text = vtDesc
    }

    /**
     * `visible` is passed straight through as a View visibility constant such as View.GONE.
     */
    override fun dividerVisible(visible: Int) {
        view?.findViewById<View>(R.id.vDivider)?.visibility = visible
    }

    /**
     * Matches by comparing against fresh view lookups. Both search views open search through the
     * presenter. Both back buttons finish the host activity.
     */
    override fun onClick(v: View) {
        when {
            v == requireView().findViewById<LinearLayout>(R.id.llSearch) || v == requireView().findViewById<ImageView>(
                R.id.ivTopSearch
            ) -> {
                mPresenter.initView()
            }
            v == requireView().findViewById<ImageView>(R.id.ivBack) || v == requireView().findViewById<ImageView>(
                R.id.ivTopBack
            ) -> {
                activity?.finish()
            }
            v == requireView().findViewById<LinearLayout>(R.id.llVt) -> {
                // `vtUrl` is only filled by `setColor`, so before `initialize` it is still empty.
                AppRoute.jumpToUrl(vtUrl, "查看教程")
            }
        }
    }

    /**
     * Forwards the scroll state so the indicator can animate in step with the pager.
     */
    override fun onPageScrollStateChanged(state: Int) {
        view?.findViewById<MagicIndicator>(R.id.tabBar)?.onPageScrollStateChanged(state)
    }

    /**
     * Forwards the offset so the indicator can move between tabs during a swipe.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        view?.findViewById<MagicIndicator>(R.id.tabBar)
            ?.onPageScrolled(position, positionOffset, positionOffsetPixels)

    }

    /**
     * Keeps the selected tab in step when the page changes.
     */
    override fun onPageSelected(position: Int) {
        view?.findViewById<MagicIndicator>(R.id.tabBar)?.onPageSelected(position)
    }

    override fun onResume() {
        super.onResume()
        // `CommonDataManager` holds a single flag, so it is re-applied on each resume. Otherwise the value
        // set by whichever screen ran last would stay in effect. Missing arguments count as no
        // title.
        CommonDataManager.showTitle = arguments?.getBoolean("hasTitle") ?: false

    }

    /**
     * Starts loading the tab data. The pager and indicator are filled through the presenter.
     */
    override fun request() {
        mPresenter.loadTabData()
    }

    /**
     * Jumps to the page without a smooth scroll, as a response to a tab tap.
     */
    override fun tabClick(index: Int) {
        view?.findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(index, false)
    }

    /**
     * Each call replaces any adapter already set on the list.
     */
    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        view?.findViewById<RecyclerView>(R.id.adList)?.adapter = adapter
    }

    /**
     * The loading view is hidden whether or not the request succeeded.
     */
    override fun requestFinish(requestSuccess: Boolean, isRefresh: Boolean) {
        super.requestFinish(requestSuccess, isRefresh)
        hideLoadViewDelayed()
    }

    /**
     * Starts a one-shot 500 ms timer only while the loading view is visible. `onFinish` looks the
     * view up again, so nothing happens if the fragment view is gone by then.
     */
    private fun hideLoadViewDelayed() {
        view?.findViewById<LinearLayout>(R.id.loadView)?.apply {
            if (visibility == View.VISIBLE) {
                object : CountDownTimer(500, 500) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        view?.findViewById<LinearLayout>(R.id.loadView)?.visibility = View.GONE
                    }
                }.start()
            }
        }
    }

    companion object {

        /**
         * The default `type` of "" is ignored by `getLayoutView`, which leaves the platform as
         * "sn".
         */
        fun newInstance(hasTitle: Boolean, type: String = ""): PlatformFragment {
            val args = Bundle().apply {
                putBoolean("hasTitle", hasTitle)
                putString("type", type)
            }
            return PlatformFragment().apply {
                arguments = args
            }
        }
    }
}
