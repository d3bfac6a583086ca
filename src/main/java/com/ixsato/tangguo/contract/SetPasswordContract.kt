/*
 * Set-password contract: the view only shows toast messages and a success callback, and the
 * presenter adds no members.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

interface SetPasswordContract {
    interface SetPasswordPresenterI :Contract.Presenter{

    }
    interface SetPasswordViewI :Contract.View{
        fun showToast(message: String)

        fun success()// 更新视图显示
    }
}
