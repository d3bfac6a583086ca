package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 修改昵称
 */
interface NickNameContract {

    interface NickNamePresenterI : Contract.Presenter

    /**
     * Only success is reported, and the view declares no failure callback.
     */
    interface NickNameViewI : Contract.View {
        fun  setNickNameSuccess()
    }

}
