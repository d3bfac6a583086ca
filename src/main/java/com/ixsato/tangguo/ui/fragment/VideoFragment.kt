/*
 * Plays the video given by the "url" argument in a VideoView, with its own play button, volume
 * toggle, progress bar and remaining-time label. The global CommonDataManager.playVideo flag
 * decides whether playback starts by itself, and onDestroy resets it to true. Once the video is
 * prepared or resumed, the presenter queues two handler messages that reschedule themselves:
 * progress every 500 ms and remaining time every 1000 ms. Completion, pause, destroy and a user
 * pause remove both. The field time keeps the last polled position, so visibility changes and the
 * play button can resume from it.
 */
package com.ixsato.tangguo.ui.fragment

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.VideoContract
import com.ixsato.tangguo.presenter.VideoPresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.video_view.*

/**
 * 视频播放
 */
class VideoFragment:BaseFragment(),RxView.Action1, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,View.OnClickListener,VideoContract.VideoViewI {
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresent!!)
    }

    // mPresent is created in initialize and must exist before createPresenter dereferences it with
    // !!.
    private var mPresent:VideoPresenter? = null
    private var videoUrl:String = ""
    // player is set only in onPrepared, so setVolume does nothing before the video is prepared.
    private var player:MediaPlayer? = null
    private var isVisibleToUser:Boolean = false

    override fun initialize() {
        mPresent = VideoPresenter(this,context)
    }

    // The two message codes must differ, because handleMessage tells the two loops apart only by
    // msg.what.
    private val updateTime:Int = 1 //更新视频播放的进度条
    private val updateCountTime:Int = 2 //更新视频时间

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
       // A page shown again resumes only if it has played before (time != 0) and autoplay is on; a
       // hidden page always pauses.
       if(isVisibleToUser && time != 0 && CommonDataManager.playVideo){
           videoView?.start()
           videoView?.seekTo(time)
       }else if(!isVisibleToUser){
           videoView?.pause()
       }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(CommonDataManager.playVideo){
            ivPlay?.visibility = View.GONE
            llLoading?.visibility = View.VISIBLE
            zhuanView?.startAnimation(mPresent?.startAnimation())
        }else{
            llLoading?.visibility = View.GONE
            ivPlay?.visibility = View.VISIBLE
        }
        // A missing argument becomes an empty URI, which the error listener below handles by
        // hiding the spinner.
        videoUrl = arguments?.getString("url") ?: ""
        videoView?.setVideoURI(Uri.parse(videoUrl))
        if(!CommonDataManager.playVideo){
            setSetingPlay(R.mipmap.video_play,View.VISIBLE)
        }
        RxView.setOnClickListeners(this,ivPlay,ivVoice,ivVideo)
        videoView?.setOnPreparedListener(this)
        videoView?.setOnCompletionListener(this)
        // A video that cannot play ends the loading spinner; the view still shows its own error.
        videoView?.setOnErrorListener { _, _, _ ->
            zhuanView?.animation?.cancel()
            llLoading?.visibility = View.GONE
            false
        }

    }


    private var time:Int = 0

    // Cleared in onDestroy so that a late onPrepared callback after destruction does nothing.
    private var isRun:Boolean = true

    override fun onPrepared(player: MediaPlayer?) {
        if(!isRun) return
        if(llLoading?.visibility == View.VISIBLE){
            zhuanView?.animation?.cancel()
            llLoading?.visibility = View.GONE
        }
        this.player = player
        player ?: return
        mPresent?.setVoiceVolume()
        mPresent?.sendEmptyMessage(handle,updateTime,updateCountTime)
        // With autoplay on and the video not yet running, playback starts from the progress bar
        // position. Otherwise the video only seeks to 1 ms without starting.
        if(!videoView.isPlaying && CommonDataManager.playVideo){
            setSetingPlay(R.mipmap.video_pause,View.GONE)
            if(progressBar?.progress != 0){
                videoView?.seekTo(progressBar.progress)
            }
            videoView?.start()
        }else{
            videoView?.seekTo(1)
        }
        // Shows the full duration until the countdown loop starts overwriting it with the
        // remaining time.
        tvTime?.text = mPresent?.formatTimeString(player.duration)
    }

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        setSetingPlay(R.mipmap.video_play,View.VISIBLE)
        // Resetting time and progress makes the next play start from the beginning instead of the
        // end.
        time = 0
        progressBar?.progress = 0
        mPresent?.removeMessages(handle,updateTime,updateCountTime)
    }

    override fun onResume() {
        super.onResume()
        videoView?.resume()
    }

    override fun onPause() {
        super.onPause()
        mPresent?.removeMessages(handle,updateTime,updateCountTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        isRun = false
        // Restores autoplay for the next video screen, because the flag is shared globally.
        CommonDataManager.playVideo = true
        mPresent?.removeMessages(handle,updateTime,updateCountTime)
    }

    // The no-argument Handler binds to the looper of the thread that builds the fragment, so its
    // message loops run there.
    private val handle:Handler = object:Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if(msg != null){
                // Each tick stores the position in time, updates the bar's range and value, and
                // queues the next tick, so the loop runs until its messages are removed.
                if(msg.what == updateTime){
                    val position = videoView.currentPosition
                    time = position
                    val duration = videoView.duration
                    progressBar?.progress = position
                    progressBar?.max = duration
                    this.sendEmptyMessageDelayed(updateTime,500)
                }else if(msg.what == updateCountTime){
                    // For example, a 90000 ms duration at position 30000 ms passes 60000 ms to the
                    // presenter's formatter.
                    tvTime?.text = mPresent?.formatTimeString(videoView.duration - videoView.currentPosition)
                    this.sendEmptyMessageDelayed(updateCountTime,1000)
                }
            }
        }
    }



    override fun getLayoutView(): Int {
        return R.layout.video_view
    }

    override fun onClick(view: View?) {
        view?.let<View, Unit> {
            if(it == ivPlay){
                if(videoView == null) {
                    return
                }
                if(videoView.isPlaying){
                    setSetingPlay(R.mipmap.video_play,View.VISIBLE)
                    videoView.pause()
                    // Pausing clears the global autoplay flag, so setUserVisibleHint and
                    // onPrepared no longer start playback until the user presses play.
                    CommonDataManager.playVideo = false
                    mPresent?.removeMessages(handle,updateTime,updateCountTime)
                }else{
                    setSetingPlay(R.mipmap.video_pause,View.GONE)
                    CommonDataManager.playVideo = true
                    // Seeks to the position last polled by the progress loop before restarting
                    // both loops.
                    videoView.seekTo(time)
                    videoView.start()
                    mPresent?.sendEmptyMessage(handle,updateTime,updateCountTime)
                }
            }else if(it == ivVoice){
                mPresent?.isOpenVoice()
            }else if(it == ivVideo){
                if(videoView == null) {
                    return
                }
                // Only while playing does a tap show the play button and start the presenter's
                // countdown, passing the playing state.
                if(videoView.isPlaying){
                    setPlay(View.VISIBLE)
                    mPresent?.countDown(videoView.isPlaying)
                }
            }
        }
    }

    override fun setVolume(left: Float, right: Float) {
        player?.setVolume(left,right)
    }

    override fun setImageResour(res: Int) {
        ivVoice?.setImageResource(res)
    }

    override fun setVoice() {
        if(ivVideo != null){
            if(ivVoice.visibility == View.GONE){
                ivVoice?.visibility = View.VISIBLE
            }
        }
    }

    override fun setPlay(visible: Int) {
        ivPlay?.visibility = visible
    }

    // The image and the visibility always change together; the pause icon is paired with GONE and
    // the play icon with VISIBLE.
    private fun setSetingPlay(res:Int,isVisible:Int){
        ivPlay?.setImageResource(res)
        ivPlay?.visibility = isVisible
    }


}
