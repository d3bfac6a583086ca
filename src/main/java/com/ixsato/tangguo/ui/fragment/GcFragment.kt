package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseBarFragment
import com.ixsato.tangguo.bean.GoodsClassifyBean
import com.ixsato.tangguo.common.AppConfig
import com.ixsato.tangguo.contract.GcContract
import com.ixsato.tangguo.presenter.GcPresenter
import com.ixsato.tangguo.ui.widget.tab.GcTabView
import com.ixsato.tangguo.utils.ResUtils
import com.ixsato.tangguo.utils.RxView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_gc.*
import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.widget.TabView

/*
    商品分类
 */
class GcFragment: BaseBarFragment(),GcContract.GcViewI,RxView.Action1, VerticalTabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Page swipes and goLastPage/goNextPage arrive here, so currentIndex, the tab selection and
     * the highlight stay in step with the pager.
     */
    override fun onPageSelected(position: Int) {
        currentIndex = position
        tabBar?.setTabSelected(position,true)
        setChoice(position)
    }

    override fun request() {
        mPresenter.loadNavList()
    }

    override fun navResult(data: ArrayList<GoodsClassifyBean>) {
        // An empty list gives maxIndex = -1.
        maxIndex = data.size-1
        // Both lists are cleared first so a repeated result does not duplicate tabs.
        tabPgBarList.clear()
        tabBar.removeAllTabs()
        for(bean in data) {
            // Throws if the fragment is no longer attached to a context.
            val tab = GcTabView(context!!,bean)
            tabBar.addTab(tab)
            tabPgBarList.add(tab)
        }
        setChoice(0)
        hideLoadView()
    }

    override fun onTabReselected(tab: TabView?, position: Int) {
    }

    override fun onTabSelected(tab: TabView?, position: Int) {
        // Passing false jumps straight to the page without the scroll animation.
        viewPager?.setCurrentItem(position,false)
        setChoice(position)
    }

    @Inject
    lateinit var mPresenter: GcPresenter
    private var currentIndex = 0
    private var maxIndex = 0
    private var tabPgBarList = ArrayList<GcTabView>()


    override fun getLayoutView(): Int {
        setBarColor(R.color.white,true)

        return R.layout.fragment_gc
    }

    override fun initialize() {

        // The cast throws if loadImage1 does not hold an AnimationDrawable. The animation runs
        // until navResult hides the load view.
        val animationDrawable = loadImage1.drawable as AnimationDrawable
        animationDrawable.start()

        viewPager?.adapter = mPresenter.getPagerAdapter(childFragmentManager)
        updateMsgDot()
    }

    override fun setEvent() {
        super.setEvent()

        RxView.setOnClickListeners(this, back, flMsg)

        tabBar?.addOnTabSelectedListener(this)
        viewPager.addOnPageChangeListener(this)

    }

    /**
     * 类比滑动到上页
     * */
    fun goLastPage() {
        // Pages stay within 0..maxIndex; currentIndex itself is updated later in onPageSelected.
        if(currentIndex != 0) {
            viewPager?.setCurrentItem(currentIndex-1,false)
        }
    }

    /**
     * 类比滑动到下页
     * */
    fun goNextPage() {
        if(currentIndex != maxIndex) {
            viewPager?.setCurrentItem(currentIndex+1,false)
        }
    }

    override fun onClick(view: View) {
        when(view) {
            back -> {
                activity?.finish()
            }
            flMsg -> {
                if(ivMsgNoRead.visibility == View.VISIBLE) {
                    ivMsgNoRead.visibility = View.GONE
                }
                // The unread state is cleared and saved before the menu opens.
                AppConfig.setHasNewMsg(false)
                val userInfo = AppConfig.getUserInfo()
                userInfo.read_num  = 0
                AppConfig.saveUserInfo(userInfo)
                mPresenter.showPopMenu(flMsg)
            }
        }
    }

    /**
     * 检查是否显示新消息
     * */
    private fun updateMsgDot() {
        // The dot is hidden only when logged out and read_num is zero or less.
        if(!AppConfig.isLogin() && AppConfig.getUserInfo().read_num <= 0) {
            ivMsgNoRead?.visibility = View.GONE
        }else {
            ivMsgNoRead?.visibility = View.VISIBLE
        }
    }

    private fun hideLoadView() {
        if(loadView1 != null && loadView1.visibility == View.VISIBLE) {
            loadView1.visibility = View.GONE
        }
    }

    /**
     * 一级导航栏高亮显示
     * */
    private fun setChoice(pos: Int) {
        // The selected tab gets white_f1, the tab above it bg_white_rbc7, the tab below it
        // bg_white_rtc7, and all others plain white. For example, pos = 2 styles tab 1 with rbc7
        // and tab 3 with rtc7. When pos = 0 there is no tab above.
        for(i in 0 until tabPgBarList.size) {
            if(pos == i) {
                tabPgBarList[i].setBackgroundColor(ResUtils.getColor(context, R.color.white_f1))
            }else {
                if(pos > 0) {
                    if(i == pos-1) {
                        tabPgBarList[i].background = ResUtils.getDrawable(context, R.drawable.bg_white_rbc7)
                    }else if(i == pos+1) {
                        tabPgBarList[i].background = ResUtils.getDrawable(context, R.drawable.bg_white_rtc7)
                    }else {
                        tabPgBarList[i].setBackgroundColor(ResUtils.getColor(context, R.color.white))
                    }
                }else {
                    if(i == pos+1) {
                        tabPgBarList[i].background = ResUtils.getDrawable(context, R.drawable.bg_white_rtc7)
                    }else {
                        tabPgBarList[i].setBackgroundColor(ResUtils.getColor(context, R.color.white))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
