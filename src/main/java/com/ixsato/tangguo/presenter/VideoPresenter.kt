/*
 * Holds video-screen helpers that do not load data. It applies the global
 * CommonDataManager.openVoice flag to the player volume and the sound icon, and it toggles that
 * flag. It also formats play time, hides the play control after a short delay, sends or clears two
 * Handler message codes together, and supplies a spin animation. isOpenVoice flips the flag and
 * then calls setVoiceVolume, so the icon and the volume always follow the new state.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.media.AudioManager
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.VideoContract
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class VideoPresenter(private var mView:VideoContract.VideoViewI,private var context:Context?):BasePresenter<VideoContract.VideoViewI>(),VideoContract.ViedeoPresentI {

    /**
     * Rotates one full turn around the view's own center (pivot 0.5, 0.5 relative to itself). This
     * single instance is reused by every startAnimation call.
     */
    private val rotateAnimation  =RotateAnimation(
        0.0f,
        360.0f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    /**
     * 设置声音
     */
    fun setVoiceVolume(){
        if(context != null){
            try{
                val am = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC); //当前音量
                mView.setVoice()
                // When sound is on, both channels get the same share of the system music volume.
                // When it is off, both are set to 0.
                if(CommonDataManager.openVoice){
                    //左右声道
                    mView.setVolume(getVolume(currentVolume.toFloat()),getVolume(currentVolume.toFloat()))
                    mView.setImageResour(R.mipmap.voice)

                }else{
                    mView.setImageResour(R.mipmap.voice_n)
                    mView.setVolume(0f,0f)
                }
            }catch (e:Exception){
                // Any exception while reading the audio service is printed and ignored, which
                // leaves the view in whatever state it had reached.
                e.printStackTrace()
            }
        }
    }

    /**
     * Divides by the music stream's maximum step, so the value lies between 0 and 1. For example,
     * 7 of 15 becomes about 0.47, 15 of 15 becomes 1, and 0 stays 0.
     */
    private fun getVolume(currentVolume: Float): Float {
        val maxVolume = (context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The divisor is raised to at least 1, so a maximum of 0 cannot cause a division by zero.
        val volume = currentVolume / maxVolume.coerceAtLeast(1)
        Log.v("----tag- f1-", "---" + volume)
        return volume
    }

    fun formatTimeString(millisecond: Int):String{
        // Whole hours are dropped. For example, 125000 ms gives dur 125, which is "02:05", and
        // 3725000 ms gives dur 3725, where 3725 % 3600 is 125, so it is also "02:05".
        val dur:Int = millisecond / 1000;
        val minute = dur% 3600/ 60;
        val second = dur% 60;
        return String.format("%02d:%02d",minute,second);
    }

    /**
     * 是否开启声音
     */
    fun isOpenVoice(){
        // Only the flag and the icon change here. The volume itself is applied by setVoiceVolume
        // at the end.
        if(CommonDataManager.openVoice){
            this.mView.setImageResour(R.mipmap.voice_n);
            CommonDataManager.openVoice=false;
        }else{
            this.mView.setImageResour(R.mipmap.voice);
            CommonDataManager.openVoice=true;
        }
        setVoiceVolume();
    }

    /**
     * 停顿倒计时
     */
    fun countDown(isPlay:Boolean){
        // The total time is 1000 ms and the interval is 2000 ms, so this acts as a one-second
        // delay. After it, the play control is hidden only when isPlay is true.
        object : CountDownTimer(1000, 2000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if(isPlay)
                    mView.setPlay(View.GONE);
            }
        }.start()
    }

    /**
     * Clears pending messages for both codes on the given handler.
     */
    fun removeMessages(handle: Handler, updateTime: Int, updateCountTime: Int){
        handle.removeMessages(updateTime)
        handle.removeMessages(updateCountTime)
    }

    /**
     * Queues both codes at once, so their handling starts immediately.
     */
    fun sendEmptyMessage(handle: Handler, updateTime: Int, updateCountTime: Int){
        handle.sendEmptyMessage(updateTime)
        handle.sendEmptyMessage(updateCountTime)
    }

    /**
     * 开始旋转动画
     */
    fun startAnimation(): RotateAnimation {
        // Each turn takes 600 ms, repeats forever and runs at constant speed. The same object is
        // returned each time.
        rotateAnimation.duration = 600
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        return rotateAnimation
    }
}
