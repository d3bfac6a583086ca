/*
 * Plays one video, given as a path or URI string in the pathUrl extra, in a VideoView with
 * standard media controls. initialize injects pathUrl and starts loading behind a loading dialog,
 * or shows a toast if the extra is missing. setEvent registers this activity as the prepared
 * listener, which starts playback, and also adds an error listener. isRun stops both callbacks
 * from acting after onDestroy.
 */
package com.ixsato.tangguo.ui.activity

import android.media.MediaPlayer
import android.net.Uri
import android.widget.MediaController

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.dialog.LoadingDialog
import com.ixsato.tangguo.ui.activity.base.BaseBarActivity
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import kotlinx.android.synthetic.main.video_activity.*

@Route(path = "/youxianvip/videoActivity")
class VideoActivity : BaseBarActivity() , MediaPlayer.OnPreparedListener {
    private var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int {
        // Sets the bar background to white as a side effect, each time the base class asks for the
        // layout.
        setBarViewBGColor(R.color.white, true)
        return R.layout.video_activity
    }


    //传递 Uri 或者 path
    @JvmField
    @Autowired
    var pathUrl: String? = null

    override fun createPresenter(presenter: MultiPresenter) {
    }

    override fun initialize() {
        ARouter.getInstance().inject(this)
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        if (pathUrl != null) {
            // The dialog stays up until onPrepared or a playback error dismisses it.
            loadingDialog?.show()
            videoView?.setVideoURI(Uri.parse(pathUrl))
            videoView?.setMediaController(MediaController(this))
        } else {
            toast("视频地址获取失败，请重试！")
        }

    }


    override fun setEvent() {
        super.setEvent()
        videoView?.setOnPreparedListener(this)
        videoView?.setOnErrorListener { _, _, _ ->
            if (isRun && loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            // Returning false lets VideoView fall back to its default error handling, which shows
            // its own error dialog.
            false
        }
    }

    // 页面销毁后不再处理播放回调
    private var isRun = true
    override fun onDestroy() {
        super.onDestroy()
        isRun = false
    }

    override fun onPrepared(mp: MediaPlayer?) {
        if (isRun) {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            videoView?.start()
        }
    }

}
