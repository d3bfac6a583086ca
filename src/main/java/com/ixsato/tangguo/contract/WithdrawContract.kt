/*
 * Withdraw contract: the view only hears that a commit succeeded.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

interface WithdrawContract {
    interface WithdrawPresenterI : Contract.Presenter


    interface WithdrawViewI : Contract.View {
        fun commitSuccess()
    }

}
