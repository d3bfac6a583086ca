/*
 * Shows a vertical feed of full-screen video pages in a RecyclerView, where a PagerSnapHelper
 * snaps one item into place and that item's player is started. Playback follows the page's
 * visibility: the visibility hint and onResume start the snapped video, while hiding or onPause
 * pauses it through GSYVideoManager. The adapter comes from the presenter, either when the page
 * first becomes visible or when the presenter calls addAdapter. Once scrolling settles on a new
 * position, a 3-second timer reveals that page's buy layout. Load-more is driven by hand through
 * the refresh layout and ends in loadFinishData.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.CountDownTimer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.ShortVideoAdapter
import com.ixsato.tangguo.adapter.ShortVideoAdapter.ViewHolder
import com.ixsato.tangguo.contract.ShortVideoContract
import com.ixsato.tangguo.presenter.ShortVideoPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment

import kotlinx.android.synthetic.main.activity_short_video.view.*

/**
 * 短视频
 * @ClassName ShortVideoFragment
 */
class ShortVideoFragment : BaseFragment(), ShortVideoContract.IVideoView {

    // The single pending reveal timer; a newly settled position cancels and replaces it.
    private var countDownTimer: CountDownTimer? = null
    // Starts at -1 so that the first settled position, 0 included, always starts a timer.
    private var lastPosition = -1
    private var mPresenter: ShortVideoPresenter? = null
    // Holds the latest visibility hint so that onResume and initRequestData can choose between
    // playing and pausing, and decide whether to attach the adapter.
    private var isVisibleToUser = false
    private var pagerSnapHelper: PagerSnapHelper? = null
    private var layoutManager: LinearLayoutManager? = null

    companion object {
        fun newInstance() = ShortVideoFragment()
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // The non-null assertion throws if this runs before initialize has created mPresenter.
        presenter.bind(mPresenter!!)
    }

    override fun getLayoutView() = R.layout.activity_short_video

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            // A page shown before its view exists gets its adapter in initRequestData.
            if (view == null) return
            // The first time the page is visible the adapter is attached; after that, the snapped
            // item's video is restarted.
            if (requireView().recyclerView?.adapter == null) {
                requireView().recyclerView?.apply {
                    adapter = mPresenter?.getAdapter(true)
                }
            } else {
                startVideo(2)
            }
        } else {
            GSYVideoManager.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVisibleToUser) {
            startVideo(2)
        } else {
            GSYVideoManager.onPause()
        }
    }

    override fun initRequestData() {
        super.initRequestData()
        // This covers a page that was made visible before its view existed, so the adapter is
        // attached exactly once, here or in setUserVisibleHint.
        if (isVisibleToUser && requireView().recyclerView.adapter == null) {
            requireView().recyclerView.adapter = mPresenter?.getAdapter(true)
        }
    }

    override fun initialize() {
        mPresenter = ShortVideoPresenter(this, context!!, "")
        // Pull-to-refresh is off and load-more never fires on its own, so only the manual
        // load-more gesture fetches more items.
        requireView().refreshLayout.setEnableRefresh(false)
        requireView().refreshLayout.setEnableAutoLoadMore(false)
        pagerSnapHelper = PagerSnapHelper()
        // With snapping, each item fills the screen like a page, so findSnapView returns the
        // current page's view.
        pagerSnapHelper!!.attachToRecyclerView(requireView().recyclerView)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().recyclerView.layoutManager = layoutManager
        requireView().ivBack.visibility = View.GONE
    }

    override fun setEvent() {
        super.setEvent()
        requireView().refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // This is the load-more path; loadFinishData(false) later stops the load-more
                // indicator.
                mPresenter?.refresh(false)
            }
        })
        requireView().recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView == null) return
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (layoutManager == null) {
                            return
                        }
                        // This is -1 when no item is fully visible, and it is passed on to the
                        // presenter in either case.
                        val position = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                        mPresenter?.enableLoadData(position)
                        // If no view is snapped, the elvis return skips the timer, so nothing is
                        // revealed.
                        val view = pagerSnapHelper?.findSnapView(layoutManager)
                        view?.let {
                            recyclerView.getChildViewHolder(view).run {
                                // Only ShortVideoAdapter.ViewHolder carries the sampleVideo
                                // player, so any other holder type is ignored.
                                if (this != null && this is ViewHolder) {
                                    this.sampleVideo.startPlayLogic()
                                }
                            }
                        } ?: return
                        // For example, settling on item 3 after item 2 starts a new timer, but
                        // settling on item 3 again leaves the running timer alone.
                        startCountDownTimer(position)
                    }
                }
            }
        })
    }

    /**
     * 开始视频播放
     * @param type 0 不暂停 1 暂停 2 回复暂停
     */
    private fun startVideo(type: Int) {
        // Types 0 and 2 both restart playback and type 1 pauses it. The shown callers pass only 2.
        val view = pagerSnapHelper?.findSnapView(layoutManager)
        view?.let {
            requireView().recyclerView?.let {
                // Releasing every player first leaves at most the snapped item's video running.
                GSYVideoManager.releaseAllVideos()
                requireView().recyclerView.getChildViewHolder(view).run {
                    if (this != null && this is ViewHolder) {
                        when (type) {
                            0 -> {
                                this.sampleVideo.startPlayLogic()
                            }
                            1 -> {
                                this.sampleVideo.onVideoPause()
                            }
                            2 -> {
                                this.sampleVideo.startPlayLogic()
                            }
                        }
                    }
                }
            } ?: return
        } ?: return
    }

    /**
     * 开始计时
     */
    private fun startCountDownTimer(position: Int) {
        if (lastPosition != position) {
            countDownTimer?.cancel()
            // The timer runs 3000 ms with 1000 ms ticks. The ticks do nothing, and only onFinish
            // acts.
            countDownTimer = object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    // Nothing to show once the page's view is gone.
                    if (this@ShortVideoFragment.view == null) return
                    // The snapped view is looked up when the timer finishes, so the reveal applies
                    // to whichever page is current at that moment.
                    val view = pagerSnapHelper?.findSnapView(layoutManager)
                    view?.let {
                        requireView().recyclerView?.let { re ->
                            val holder = requireView().recyclerView.getChildViewHolder(view)
                            if (holder != null && holder is ViewHolder) {
                                // The animation only runs while the layout is hidden, so a layout
                                // that is already shown is not animated again.
                                if (holder.llBuyLayout.visibility == View.GONE) {
                                    mPresenter?.setAnimation(holder.llBuyLayout, false)
                                }
                            }
                        } ?: return
                    } ?: return
                }
            }
            lastPosition = position
            countDownTimer!!.start()
        }
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        if (!isRefresh) {
            if (requireView().refreshLayout?.visibility == View.VISIBLE) {
                requireView().refreshLayout?.finishLoadMore()
            }
        }
        if (isRefresh) {
            // After a refresh the timer is started for item 0. If lastPosition is already 0, no
            // new timer starts.
            startCountDownTimer(0)
        }
    }

    override fun addAdapter(adapter: ShortVideoAdapter) {
        // The presenter-supplied adapter replaces any adapter already set.
        requireView().recyclerView?.adapter = adapter
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player when the fragment is destroyed; onPause only pauses them.
        GSYVideoManager.releaseAllVideos()
    }
}
