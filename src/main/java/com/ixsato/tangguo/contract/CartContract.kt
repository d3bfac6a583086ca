/*
 * Declares the cart screen's MVP pair. The presenter adds nothing, while the view exposes
 * callbacks to show orders, report a login failure message, and hide or show the cart.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 购物车
 */
interface CartContract {
    interface CartPresenterI : Contract.Presenter

    interface CartViewI : Contract.View {
        fun showOrder()
        fun loginFail(fail: String)
        fun hideCart()
        fun showCart()
    }
}
