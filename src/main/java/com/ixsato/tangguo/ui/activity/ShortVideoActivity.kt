/*
 * Shows the short videos for the item in iid as a vertical list, one full-screen page at a time.
 * initialize builds the presenter and sets up a PagerSnapHelper and vertical LinearLayoutManager.
 * The presenter supplies the adapter through addAdapter and reports finished loads through
 * loadFinishData. When a swipe settles, the snapped page's video starts, and three seconds later
 * its buy panel is revealed. The lifecycle methods pause, resume and release playback through
 * GSYVideoManager.
 */
package com.ixsato.tangguo.ui.activity

import android.os.CountDownTimer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.ShortVideoAdapter
import com.ixsato.tangguo.contract.ShortVideoContract
import com.ixsato.tangguo.presenter.ShortVideoPresenter
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.ixsato.tangguo.utils.RxView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import kotlinx.android.synthetic.main.activity_short_video.*

@Route(path = "/tangguo/shortVideoActivity", extras = 1)
class ShortVideoActivity : BaseActivity(), ShortVideoContract.IVideoView {
    override fun getLayoutId() = R.layout.activity_short_video


    // Filled from the intent extra of the same name by ARouter's inject in initialize, so it must
    // be read only after that call.
    @JvmField
    @Autowired
    var iid = ""

    private lateinit var mPresenter: ShortVideoPresenter
    // The page that the buy-panel timer was last started for. The initial -1 means the first call
    // for page 0 always starts a timer.
    private var lastPosition = -1

    private lateinit var pagerSnapHelper: PagerSnapHelper

    private lateinit var layoutManager: LinearLayoutManager

    // Reads the lateinit mPresenter, so initialize must already have assigned it, or this call
    // throws.
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)
        mPresenter.init()
    }

    // Injection comes first because the presenter is built with iid. Pull-to-refresh and automatic
    // load-more are both switched off.
    override fun initialize() {
        ARouter.getInstance().inject(this)
        mPresenter = ShortVideoPresenter(this, this, iid)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableAutoLoadMore(false)
        pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(recyclerView)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
    }

    override fun setEvent() {
        super.setEvent()
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Passing false asks the presenter to load more rather than reload; completion
                // comes back through loadFinishData.
                mPresenter.refresh(false)
            }
        })

        recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recyclerView?.run {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The index of the settled page, for example 3 after three swipes down,
                        // used for both playback and the timer.
                        val onceView = this@ShortVideoActivity.layoutManager.findFirstCompletelyVisibleItemPosition()
                        mPresenter.enableLoadData(onceView)
                        startVideo(0)
                        startCountDownTimer(onceView)
                    }
                }
            }
        })
        RxView.setOnClickListeners({ finish() }, ivBack)
    }


    /**
     * 滑动停止后，3秒无操作自动展示商品信息
     */
    private var countDownTimer: CountDownTimer? = null
    // A new timer starts only when the settled page changes, so settling on page 2 twice leaves
    // the first timer running. Cancelling first keeps only one timer pending.
    private fun startCountDownTimer(position: Int) {
        if (lastPosition != position) {
            countDownTimer?.cancel()
            lastPosition = position
            countDownTimer = object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    // Uses the page that is snapped when the timer fires. It does nothing if no
                    // page is snapped, if the holder is another type or if the panel is already
                    // shown.
                    val snapView = pagerSnapHelper.findSnapView(layoutManager) ?: return
                    val viewHolder = recyclerView.getChildViewHolder(snapView)
                    if (viewHolder != null && viewHolder is ShortVideoAdapter.ViewHolder) {
                        if (viewHolder.llBuyLayout.visibility == View.GONE) {
                            mPresenter.setAnimation(viewHolder.llBuyLayout, false)
                        }
                    }
                }
            }.start()
        }
    }

    // Types 0 and 2 start the snapped player if it is not playing, and type 1 pauses it if it is
    // playing. Any other value does nothing.
    private fun startVideo(type: Int) {
        val snapView = pagerSnapHelper.findSnapView(layoutManager) ?: return
        val viewHolder = recyclerView.getChildViewHolder(snapView)
        if (viewHolder == null || viewHolder !is ShortVideoAdapter.ViewHolder) return
        if (type == 0) {
            if (!viewHolder.sampleVideo.isInPlayingState) {
                viewHolder.sampleVideo.startPlayLogic()
            }
        } else if (type == 1) {
            if (viewHolder.sampleVideo.isInPlayingState) {
                viewHolder.sampleVideo.onVideoPause()
            }
        } else if (type == 2) { // 重新开启
            if (!viewHolder.sampleVideo.isInPlayingState) {
                viewHolder.sampleVideo.startPlayLogic()
            }
        }
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        // This is guarded because the layout may be null or hidden when a load-more finishes.
        if (!isRefresh && refreshLayout != null && refreshLayout.visibility == View.VISIBLE) {
            refreshLayout?.finishLoadMore()
        }
        if (isRefresh) {
            startCountDownTimer(0)
        }
    }

    override fun addAdapter(adapter: ShortVideoAdapter) {
        recyclerView.adapter = adapter
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the shared player; startVideo(2) then starts the snapped page if it is still
        // idle.
        GSYVideoManager.onResume(false)
        startVideo(2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer keeps onFinish from touching the list after the activity is
        // destroyed.
        countDownTimer?.cancel()
        GSYVideoManager.releaseAllVideos()

    }
}
