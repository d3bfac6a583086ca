/*
 * Order screen that shows a ViewPager of order pages under a MagicIndicator tab bar, with a
 * my/team toggle, a title dropdown, a search link and a date-range popup. OrderPresenter is built
 * in initialize, and the view-interface callbacks feed the activity its pages, page limit, default
 * time, date options, site type and title. The activity keeps teamType, siteType and time, and
 * sends all three to refreshAllDate whenever the toggle or date changes. isShowTitle and isOpen
 * record whether the title dialog and the date popup are open, so a second tap on the same control
 * closes it.
 */
package com.ixsato.tangguo.ui.activity

import android.graphics.drawable.AnimationDrawable
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.OrderPagerAdapter
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.contract.OrderContract
import com.ixsato.tangguo.dialog.DatePopWindow
import com.ixsato.tangguo.face.DateClickFace
import com.ixsato.tangguo.presenter.OrderPresenter
import com.ixsato.tangguo.ui.activity.base.BaseBarActivity
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

import kotlin.jvm.JvmField

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 订单
 */
class OrderActivity : BaseBarActivity(), RxView.Action1, OrderContract.OrderViewI,
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, DateClickFace {

    override fun initialize() {
        // Must run before initPage reads goPage, so that the "goPage" intent extra has already
        // been copied in.
        ARouter.getInstance().inject(this)
        val loadImage = findViewById<ImageView>(R.id.loadImage)
        // The cast needs loadImage's drawable to be an AnimationDrawable; the animation keeps
        // running until topTitleFinish calls loadAnimation.
        val animationDrawable = loadImage.drawable as AnimationDrawable
        animationDrawable.start()
        setShowNoNetLayout(true)

        // createPresenter dereferences mPresenter with !!, so it relies on this assignment having
        // happened first.
        mPresenter = OrderPresenter(this, this, supportFragmentManager)

    }

    /**
     * Page index to show first, filled from the "goPage" extra by the generated injector; it stays
     * 0 when the extra is absent.
     */
    @Autowired
    @JvmField
    var goPage: Int = 0
    private var mPresenter: OrderPresenter? = null
    private var teamType: String = "my"//我的:my，团队:team
    /**
     * Set by setSiteType and passed unchanged to every refreshAllDate call.
     */
    private var siteType: Int = 0
    /**
     * Starts from defaultTime and is replaced by each date chosen in the popup.
     */
    private var time: Int = 0
    /**
     * True means the next tap on llOrder opens the title dialog rather than closing it.
     */
    private var isShowTitle: Boolean = true
    private var popWindow: DatePopWindow? = null
    /**
     * Date options for the popup, replaced by getOrderTime; while it is empty the popup never
     * opens.
     */
    private var timeList = ArrayList<ClassifyBean>()
    /**
     * True means the next tap on llDate opens the date popup.
     */
    private var isOpen: Boolean = true
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
        mPresenter?.initView()
    }

    override fun getLayoutId(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.activity_order
    }

    override fun setEvent() {
        super.setEvent()
        val back = findViewById<LinearLayout>(R.id.back)
        val llOrder = findViewById<LinearLayout>(R.id.llOrder)
        val tvMy = findViewById<TextView>(R.id.tvMy)
        val tvTeam = findViewById<TextView>(R.id.tvTeam)
        val llSearch = findViewById<LinearLayout>(R.id.llSearch)
        val llDate = findViewById<LinearLayout>(R.id.llDate)

        // One listener serves all six views; onClick tells them apart by looking up the same ids
        // again.
        RxView.setOnClickListeners(this, back, llOrder, tvMy, tvTeam, llSearch, llDate)

        val orderPager = findViewById<ViewPager>(R.id.orderPager)
        orderPager.addOnPageChangeListener(this)
    }

    override fun onClick(view: View) {
        val back = findViewById<LinearLayout>(R.id.back)
        val llOrder = findViewById<LinearLayout>(R.id.llOrder)
        val tvMy = findViewById<TextView>(R.id.tvMy)
        val tvTeam = findViewById<TextView>(R.id.tvTeam)
        val llSearch = findViewById<LinearLayout>(R.id.llSearch)
        val llDate = findViewById<LinearLayout>(R.id.llDate)


        // Views are compared with equals, which for views is identity, so each branch matches only
        // the exact view found by that id.
        when (view) {
            back -> {
                finish()
            }
            llOrder -> {
                if (isShowTitle) {
                    mPresenter?.showOrderTitleDialog(llOrder)
                    val ivPoint = findViewById<ImageView>(R.id.ivPoint)
                    // The arrow turns 180° while the dialog is open, and 360° (the same as 0°)
                    // when it closes.
                    ivPoint?.rotation = (180.toFloat())
                    isShowTitle = false
                } else {
                    mPresenter?.dissorderTitleDialog()
                    val ivPoint = findViewById<ImageView>(R.id.ivPoint)
                    ivPoint?.rotation = (360.toFloat())
                    isShowTitle = true
                }
            }
            tvMy -> {
                // Switching to "my" updates the presenter's team type, reloads with the current
                // siteType and time, and highlights tvMy.
                teamType = "my"
                mPresenter?.setTeamTypes(teamType)
                mPresenter?.refreshAllDate(teamType, siteType, time = time)
                changeBg(tvMy, tvTeam)
            }
            tvTeam -> {
                teamType = "team"
                mPresenter?.setTeamTypes(teamType)
                mPresenter?.refreshAllDate(teamType, siteType, time = time)
                changeBg(tvTeam, tvMy)
            }
            llSearch -> {
                ARouter.getInstance().build("/tangguo/orderSearch").navigation()
            }
            llDate -> {
                // isOpen is cleared before showPopWindow. If there are no date options,
                // showPopWindow calls popStateChange, which restores the unclicked icon and sets
                // isOpen back to true.
                if (isOpen) {
                    val ivDate = findViewById<ImageView>(R.id.ivDate)
                    ivDate?.setImageResource(R.mipmap.icon_order_date_click)
                    isOpen = false
                    showPopWindow()
                } else {
                    dismissPop()
                    isOpen = true
                }
            }
        }
    }

    override fun initPage(commonNavigator: CommonNavigator, adapter: OrderPagerAdapter) {
        val orderBar = findViewById<MagicIndicator>(R.id.orderBar)
        orderBar?.navigator = commonNavigator
        val orderPager = findViewById<ViewPager>(R.id.orderPager)
        orderPager?.adapter = adapter
        val orderPager1 = findViewById<ViewPager>(R.id.orderPager)
        // goPage is applied only after the adapter is attached, so it selects among the
        // presenter's pages.
        orderPager1?.currentItem = goPage
    }

    override fun limitSize(size: Int) {
        val orderPager = findViewById<ViewPager>(R.id.orderPager)
        // Keeps up to size pages alive on each side of the current page instead of recreating them
        // on swipe.
        orderPager?.offscreenPageLimit = size
    }

    override fun tabClick(pos: Int) {
        val orderPager = findViewById<ViewPager>(R.id.orderPager)
        // A tab tap jumps straight to the page without a scroll animation.
        orderPager?.setCurrentItem(pos, false)
    }

    /**
     * This and the next two callbacks forward pager events so the tab indicator follows swipes.
     */
    override fun onPageScrollStateChanged(state: Int) {
        val orderBar = findViewById<MagicIndicator>(R.id.orderBar)
        orderBar?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val orderBar = findViewById<MagicIndicator>(R.id.orderBar)
        orderBar?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        val orderBar = findViewById<MagicIndicator>(R.id.orderBar)
        orderBar?.onPageSelected(position)
    }

    /**
     * Colours t1 as the selected option and t2 as unselected.
     */
    private fun changeBg(t1: TextView, t2: TextView) {
        t1.setTextColor(ContextCompat.getColor(this, R.color.them_ff2346))
        t2.setTextColor(ContextCompat.getColor(this, R.color.text_81))
    }

    override fun defaultTime(time: Int) {
        this.time = time
    }

    override fun tabsOneEnable(enable: Boolean) {
        val llOrder = findViewById<LinearLayout>(R.id.llOrder)
        llOrder?.isEnabled = enable
        if (enable) {
            val ivPoint = findViewById<ImageView>(R.id.ivPoint)
            ivPoint?.visibility = View.VISIBLE
        } else {
            val ivPoint = findViewById<ImageView>(R.id.ivPoint)
            ivPoint?.visibility = View.GONE
        }
    }

    override fun getOrderTime(data: ArrayList<ClassifyBean>) {
        this.timeList = data
    }

    /**
     * The popup is created once, with the list as it is at that moment, and reused after that; it
     * drops below llDate.
     */
    private fun showPopWindow() {
        if (timeList.size > 0) {
            if (popWindow == null) {
                popWindow = DatePopWindow(this, timeList, this, this)
            }
            val llDate = findViewById<LinearLayout>(R.id.llDate)
            popWindow?.showAsDropDown(llDate)
        } else {
            popStateChange()
        }
    }

    /**
     * Always resets the icon and isOpen, even when the popup is already closed or was never
     * created.
     */
    private fun dismissPop() {
        if (popWindow != null && popWindow!!.isShowing) {
            popWindow!!.dismiss()
        }
        popStateChange()
    }

    /**
     * The popup is closed first, then the chosen entry becomes the only active one. For example,
     * tapping index 2 sets active true only on timeList[2], takes time from its data, and reloads
     * with the current team and site.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        dismissPop()

        if (timeList.size > 0) {
            for (i in timeList.indices) {
                timeList[i].active = i == position
            }
            popWindow?.update(timeList)
            time = timeList[position].data.toInt()
            mPresenter?.refrshTime(time)
            mPresenter?.refreshAllDate(teamType, siteType, time = time)
        }
    }

    /**
     * Called through DateClickFace; it only resets the date icon and isOpen and does not dismiss
     * anything itself.
     */
    override fun closePop() {
        popStateChange()
    }

    private fun popStateChange() {
        val ivDate = findViewById<ImageView>(R.id.ivDate)
        ivDate?.setImageResource(R.mipmap.icon_order_date_unclick)
        isOpen = true
    }

    override fun topTitleFinish() {
        loadAnimation()
    }

    /**
     * Stops the loading animation and hides loadView only while it is visible, so later calls do
     * nothing.
     */
    private fun loadAnimation() {
        if (findViewById<LinearLayout>(R.id.loadView) != null) {
            val loadView = findViewById<LinearLayout>(R.id.loadView)
            if (loadView.visibility == View.VISIBLE) {
                val pSwipeLoading = findViewById<ImageView>(R.id.loadImage)
                val pAnimationDrawable = pSwipeLoading.drawable as AnimationDrawable
                pAnimationDrawable.stop()
                val loadView2 = findViewById<LinearLayout>(R.id.loadView)
                loadView2.visibility = View.GONE
            }
        }
    }

    override fun setSiteType(siteType: Int) {
        this.siteType = siteType
    }

    override fun setTitle(title: String) {
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle?.text = title
    }

    /**
     * Resets the title state and arrow when the dialog closes other than through an llOrder tap,
     * so the next tap opens it again.
     */
    override fun closeOrderTitleDialogState() {
        isShowTitle = true
        val ivPoint = findViewById<ImageView>(R.id.ivPoint)
        ivPoint?.rotation = (360.toFloat())
    }

    /**
     * Closes the date popup and the title dialog when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissPop()
        mPresenter?.dissorderTitleDialog()
    }
}
