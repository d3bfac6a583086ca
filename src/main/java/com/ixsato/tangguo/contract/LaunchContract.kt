/*
 * Declares the launch screen's MVP pair; the view learns through a single boolean whether the ad
 * step succeeded.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 启动页
 */
interface LaunchContract {

    interface LaunchPresenterI : Contract.Presenter

    interface LaunchViewI : Contract.View {

        fun adResult(success: Boolean)
    }

}
