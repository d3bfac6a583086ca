/*
 * Splash screen that waits half a second, asks LaunchPresenter for the ad, and then reacts in
 * adResult. It either routes on at once or shows the first start ad with a four-second skip
 * countdown. Every exit picks a route from CommonDataManager.firstOpenApp: guidance on first open,
 * main otherwise. The one exception is an ad tap, which always opens main. canJump is shared by
 * the countdown, both click handlers and onDestroy.
 */
package com.ixsato.tangguo.ui.activity

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.LaunchContract
import com.ixsato.tangguo.presenter.LaunchPresenter
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

class LaunchActivity : BaseActivity(), LaunchContract.LaunchViewI {

    override fun initialize() {

    }

    /**
     * Created with this activity as its view at field initialisation, then bound to the
     * MultiPresenter in createPresenter.
     */
    private var mPresenter = LaunchPresenter(this)
    private var canJump = true

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)
        // A one-shot half-second delay before the ad request; only onFinish does any work.
        object : CountDownTimer(500, 500) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                mPresenter.getAd()

            }
        }.start()
    }


    /**
     * A failed request routes on at once, and so does a successful one whose startAd list is
     * empty. Otherwise the ad view and skip label are shown and the countdown decides.
     */
    override fun adResult(success: Boolean) {
        if (success) {
            val datasBean = CommonDataManager.adBean
            val ad = datasBean?.startAd

            if (ad != null && ad.size == 0) {
                if (CommonDataManager.firstOpenApp) {
                    ARouter.getInstance().build("/tangguo/guidance").navigation()
                } else {
                    ARouter.getInstance().build("/tangguo/main").navigation()
                }
                finish()
                return
            }
            val llAd = findViewById<RelativeLayout>(R.id.llAd)
            llAd.visibility = View.VISIBLE
            val sdvAd = findViewById<ImageView>(R.id.sdvAd)
            // Only entry 0 of startAd is displayed, the same entry the llAd click handler passes
            // to AppRoute.adJump.
            ImageViewBind.setImage(this@LaunchActivity, sdvAd, ad!![0].img, null,"")


            val tvJump = findViewById<TextView>(R.id.tvJump)
            tvJump.visibility = View.VISIBLE
            // Runs for 4000 ms and ticks every 1000 ms. The label uses integer division, so a tick
            // with l = 2999 shows "跳过 2".
            object : CountDownTimer(4000, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(l: Long) {
                    val tvJump = findViewById<TextView>(R.id.tvJump)
                    tvJump.text = "跳过 " + l / 1000
                }

                override fun onFinish() {
                    // Either click handler, or leaving the screen, clears canJump, so the timer does
                    // not navigate after the user has already gone on or left.
                    if (canJump) {
                        if (CommonDataManager.firstOpenApp) {
                            ARouter.getInstance().build("/tangguo/guidance").navigation()
                        } else {
                            ARouter.getInstance().build("/tangguo/main").navigation()
                        }
                        finish()
                    }
                }
            }.start()
        } else {
            if (CommonDataManager.firstOpenApp) {
                ARouter.getInstance().build("/tangguo/guidance").navigation()
            } else {
                ARouter.getInstance().build("/tangguo/main").navigation()
            }
            finish()
        }
    }

    override fun initRequestData() {
        super.initRequestData()
    }

    override fun onDestroy() {
        canJump = false
        super.onDestroy()
    }

    /**
     * Both handlers are registered up front, but llAd and tvJump are only made visible in adResult
     * when an ad is shown.
     */
    override fun setEvent() {
        super.setEvent()
        val tvJump = findViewById<TextView>(R.id.tvJump)
        tvJump.setOnClickListener {
            canJump = false
            if (CommonDataManager.firstOpenApp) {
                ARouter.getInstance().build("/tangguo/guidance").navigation()
            } else {
                ARouter.getInstance().build("/tangguo/main").navigation()
            }
            finish()
        }

        val llAd = findViewById<RelativeLayout>(R.id.llAd)
        llAd.setOnClickListener {
            // Opens main even on first launch, then hands the first start ad to AppRoute.adJump.
            canJump = false
            ARouter.getInstance().build("/tangguo/main").navigation()
            AppRoute.adJump(CommonDataManager.adBean!!.startAd!![0])
            finish()
        }
    }

    override fun getLayoutId(): Int {
        setBackgroundDrawableResource(true)
        return R.layout.activity_launch
    }
}
