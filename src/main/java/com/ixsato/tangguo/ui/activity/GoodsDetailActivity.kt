/*
 * Shows a product's detail screen from a GoodsInfoBean passed in the launching intent. initialize
 * creates the detail, Alibc and Pdd presenters, and createPresenter then binds them, so it needs
 * initialize to have run first. A bean with id 0 is fetched by the detail presenter, which returns
 * it through setGoodsInfoBean; otherwise the intent bean is used at once. The presenter pushes
 * list sections in through addAdapter, the scroll listener fades the title bar and moves the tab
 * indicator, and clicks go either to the presenter or to AppRoute screens.
 */
package com.ixsato.tangguo.ui.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.bumptech.glide.Glide
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.contract.GoodsDetailContract
import com.ixsato.tangguo.dialog.MsgPopWindow
import com.ixsato.tangguo.presenter.GoAlibcPresenter
import com.ixsato.tangguo.presenter.GoPddPresenter
import com.ixsato.tangguo.presenter.GoodsDetailPresenter
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import com.obrivia.mvp.framelibrary.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_goods_detail.*

@Route(path = "/tangguo/goodsDetail")
@SuppressLint("SetTextI18n")
class GoodsDetailActivity : BaseActivity(), GoodsDetailContract.GoodsDetailViewI,
        RxView.Action1, AdapterView.OnItemClickListener  {

    private lateinit var mPresenter: GoodsDetailPresenter
    private lateinit var alibcPresenter: GoAlibcPresenter
    private lateinit var goPddPresenter: GoPddPresenter
    private var popupMenu: MsgPopWindow? = null
    // Replaced in initialize by the intent extra, and again by setGoodsInfoBean once a fetch
    // completes.
    private var goodsInfoBean = GoodsInfoBean()

    // The lateinit presenters are read here, so this throws if it runs before initialize has
    // assigned them.
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter, alibcPresenter, goPddPresenter)

        // Only a complete bean is set up here; an id of 0 waits for getGoodsInfo, whose result
        // reaches initView through setGoodsInfoBean.
        if (goodsInfoBean.id != 0) {
            mPresenter.initView(goodsInfoBean)
            alibcPresenter.init(goodsInfoBean)
            mPresenter.getFavState()
        }
    }

    override fun getLayoutId(): Int  {
        return R.layout.activity_goods_detail
    }

    override fun initialize() {

        StatusBarUtil.setLightMode(this)

        // The Alibc and Pdd presenters are built first because the detail presenter takes them as
        // constructor arguments.
        alibcPresenter = GoAlibcPresenter(this)
        goPddPresenter = GoPddPresenter(this)
        mPresenter = GoodsDetailPresenter(this, this,
                supportFragmentManager, alibcPresenter, goPddPresenter)


        // With no extra, the early return also skips the title alpha reset, setTitleLayout and the
        // recycler setup below.
        if (intent.getSerializableExtra("goodsInfoBean") == null) {
            toast("商品信息获取失败，请重试")
            return
        }

        goodsInfoBean = intent.getSerializableExtra("goodsInfoBean") as GoodsInfoBean

        // An id of 0 means the intent carried only partial data, so the full record is requested
        // and the UI is filled in later.
        if (goodsInfoBean.id == 0) {
            mPresenter.getGoodsInfo(goodsInfoBean)
        }else {
            // When the user's is_team is 0 and up_commission_money is not "0", commission_money is
            // shown; otherwise up_commission_money. For example, is_team 0 with up "1.5" shows
            // commission_money, and a null userInfo makes the comparison false, so it shows
            // up_commission_money.
            tvSharePrice.text = "¥" +
                    if (CommonDataManager.userInfo?.is_team == 0
                            && goodsInfoBean.up_commission_money != "0") {
                        goodsInfoBean.commission_money
                    }else {
                        goodsInfoBean.up_commission_money
                    }

            if (goodsInfoBean.coupon_money.toDouble() == 0.0) {
                tvBuy.text = "立即购买"
            }
        }

        // Both start fully transparent, and onScrolled raises their alpha as the list moves.
        llTitleContent.alpha = 0F
        goodsInfoBarView.alpha = 0F




        setTitleLayout()
        goodsDetailRecycler.setUnLoadMore()
        goodsDetailRecycler.setUnRefresh()

    }

    // Callback for getGoodsInfo; it repeats the price and buy-label rules that initialize applies
    // to a complete intent bean.
    override fun setGoodsInfoBean(bean: GoodsInfoBean) {
        goodsInfoBean = bean
        mPresenter.initView(bean)
        tvSharePrice.text = "¥" +
                if (CommonDataManager.userInfo?.is_team == 0
                        && goodsInfoBean.up_commission_money != "0") {
                    goodsInfoBean.commission_money
                }else {
                    goodsInfoBean.up_commission_money
                }

        if (goodsInfoBean.coupon_money.toDouble() == 0.0) {
            tvBuy.text = "立即购买"
        }
    }

    override fun setEvent() {
        super.setEvent()
        goodsDetailRecycler.addOnScrollListener(onScrollListener())

        // Every listed view is dispatched through onClick below.
        RxView.setOnClickListeners(this, llBack, tvBaobei, tvInfo, tvTuijian,
                rlMenu, llFav, llRecord, llShare, tvBuy)
    }

    override fun onClick(view: View?) {
        when (view) {

            llBack -> finish()

            tvBaobei -> goodsDetailRecycler.scrollToPosition()//瀑布流滑到顶部

            // Scrolls to list item 2, passing a 30dp offset converted to pixels.
            tvInfo -> goodsDetailRecycler.scrollToPosition(2, DisplayUtils.dp2px(this, 30F))

            tvTuijian -> {
                // A tap is ignored until the image adapter exists. The target index is the image
                // count plus 3, so 5 images scroll to position 8.
                mPresenter.goodsInfoImageAdapter ?: return
                goodsDetailRecycler.scrollToPosition(mPresenter.goodsInfoImageAdapter!!.itemCount + 3, DisplayUtils.dp2px(this, 30F))
            }

            rlMenu -> {
                // Created once and reused; this activity is passed as its item listener, so menu
                // picks arrive in onItemClick.
                if (popupMenu == null) {
                    popupMenu  = MsgPopWindow(this,
                            Constants.ResId.msgPopImg, Constants.TEXT.msgPopText, this)
                }
                popupMenu?.showAsDropDown(rlMenu)
            }

            llRecord -> AppRoute.jumpToMineExtend("history")
            llShare -> AppRoute.jumpToShare(goodsInfoBean)
            llFav -> mPresenter.setFav()
            tvBuy -> mPresenter.buyGoods()

        }

    }

    // Positions 0 to 4 map to menu entries; any other position only dismisses the popup.
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when(position) {
            0 -> AppRoute.jumpMsg() //消息
            1 -> {
                // The local broadcast is sent before routing to the main screen, and this screen
                // then finishes.
                val intent = Intent("com.ixsato.android.MAIN_INDEX")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                ARouter.getInstance().build("/tangguo/main").navigation()
                finish()
            }
            2 -> AppRoute.jumpToSearch("", GoodsType.TB.type)//找搜索
            3 -> AppRoute.jumpToShare(goodsInfoBean)
            4 -> AppRoute.jumpToMineExtend("history")
        }

        if (popupMenu?.isShowing == true) {
            popupMenu?.dismiss()
        }
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        goodsDetailRecycler.addAdapter(adapter)
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        goodsDetailRecycler.loadFinish(isRefresh)
    }

    // Holds the height of item 0, updated on each scroll while that item is laid out.
    private var fItemHeight: Int = 0
    private fun onScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Every non-idle state reports false to the presenter; only idle reports true.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    mPresenter.scrollStatusChange(false)
                } else {
                    mPresenter.scrollStatusChange(true)
                }
            }


            @SuppressLint("SetTextI18n")
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = goodsDetailRecycler.layoutManager
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val firstView = layoutManager.findViewByPosition(firstPosition)
                // Item 0's view, which is null once it has scrolled out of the layout.
                val lastView = layoutManager.findViewByPosition(0)

                if (lastView != null) {
                    fItemHeight = lastView.height
                }

                firstView ?: return

                // Estimates the scroll distance as if every earlier item had the first visible
                // item's height. For example, position 0 with top -350 gives 350.
                val firstItemTop = firstPosition * firstView.height - firstView.top

                if (firstPosition < 1) {//滑动标题
                    // The alpha grows linearly over 700px, so 350 gives 0.5. Past 0.3 (about
                    // 210px) the icon set switches.
                    val alphaF = firstItemTop.toFloat() / 700F
                    llTitleContent.alpha = alphaF
                    goodsInfoBarView.alpha = alphaF
                    if (alphaF > 0.3F) {
                        ivGrayBackC.visibility = View.GONE
                        ivGrayBack.visibility = View.VISIBLE
                        ivMenuC.visibility = View.GONE
                        ivMenu.visibility = View.VISIBLE
                    } else {
                        ivGrayBackC.visibility = View.VISIBLE
                        ivGrayBack.visibility = View.GONE
                        ivMenuC.visibility = View.VISIBLE
                        ivMenu.visibility = View.GONE
                    }
                } else {
                    // Beyond the first item the bar stays fully opaque.
                    llTitleContent.alpha = 1F
                    goodsInfoBarView.alpha = 1F
                }

                // Within two items of the adapter count the indicator moves to the info tab; with
                // 5 adapters and first position 3, 5 - 3 = 2 selects info.
                if (goodsDetailRecycler.adapterCount - firstPosition <= 2) {
                    baobeiView.visibility = View.INVISIBLE
                    infoView.visibility = View.VISIBLE
                } else {
                    baobeiView.visibility = View.VISIBLE
                    infoView.visibility = View.INVISIBLE
                }

                // The back-to-top button appears once the first visible position passes 2.
                if (firstPosition > 2) {
                    goodsDetailRecycler.showBackTopButton(true)
                }else {
                    goodsDetailRecycler.showBackTopButton(false)
                }

            }
        }
    }

    private fun setTitleLayout() {

        // On Lollipop and later the status-bar placeholder takes the bar height; below M, lineView
        // is also resized to that height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                lineView.layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, CommonDataManager.barHeight)
            }

            // 状态栏占位高度设为状态栏高度
            val linearParams = goodsInfoBarView!!.getLayoutParams()
            linearParams.height = CommonDataManager.barHeight;
            goodsInfoBarView.setLayoutParams(linearParams)
            goodsInfoBarView.visibility = View.VISIBLE
        }
    }

    // Swaps the favorite icon to match the state the presenter reports.
    override fun setFavSuccess(isFav: Boolean) {
        if (isFav) {
            imgFav.setImageResource(R.mipmap.goods_detail_faved)
        }else {
            imgFav.setImageResource(R.mipmap.goods_detail_fav)
        }
    }

    private var animation: ValueAnimator? = null
    private var currentPlayTime: Long = 0
    // Restarts the animator and restores the play time saved in onPause, so it resumes where it
    // stopped.
    override fun onResume() {
        super.onResume()
        if (animation != null) {
            animation?.start()
            animation?.currentPlayTime = currentPlayTime
        }
    }


    override fun onPause() {
        super.onPause()
        if (animation != null) {
            // The time is read before cancel so onResume can restore it.
            currentPlayTime = animation!!.currentPlayTime
            animation?.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears Glide's in-memory image cache when the screen is destroyed.
        Glide.get(this).clearMemory()
    }

    override fun onStop() {
        super.onStop()
        // Closes the presenter's jump dialog whenever the screen stops, so it does not remain when
        // the user returns.
        mPresenter.getJumpTbDialog().dismiss()
    }

}
