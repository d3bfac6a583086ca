/*
 * WeChat id edit contract: the view only has a success callback.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

interface WeiXInContract {
    /**
     * 编辑修改微信号界面
     */
    interface WeiXinViewI : Contract.View {
        fun setSuccess()
    }

    interface WeiXinPresenterI : Contract.Presenter {

    }
}
