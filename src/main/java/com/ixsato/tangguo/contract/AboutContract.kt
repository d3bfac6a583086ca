/*
 * Declares the MVP pair for the about screen: a presenter that adds no methods of its own, and a
 * view that receives a single AboutBean.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.bean.AboutBean
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 关于
 */
interface AboutContract {

    interface AboutPresenterI : Contract.Presenter

    interface AboutViewI : Contract.View {

        fun setAboutData(adoutBean: AboutBean)

    }

}
