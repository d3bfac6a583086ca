package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.AppRouteContract
import com.ixsato.tangguo.ui.activity.AppRouteActivity
import com.ixsato.tangguo.ui.fragment.CurrencyExFragment
import com.ixsato.tangguo.ui.fragment.FootprintFragment
import com.ixsato.tangguo.ui.fragment.InviteFriendThemFragment
import com.ixsato.tangguo.ui.fragment.MoOneFragment
import com.ixsato.tangguo.ui.fragment.PayResultFragment
import javax.inject.Inject

/**
 * Shows the page of a route type in the route screen: the ad types go to the screen's ad pages,
 * the others to their fragment; a type without a page closes the screen.
 */
class AppRoutePresenter @Inject constructor(private val activity: AppRouteActivity) :
    BasePresenter<AppRouteContract.AppRouteViewI>() {
    private var routeType = ""

    fun route(routeType: String) {
        this.routeType = routeType
        when (routeType) {
            "verifyAlibc" -> activity.verifyAlibc()
            "tuiA" -> activity.showTuiA()
            "tuiANC" -> activity.showTuiANC()
            else -> {
                val page = PAGES[routeType]
                if (page == null) activity.finish() else activity.goToFragment(page, null)
            }
        }
    }

    /** Shows the last route again. */
    fun reload() {
        route(routeType)
    }

    companion object {
        /** The route types the other screens open (AppRoute.openPage) that have their page in the build. */
        private val PAGES = mapOf<String, Class<*>>(
            "moOne" to MoOneFragment::class.java,
            "currencyEx" to CurrencyExFragment::class.java,
            "footprint" to FootprintFragment::class.java,
            "inviteTheme" to InviteFriendThemFragment::class.java,
            "payResult" to PayResultFragment::class.java
        )
    }
}
