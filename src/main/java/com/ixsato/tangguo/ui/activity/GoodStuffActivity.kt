/*
 * Shows a live-style product page for one GoodStuffBean taken from the launching intent, and runs
 * two timed feeds on the main thread through one Handler. initialize reads the bean before
 * initView binds the goods text, image, free-order avatars and the RecyclerView. initView then
 * starts the content feed with message 1, and onResume starts the barrage with message 0 when
 * isShow is true. Taps arrive through RxView.Action1.onClick, and favoriting goes through the
 * injected presenter, which reports back through setFavSuccess. onPause stops only the barrage
 * loop, and onDestroy clears every pending message.
 */
package com.ixsato.tangguo.ui.activity

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseBarActivity
import com.ixsato.tangguo.bean.GoodStuffBean
import com.ixsato.tangguo.bean.JumpCommonBean
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.GoodStuffContract
import com.ixsato.tangguo.presenter.GoodStuffPresenter
import com.ixsato.tangguo.ui.adapter.GoodStuffAdapter
import com.ixsato.tangguo.ui.dialog.DownloadDialog
import com.ixsato.tangguo.ui.dialog.FreeGoodsListDialog
import com.ixsato.tangguo.ui.dialog.GoodStuffDialog
import com.ixsato.tangguo.ui.customview.BarrageView

import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.CouponPriceUtils
import kotlinx.android.synthetic.main.activity_good_stuff.*
import javax.inject.Inject
import kotlin.jvm.JvmField

@Route(path = "/sweet/GoodStuffActivity")
class GoodStuffActivity : BaseBarActivity(), RxView.Action1, GoodStuffContract.GoodStuffViewI {

    /**
     * Next position in bean.liveData for the barrage; it wraps to 0 once it reaches the list size.
     */
    private var index = 0
    /**
     * Number of bean.content items already inserted into the adapter, and also the position
     * scrolled to next.
     */
    private var contentCount = 0
    private var freeListDialog: FreeGoodsListDialog? = null

    @Inject
    lateinit var mPresenter: GoodStuffPresenter
    /**
     * Replaced in initialize by the intent extra; this empty default only covers access before
     * that.
     */
    private var bean = GoodStuffBean()


    /**
     * Filled by ARouter inject in initialize and used in setFavSuccess as an index into
     * CommonDataManager.favorites.
     */
    @Autowired
    @JvmField
    var beanPosition:Int=0

    /**
     * Created in initView before message 1 is first sent, because the content feed inserts into
     * it.
     */
    private lateinit var adapter: GoodStuffAdapter

    // 0: barrage scrolling, 1: content list feed
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                0 -> {
                    // With four or more rows showing, the oldest row fades out and is removed only
                    // in onAnimationEnd, so while it fades a fifth row is already added below.
                    if (llBarrage.childCount >= 4) {
                        val childAt = llBarrage.getChildAt(0)
                        val animation = AnimationUtils.loadAnimation(this@GoodStuffActivity, R.anim.alpha_out_1000)
                        childAt.animation = animation
                        animation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationRepeat(animation: Animation?) {
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                llBarrage.removeViewAt(0)
                            }

                            override fun onAnimationStart(animation: Animation?) {
                            }
                        })
                        animation.start()
                    }
                    // An empty liveData ends the loop without posting again, so the barrage
                    // restarts only on the next onResume or eye toggle.
                    if (bean.liveData.size == 0)
                        return
                    // Wrap example: with three entries, rows show indexes 0, 1 and 2, then index
                    // resets to 0 and the cycle repeats.
                    if (index == bean.liveData.size) {
                        index = 0
                    }
                    val view = BarrageView(this@GoodStuffActivity, bean.liveData[index])
                    llBarrage.addView(view)
                    // Reposting itself every 2000 ms makes message 0 a loop that runs until
                    // removeMessages(0).
                    sendEmptyMessageDelayed(0, 2000)
                    index++
                }
                1 -> {
                    // Example: with three content items, items 0, 1 and 2 are inserted 2000 ms
                    // apart, and the fourth message reaches the else branch and ends the feed
                    // without wrapping.
                    if (contentCount < bean.content.size) {
                        // This local shadows the bean field and holds the single content item.
                        val bean = bean.content[contentCount]
                        adapter.insert(bean)
                        recyclerView.scrollToPosition(contentCount)
                        sendEmptyMessageDelayed(1, 2000)
                        contentCount++
                    } else {
                        removeMessages(1)
                    }
                }
            }
        }
    }

    /**
     * True while the overlay controls and the barrage are visible; the eye toggle flips it and
     * onResume checks it.
     */
    private var isShow = true
    /**
     * Blocks repeat addFavorite calls; it is set false after the first request and never set back
     * to true in this class.
     */
    private var canSetFav = true

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.notify_from_right_to_left)
        tvNotice?.text = bean.goods.remark
        llNotice?.startAnimation(animation)
        // Adds the strike-through flag while keeping the existing paint flags.
        tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        tvTitle.text = bean.goods.title
        tvWatchers.text = "${bean.watch}人观看"
        tvPrice.text = "${bean.goods.endprice}"
        tvOldPrice.text = "¥${bean.goods.price}"
        tvYugu.text = "佣金：${CouponPriceUtils.getCommission(bean.goods)}"
        tvCouponMoney.text = "${bean.goods.coupon_money}元"
        ImageViewBind.setImage(this, ivGoods, bean.goods.pic, null, "fitCenter")
        // A status of -1 makes the buy button non-clickable, relabels it and turns it gray.
        if (bean.status == -1) {
            tvBuy.isClickable = false
            tvBuy.text = "已结束"
            tvBuy.setBackgroundResource(R.drawable.bg_gray_999_rc20)
        }

        //是否收藏
        if (bean.isFav) {
            ivHeart.setImageResource(R.mipmap.icon_live_black_like)
        } else {
            ivHeart.setImageResource(R.mipmap.icon_live_white_like)
        }

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        adapter = GoodStuffAdapter(this@GoodStuffActivity)
        recyclerView.adapter = adapter
        val itemAnimator = DefaultItemAnimator()
        // Add and remove animations take 1000 ms, half of the 2000 ms content-feed interval.
        itemAnimator.addDuration = 1000
        itemAnimator.removeDuration = 1000
        recyclerView.itemAnimator = itemAnimator
        // Starts the content feed, which needs the adapter assigned just above.
        handler.sendEmptyMessage(1)

        val freeData = bean.freeData
        // An empty freeData hides the avatar row and shows a placeholder text; GoodStuffDialog
        // pops up only when there is at least one free-order entry.
        if (freeData.size == 0) {
            rlHeaders.visibility = View.GONE
            tvFree.text = "免单即将送出..."

        } else {
            // Branches run from the largest size down, so the first match wins. For example, size
            // 2 fills two avatars and hides ivHeader3, and any size above 3 still shows only the
            // first three.
            when {
                freeData.size >= 3 -> {
                    ImageViewBind.setImage(this, ivHeader1, freeData[0].headimg, null, "circleCrop")
                    ImageViewBind.setImage(this, ivHeader2, freeData[1].headimg, null, "circleCrop")
                    ImageViewBind.setImage(this, ivHeader3, freeData[2].headimg, null, "circleCrop")
                }
                freeData.size >= 2 -> {
                    ImageViewBind.setImage(this, ivHeader1, freeData[0].headimg, null, "circleCrop")
                    ImageViewBind.setImage(this, ivHeader2, freeData[1].headimg, null, "circleCrop")
                    ivHeader3.visibility = View.INVISIBLE
                }
                freeData.size >= 1 -> {
                    ImageViewBind.setImage(this, ivHeader1, freeData[0].headimg, null, "circleCrop")
                    ivHeader2.visibility = View.INVISIBLE
                    ivHeader3.visibility = View.INVISIBLE
                }
            }
            // Passes an empty callback, so closing the dialog triggers nothing here.
            val ssDialog = GoodStuffDialog(this, bean, {})
            ssDialog.show()
        }
        // The presenter's LayoutTransition animates barrage rows as the handler adds and removes
        // them.
        llBarrage.layoutTransition = mPresenter.createLayoutTransition()
    }

    override fun getLayoutId(): Int {
        // Sets the bar background as a side effect of supplying the layout.
        setBarDrawable(R.drawable.gradient_bg_black_1e1e1e, false)
        return R.layout.activity_good_stuff
    }

    override fun initialize() {
        // Injection fills beanPosition. The non-null cast throws if the "bean" extra is missing or
        // of another type, so callers must pass a GoodStuffBean.
        ARouter.getInstance().inject(this)
        bean =intent.getSerializableExtra("bean") as GoodStuffBean
    }

    override fun setEvent() {
        super.setEvent()
        ivHeart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Only a bean that is not yet a favorite sends the request, and only once, but the
                // floating heart animates on every tap.
                if (!bean.isFav && canSetFav) {
                    mPresenter.addFavorite(bean)
                    canSetFav = false
                }
                periscopeLayout.addFloatingHeart()
            }
        })

        // Taps on these views are routed to onClick below.
        RxView.setOnClickListeners(this, ivFinish, tvShare, tvBuy, ivDown, tvDown, tvShow, ivShow, llRules, llFreeDetail)
    }

    override fun request() {

    }

    override fun onClick(view: View?) {
        if (view == null) return
        when (view) {
            ivFinish -> finish()
            tvShare -> AppRoute.jumpToShare(bean.goods)
            tvBuy -> {
                when (bean.goods.site) {
                    GoodsSite.TB_GOODS.type, GoodsSite.TM_GOODS.type, GoodsSite.PDD_GOODS.type, GoodsSite.JD_GOODS.type -> {

                    }
                }
            }
            tvDown, ivDown -> {
                val downLoadList = arrayListOf<JumpCommonBean>()
                // Only content items of type "0" or "2" are offered for download; if there are
                // none, an error is shown instead of the dialog.
                bean.content.forEach {
                    if (it.type == "0" || it.type == "2") {
                        downLoadList.add(it)
                    }
                }
                if (downLoadList.size > 0) {
                    DownloadDialog(this@GoodStuffActivity, downLoadList).show()
                } else {
                    showError("暂无下载素材")
                }
            }
            ivShow, tvShow -> {
                // The if expression yields the new isShow. Hiding removes pending barrage messages
                // so the loop stops, and showing sends message 0 to restart it.
                isShow = if (isShow) {
                    ivShow.setImageResource(R.mipmap.icon_live_black_eye)
                    ivHeart.visibility = View.INVISIBLE
                    periscopeLayout.visibility = View.INVISIBLE
                    ivDown.visibility = View.INVISIBLE
                    tvDown.visibility = View.INVISIBLE
                    llBarrage.visibility = View.GONE
                    handler.removeMessages(0)
                    false
                } else {
                    ivShow.setImageResource(R.mipmap.icon_live_white_eye)
                    ivHeart.visibility = View.VISIBLE
                    periscopeLayout.visibility = View.VISIBLE
                    ivDown.visibility = View.VISIBLE
                    tvDown.visibility = View.VISIBLE
                    llBarrage.visibility = View.VISIBLE
                    handler.sendEmptyMessage(0)
                    true
                }
            }
            llRules -> {//活动规则
                AppRoute.jumpToUrl("https://app.shop.example/user/newHelpContent?id=138",  "规则")
            }
            llFreeDetail -> {
                val freeData = bean.freeData
                if (freeData.size > 0) {
                    // Each tap with a non-empty list builds a new dialog and replaces the field.
                    freeListDialog = FreeGoodsListDialog(this, freeData)
                    if (freeListDialog != null && !freeListDialog!!.isShowing) {
                        freeListDialog?.show()
                    }
                }
            }
        }
    }

    override fun setFavSuccess() {
        // Marks the entry at beanPosition in the shared favorites list; the heart turns black only
        // when that list is non-empty.
        if (CommonDataManager.favorites.size > 0) {
            CommonDataManager.favorites[beanPosition].isFav = true
            ivHeart.setImageResource(R.mipmap.icon_live_black_like)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops only the barrage, so a pending content-feed message still runs while paused.
        handler.removeMessages(0)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the barrage only when the overlay is shown; each onResume posts a fresh message
        // 0.
        if (isShow) handler.sendEmptyMessage(0)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // A null token removes every pending message and callback, so neither loop fires against
        // destroyed views.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
