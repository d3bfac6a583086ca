/*
 * Declares the presenter and view pair for the account balance screen; neither adds methods to the
 * base Contract types.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 账户余额
 */
interface BalanceContract {

    interface BalancePresenterI : Contract.Presenter

    interface BalanceViewI : Contract.View

}
