package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.AppRouteContract
import com.ixsato.tangguo.ui.activity.AppRouteActivity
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
        private val PAGES = mapOf<String, Class<*>>(
        )
    }
}
