package com.ixsato.tangguo.contract

/** The route screen: it shows the page of a route type, or one of the ad pages. */
interface AppRouteContract {

    interface AppRouteViewI : Contract.View {
        /** The ad of the verification route. */
        fun verifyAlibc()

        /** The game page, opened through GoPresenter. */
        fun showTuiA()

        /** The native ad page. */
        fun showTuiANC()
    }
}
