/*
 * Declares only a view for Taobao authorization, with one no-argument callback signalling that
 * authorization succeeded.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 淘宝授权
 */
interface GoAlibcContract {

    interface GoAlibcViewI : Contract.View {

        fun getAuthorizeSuccess()
    }
}
