/*
 * Video player contract held in a class: the view sets an image resource, an Int play visibility,
 * voice, and left and right volume.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

class VideoContract {
    /**
     * 视频播放界面
     */
    interface VideoViewI : Contract.View {
        fun setImageResour(res: Int)

        fun setPlay(visible: Int)



        fun setVoice()

        fun setVolume(left: Float, right: Float)


    }

    interface ViedeoPresentI : Contract.Presenter {

    }
}
