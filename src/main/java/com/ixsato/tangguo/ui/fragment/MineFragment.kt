/*
 * Drives the profile ("mine") screen: a header built from the cached user in CommonDataManager,
 * earnings figures, two grids of menu entries, an ad banner, an unread-message badge and an
 * invite-reward card. MinePresenter fetches the data and calls back into bindEarnings,
 * showUserNav, showUserBottomNav, pushMsg and showUserFlop, which write straight into views looked
 * up by id. initialize must create the presenter before createPresenter binds it, because
 * createPresenter throws on a null presenter. Network requests start when the fragment becomes
 * visible, and onResume redraws the header from cached data. All taps go through RxView to
 * onClick, and scrolling fades the title bar in.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.DrawableTopAdapter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.EarningsBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.UserFlopBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.MineContract
import com.ixsato.tangguo.face.ScrollViewListener
import com.ixsato.tangguo.presenter.MinePresenter
import com.ixsato.tangguo.ui.customview.DarenProgressbar
import com.ixsato.tangguo.ui.customview.MyScrollView
import com.ixsato.tangguo.ui.customview.NoScrollGridView
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment
import com.youth.banner.Banner
import com.youth.banner.BannerConfig

/**
 * 我的
 */
@SuppressLint("SetTextI18n")
class MineFragment : BaseFragment(), RxView.Action1, MineContract.MineViewI,
    ScrollViewListener {
    /**
     * Stays null until initialize runs, so every later call uses safe calls.
     */
    private var mPresenter: MinePresenter? = null

    /**
     * Registers the presenter with the framework's MultiPresenter so it receives lifecycle
     * callbacks; throws NullPointerException if initialize has not yet created it.
     */
    override fun createPresenter(presenter: MultiPresenter) {
        // 把当前的引用加入到Presenter 统一管理回调
        presenter.bind(mPresenter ?: throw NullPointerException())
    }

    override fun initialize() {
        mPresenter = MinePresenter(this, this.context)
    }

    /**
     * Holds the last visibility hint so initRequestData only fires requests while the page is
     * shown.
     */
    private var isVisibleToUser: Boolean = false
    /**
     * Each time the page becomes visible, earnings and both menu lists are requested again;
     * initRequestData sends the same three requests, so both paths can fire.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            mPresenter?.requestEarningsData()
            mPresenter?.getUserNav()
            mPresenter?.getUserBottomNav()
        }
    }

    override fun onResume() {
        super.onResume()
        initView()
        mPresenter?.initHaveMsg()
        // Invite-reward data is only requested for a logged-in user, meaning a positive uid.
        if (CommonDataManager.uid > 0) {
            mPresenter?.getUserFlop()
        }
    }

    /**
     * Returns early without cached user info. Uses view!!, so it must run while the fragment's
     * view exists.
     */
    private fun initView() {
        if (CommonDataManager.userInfo == null) return
        ImageViewBind.setImage(
            context,
            view!!.findViewById(R.id.ivHeader),
            CommonDataManager.userInfo!!.headimg,
            imageOption = "circleCrop"
        )

        view?.findViewById<TextView>(R.id.tvUserName)?.let {
            it.text = (CommonDataManager.userInfo?.nickname + "")
        }
        view?.findViewById<TextView>(R.id.tvNick)?.let {
            it.text = (CommonDataManager.userInfo?.nickname + "")
        }

        // is_team 0 shows the VIP label and keeps it tappable; 1 shows the 达人 label and makes it
        // untappable; any other value leaves both views as the layout or an earlier call set them.
        if (CommonDataManager.userInfo != null && CommonDataManager.userInfo?.is_team == 0) {
            view?.findViewById<TextView>(R.id.tvVip)?.text = "VIP"
            view?.findViewById<ImageView>(R.id.ivVip)?.setImageResource(R.mipmap.mine_vip_icon)
            view?.findViewById<TextView>(R.id.tvVip)?.isClickable = true
        } else if (CommonDataManager.userInfo != null && CommonDataManager.userInfo?.is_team == 1) {
            view?.findViewById<TextView>(R.id.tvVip)?.text = "达人"
            view?.findViewById<ImageView>(R.id.ivVip)?.setImageResource(R.mipmap.mine_vips_icon)
            view?.findViewById<TextView>(R.id.tvVip)?.isClickable = false
        }

        view?.findViewById<TextView>(R.id.tvDesc)?.let {
            it.text = (CommonDataManager.userInfo?.growup_num)
        }
        view?.findViewById<TextView>(R.id.tvUserMoney)?.let {
            // A null or empty money string is shown as "0.00"; bindEarnings later overwrites this
            // field with the server value.
            it.text = if (TextUtils.isEmpty(CommonDataManager.userInfo?.money))
                "0.00"
            else
                CommonDataManager.userInfo?.money ?: ""
        }


        // The banner is rebuilt on every resume from the cached ad list.
        initBanner()
    }

    /**
     * Fills the three money fields from the earnings response, replacing the cached balance that
     * initView showed.
     */
    override fun bindEarnings(data: EarningsBean) {
        view?.findViewById<TextView>(R.id.tvMoneyTotal)?.let {
            it.text = data.moneyAll
        }
        view?.findViewById<TextView>(R.id.tvMoney)?.let {
            it.text = data.moneyReach
        }
        view?.findViewById<TextView>(R.id.tvUserMoney)?.let {
            it.text = data.money
        }
    }


    override fun initRequestData() {
        super.initRequestData()
        if (isVisibleToUser) {
            mPresenter?.requestEarningsData()
            mPresenter?.getUserNav()
            mPresenter?.getUserBottomNav()
        }
    }


    /**
     * The banner is made visible only when the cached usersAd list has at least one entry;
     * otherwise its visibility is left as it was.
     */
    private fun initBanner() {
        val advBanner = CommonDataManager.adBean?.usersAd
        if (advBanner != null && advBanner.size > 0) {
            view!!.findViewById<Banner>(R.id.banner).visibility = View.VISIBLE
            starBanner(view!!.findViewById(R.id.banner), advBanner)
        }
    }

    /**
     * 开始轮播 首页顶部Banner
     */
    private fun starBanner(banner: Banner, agentAd: ArrayList<AdItemBean>) {
        // The image list keeps the order of agentAd, and the same list goes to the click listener,
        // so slide positions and ads line up. Slides change every 3000 ms.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImages(agentAd.map { adBean ->
            adBean.img
        })
        banner.setDelayTime(3000)
        banner.setImageLoader(StarBannerImageLoader())
        banner.start()
        banner.setOffscreenPageLimit(1)
        banner.setOnBannerListener(StarBannerClickListener(agentAd))
    }

    override fun setEvent() {
        super.setEvent()
        // One click handler (this fragment) is attached to all eight views, and onClick tells them
        // apart.
        RxView.setOnClickListeners(
            this,
            view?.findViewById(R.id.ivSetting),
            view?.findViewById(R.id.tvTx),
            view?.findViewById(R.id.llVip),
            view?.findViewById(R.id.ivMsg),
            view?.findViewById(R.id.llGrowUp),
            view?.findViewById(R.id.ivHeader),
            view?.findViewById(R.id.llUserFlop),
            view?.findViewById(R.id.llWellComeMoney)
        )

        // Scroll events feed onScrollChanged, which sets the title bar's transparency.
        view?.findViewById<MyScrollView>(R.id.myScroll)?.setScrollViewListener(this)
    }

    /**
     * Compares the tapped view against fresh lookups of each id; the header image and the settings
     * icon both open the settings route.
     */
    override fun onClick(view: View) {
        if (view == this.view?.findViewById<ImageView>(R.id.ivHeader) ||
            view == this.view?.findViewById<ImageView>(R.id.ivSetting)
        ) {
            ARouter.getInstance()
                .build("/tangguo/setting")
                .navigation()

        } else if (view == this.view?.findViewById<TextView>(R.id.tvTx)) {
            // 我的收益
            AppRoute.jumpToMineExtend("myIncome")
        } else if (view == this.view?.findViewById<LinearLayout>(R.id.llVip) ||
            view == this.view?.findViewById<LinearLayout>(R.id.llGrowUp)
        ) {
            AppRoute.jumpToMineExtend("growValue")
        } else if (view == this.view?.findViewById<ImageView>(R.id.ivMsg)) {
            // Clears the global new-message flag and hides the badge before opening the message
            // list.
            CommonDataManager.haveNew = false
            if (this.view?.findViewById<ImageView>(R.id.ivMsgNoRead)?.visibility == View.VISIBLE) {
                this.view?.findViewById<ImageView>(R.id.ivMsgNoRead)?.visibility = View.GONE
            }
            AppRoute.jumpMsg()
            if (CommonDataManager.userInfo == null) return
            // Resets the unread count on the cached user, then assigns userInfo to itself so the
            // change goes back through the property's setter.
            CommonDataManager.userInfo!!.read_num = 0
            CommonDataManager.userInfo = CommonDataManager.userInfo
        } else if (view == this.view?.findViewById<LinearLayout>(R.id.llUserFlop)) {
            // Does nothing until showUserFlop has delivered data with a url.
            if (userFlopBean == null) return
            AppRoute.jumpToUrl(userFlopBean!!.url, "")
        } else if (view == this.view?.findViewById<LinearLayout>(R.id.llWellComeMoney)) {
            // Opens the order screen with goPage set to 1.
            ARouter.getInstance()
                .build("/tangguo/order")
                .withInt("goPage", 1)
                .navigation()
        }


    }

    /**
     * Shows the top menu grid. The adapter and the item listener are only set when missing, so
     * later calls do not change the grid, and the listener keeps the tabList from its first call.
     */
    override fun showUserNav(tabList: ArrayList<TabBean>) {
        if (view?.findViewById<LinearLayout>(R.id.llUserNav)?.visibility == View.GONE) {
            view?.findViewById<LinearLayout>(R.id.llUserNav)?.visibility = View.VISIBLE
        }

        if (view?.findViewById<NoScrollGridView>(R.id.gvMineMenu)?.adapter == null) {
            view?.findViewById<NoScrollGridView>(R.id.gvMineMenu)?.adapter =
                DrawableTopAdapter(
                    context,
                    ArrayList(tabList.map {
                        it.img
                    }),
                    title = ArrayList(tabList.map {
                        it.title
                    }),
                    textSizeSp = 30f,
                    isTextContainBg = true
                )

        }

        if (view?.findViewById<NoScrollGridView>(R.id.gvMineMenu)?.onItemClickListener == null) {
            RxView.setOnItemClickListeners(
                object : RxView.OnItemClickFace {
                    override fun onItemClick(integer: Int) {
                        // The tapped position indexes tabList, which is the same list the
                        // adapter's images and titles were mapped from.
                        mPresenter?.onMenuItemClick(tabList[integer])
                    }

                },
                view?.findViewById<NoScrollGridView>(R.id.gvMineMenu)
            )
        }
    }

    /**
     * Same flow as showUserNav, for the bottom grid and its container.
     */
    override fun showUserBottomNav(tabList: ArrayList<TabBean>) {
        if (view?.findViewById<LinearLayout>(R.id.llBottomNav)?.visibility == View.GONE) {
            view?.findViewById<LinearLayout>(R.id.llBottomNav)?.visibility = View.VISIBLE
        }

        if (view?.findViewById<NoScrollGridView>(R.id.gvBottomUserNav)?.adapter == null) {
            view?.findViewById<NoScrollGridView>(R.id.gvBottomUserNav)?.adapter =
                DrawableTopAdapter(
                    context,
                    ArrayList(tabList.map {
                        it.img
                    }),
                    title = ArrayList(tabList.map {
                        it.title
                    }),
                    textSizeSp = 30f,
                    isTextContainBg = true
                )

        }

        if (view?.findViewById<NoScrollGridView>(R.id.gvBottomUserNav)?.onItemClickListener == null) {
            RxView.setOnItemClickListeners(
                object : RxView.OnItemClickFace {
                    override fun onItemClick(integer: Int) {
                        mPresenter?.onMenuItemClick(tabList[integer])
                    }

                },
                view?.findViewById<NoScrollGridView>(R.id.gvBottomUserNav)
            )
        }
    }


    /**
     * The badge is hidden only when there is no new message and readNum is 0; for example haveNew
     * false with readNum 3 keeps it visible.
     */
    override fun pushMsg(haveNew: Boolean, readNum: Int) {
        if (haveNew) {
            view!!.findViewById<ImageView>(R.id.ivMsgNoRead)?.visibility = View.VISIBLE
        } else {
            if (readNum == 0) {
                view!!.findViewById<ImageView>(R.id.ivMsgNoRead)?.visibility = View.GONE
            } else {
                view!!.findViewById<ImageView>(R.id.ivMsgNoRead)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Kept so a tap on the invite card can open its url.
     */
    private var userFlopBean: UserFlopBean? = null
    override fun showUserFlop(userFlopBean: UserFlopBean) {
        this.userFlopBean = userFlopBean
        // open == 0 hides the whole card; any other value fills in title, target count, reward
        // text, progress and period.
        if (userFlopBean.open == 0) {
            view!!.findViewById<LinearLayout>(R.id.llUserFlop).visibility = View.GONE
        } else {
            if (view!!.findViewById<LinearLayout>(R.id.llUserFlop)?.visibility == View.GONE) {
                view!!.findViewById<LinearLayout>(R.id.llUserFlop).visibility = View.VISIBLE
            }
            view?.findViewById<TextView>(R.id.tvUserFlopTitle)?.let {
                it.text = "邀粉丝下APP首单，得${userFlopBean.allMoney}现金"
            }
            view?.findViewById<TextView>(R.id.tvMaxTitle)?.let {
                it.text = "邀请${userFlopBean.max}人即可得"
            }
            // Builds HTML text with a fixed ¥3 cash part and the red-packet amount, rendered by
            // Util.formatHtml.
            var htmlConent = "<font color='#ea2640'>现金 \u00a53</font>" +
                    "<font color='#999999'>+</font>" +
                    "<font color='#ea2640'>${userFlopBean.red}元红包</font>"
            view?.findViewById<TextView>(R.id.tvRedPack)?.let {
                it.text = Util.formatHtml(htmlConent)
            }

            view?.findViewById<DarenProgressbar>(R.id.mineDProgress)?.let {
                it.setText("还剩${userFlopBean.lack}人")
            }

            // When lack equals max (nobody invited yet), the bar is drawn at 1 of 5. Otherwise the
            // scale is max + 1 and the value is max + 1 - lack, e.g. max 5, lack 2 gives 4 of 6,
            // animated.
            if (userFlopBean.lack == userFlopBean.max) {
                view?.findViewById<DarenProgressbar>(R.id.mineDProgress)?.let {
                    it.maxValue = 5f
                }
                view?.findViewById<DarenProgressbar>(R.id.mineDProgress)?.let {
                    it.value = 1f
                }
            } else {
                view?.findViewById<DarenProgressbar>(R.id.mineDProgress)?.let {
                    it.maxValue = (userFlopBean.max + 1).toFloat()
                }
                view?.findViewById<DarenProgressbar>(R.id.mineDProgress)?.let {
                    it.setValueAnimation(userFlopBean.max + 1 - userFlopBean.lack.toFloat())
                }
            }


            view?.findViewById<TextView>(R.id.tvMax)?.let {
                it.text = userFlopBean.max.toString() + "人"
            }

            view?.findViewById<TextView>(R.id.tvActivityTime)?.let {
                it.text = "本期活动时间：" + userFlopBean.timeText
            }


        }
    }


    /**
     * Fades the title background in over the first half of the user-info block. E.g. with
     * llUserInfo.bottom 400 the threshold is 200, y 50 gives alpha 0.25, and y 200 or more gives
     * 1. The comparison uses integer division, the ratio float division.
     */
    override fun onScrollChanged(scrollView: View, x: Int, y: Int, oldx: Int, lody: Int) {
        if (y <= 0) {
            //标题背景：Y=0时透明，滑过用户信息区域一半后完全显示
            view!!.findViewById<LinearLayout>(R.id.llTitleBg).alpha = 0f
        } else if (y > 0 && y < view!!.findViewById<LinearLayout>(R.id.llUserInfo).bottom / 2) {
            val scale = y / (view!!.findViewById<LinearLayout>(R.id.llUserInfo).bottom / 2f)
            view!!.findViewById<LinearLayout>(R.id.llTitleBg).alpha = scale
        } else {
            view!!.findViewById<LinearLayout>(R.id.llTitleBg).alpha = 1f
        }
    }

    /**
     * Has the presenter stop its broadcast receiving once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.unreceivedBrocast()
    }


    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        return R.layout.fragment_mine
    }


    companion object {

        /**
         * Creates the fragment without arguments; all data comes from CommonDataManager and the
         * presenter.
         */
        fun newInstance() = MineFragment()
    }
}
