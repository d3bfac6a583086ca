/*
 * Short video contract: the view IVideoView only receives a ShortVideoAdapter, and the presenter
 * adds nothing to the library base Presenter.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.adapter.ShortVideoAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

interface ShortVideoContract {
    /**
     * 短视频查看页面
     * p层
     */
    interface ShortVideoPresenterI: Contract.Presenter
    /**
     *
     * v层
     */
    interface IVideoView:Contract.View{
        fun addAdapter(adapter:ShortVideoAdapter)
    }
}
