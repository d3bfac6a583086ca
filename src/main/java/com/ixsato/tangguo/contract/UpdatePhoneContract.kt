/*
 * Phone change contract: the view hears of verification success, countdown ticks with the
 * milliseconds left, and the countdown's end.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

interface UpdatePhoneContract {
    interface UpdatePhoneViewI :Contract.View{
        fun verifySuccess()

        fun timeOnTick(millisUntilFinished: Long)

        fun timeOnFinish()
    }
    interface UpdatePhonePresenterI :Contract.Presenter
}
