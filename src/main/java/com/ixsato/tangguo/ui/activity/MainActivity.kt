/*
 * Runs the main screen: a ViewPager with a bottom tab navigator, a scrolling notice bar and a
 * floating cart hint. MainPresenter supplies the pages, adapter and tab list through initPage. The
 * stored dataList then drives the background style in onPageSelected and the position of the cart
 * hint. mPresenter is created in initialize, so that must happen before createPresenter,
 * initRequestData or any lifecycle callback touches the lateinit field. isInit keeps onResume from
 * showing the clipboard dialog until initShowDialogs has run.
 */
package com.ixsato.tangguo.ui.activity

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.MainPagerAdapter
import com.ixsato.tangguo.app.TGApplication
import com.ixsato.tangguo.bean.MainMenuBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.MainContract
import com.ixsato.tangguo.dialog.PrivacyDialog
import com.ixsato.tangguo.presenter.MainPresenter
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.ixsato.tangguo.utils.AnimationUtils
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.FileSizeUtil
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.SaveBitmapToFile
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.utils.StatusBarUtil

import java.io.File

import kotlinx.android.synthetic.main.activity_main.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Description: 主页面
 */
@Route(path = "/tangguo/main")
class MainActivity : BaseActivity(), MainContract.MainViewI, ViewPager.OnPageChangeListener {
    private lateinit var mPresenter: MainPresenter
    /**
     * Stays true until initShowDialogs clears it; until then onResume does not call
     * showClipboardDialog.
     */
    private var isInit: Boolean = true
    //页签对应的数据
    private var dataList: ArrayList<MainMenuBean> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)
        // User info and keyword history are fetched only when uid is above zero; search tab data
        // is requested in every case.
        if (CommonDataManager.uid > 0) {
            //已登录
            mPresenter.getUserInfo()
            mPresenter.getHistoryKeyword()
        }
        mPresenter.getSearchTabData()
    }

    override fun initPage(dataList: ArrayList<MainMenuBean>, commonNavigator: CommonNavigator, pagerAdapter: MainPagerAdapter) {
        bottomMenu?.navigator = commonNavigator
        viewPager?.adapter = pagerAdapter
        // Kept so onPageSelected can look up the tab type at each position.
        this.dataList = dataList
        showCartAnim(dataList)
    }
    /**购物车动画提示*/
    private fun showCartAnim(dataList: ArrayList<MainMenuBean>) {
        // The flag stays set until onPageSelected hides the hint on the cart tab, so the hint can
        // reappear on each initPage until then.
        if (CommonDataManager.firstOpenCartAnim){
            for (i in 0 until dataList.size){
                if (dataList[i].type == "cart"){
                    //定位
                    val w = Util.getScreenWidth(this) / dataList.size
                    val params = ivCartAnim.layoutParams as RelativeLayout.LayoutParams
                    // Each tab is w wide, so i * w is the cart tab's left edge, shifted left by
                    // w/6 for four tabs or w/3 for five. For example, with a 1080-pixel screen,
                    // four tabs and cart at i = 2, w = 270 and the margin is 540 - 45 = 495. Other
                    // tab counts keep the existing margin.
                    if (dataList.size == 4) {
                       params.leftMargin = i * w - w / 6
                    }else if (dataList.size == 5){
                        params.leftMargin = i * w - w / 3
                    }
                    ivCartAnim.layoutParams = params

                    //动画
                    AnimationUtils().floatAnim(ivCartAnim, 1000)

                    ivCartAnim.visibility = View.VISIBLE

                    // Stops at the first cart tab, so only one hint is placed.
                    return
                }
            }
        }
    }
    override fun initialize() {
        // Matched by the pop in onDestroy.
        TGApplication.instance.mainStack.push(this)
        mPresenter = MainPresenter(supportFragmentManager, this, this)

        // This activity receives page changes, so onPageSelected runs for swipes as well as menu
        // taps.
        viewPager.addOnPageChangeListener(this)
        //底部消息提示
        if (CommonDataManager.adBean != null && CommonDataManager.adBean!!.noticeAd.size > 0) {
            // Only the first notice is shown; the llMsg click opens the same entry.
            val noticeAd = CommonDataManager.adBean!!.noticeAd
            // setText: the view's field "text" would hide TextView's text, read by initScrollMetrics
            autoScrollText.setText(noticeAd[0].title)
            autoScrollText.initScrollMetrics(windowManager)
            autoScrollText.startScroll()
            llMsg.visibility = View.VISIBLE
        }
    }

    override fun setEvent() {
        super.setEvent()
        // One listener serves both views passed after it; the when matches the clicked view by
        // identity.
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View?) {
                view?.let {
                    when (it) {
                    //底部消息提示
                        llMsg                -> {
                            // llMsg is made visible only when initialize found adBean with at
                            // least one notice, which this line relies on.
                            AppRoute.adJump(CommonDataManager.adBean!!.noticeAd[0])
                        }
                        ivCloseMsg           -> {
                            autoScrollText.stopScroll()
                            llMsg.visibility = View.GONE
                        }
                    }
                }
            }
        },llMsg , ivCloseMsg)
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter.getNav()
    }

    /**
     * 底部菜单选择点击
     */
    override fun onMenuSelected(position: Int) {
        // Passing false switches without a smooth scroll; the navigator is then told directly so
        // its selection matches.
        viewPager.setCurrentItem(position, false)
        bottomMenu.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Skipped until initPage supplies tabs. The types in the first branch get false; the rest,
        // including unknown types, get true.
        if (dataList.size > 0) {
            when (dataList[position].type) {
                "cat", "pdd", "cart", "user", "daren", "index", "video" -> setBackgroundDrawableResource(false)
                "activity", "circle" -> setBackgroundDrawableResource(true)
                else -> setBackgroundDrawableResource(true)  //默认
            }
        }
        // Hiding the hint and clearing firstOpenCartAnim keeps showCartAnim from showing it again;
        // the null check covers a missing view.
        if (dataList.size > position && dataList[position].type == "cart"){
            if (ivCartAnim != null && ivCartAnim.visibility == View.VISIBLE){
                ivCartAnim.visibility = View.GONE
                CommonDataManager.firstOpenCartAnim = false
            }
        }
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
    }

    override fun onNetWorkChange(isConnectivity: Boolean) {
        super.onNetWorkChange(isConnectivity)
        // Forwarded after the base class has handled the change.
        mPresenter.onNetWorkChange(isConnectivity)
    }

    override fun onResume() {
        super.onResume()
        //推送消息跳转
        mPresenter.pullJump()
        //初始化阶段由initShowDialogs展示弹框，此处跳过
        if (!isInit) {
            //粘贴板口令展示
            mPresenter.showClipboardDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The size check avoids popping an empty stack; the pop removes the top entry.
        if (TGApplication.instance.mainStack.size != 0) {
            TGApplication.instance.mainStack.pop()
        }
        mPresenter.unRegisterBrodcast()
        //删除图片分享图片
        FileSizeUtil.deleteShareFile(File(SaveBitmapToFile.path + "/share"))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // A true loginOut extra returns to the first tab without animation; other intents
            // change nothing here.
            val loginOut = intent.getBooleanExtra("loginOut", false)
            if (loginOut) {
                viewPager?.setCurrentItem(0, false)
                bottomMenu?.onPageSelected(0)
            }
        }
    }

    fun initShowDialogs() {
        // Cleared first, so later onResume calls show the clipboard dialog.
        isInit = false
        //所有弹框
        mPresenter.showDialogs()
        //隐私协议
        if (!CommonDataManager.privacy) {
            // Shown each time this runs while CommonDataManager.privacy is false.
            val privacyDialog = PrivacyDialog(this)
            privacyDialog.show()
        }
    }
}
