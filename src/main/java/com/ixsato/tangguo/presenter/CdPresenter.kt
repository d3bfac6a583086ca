/*
 * Runs a gift detail screen around one info adapter and one cached popup menu. init gives the view
 * a tab adapter with two titles, whose clicks go back to the view's onBarClick, and adds the info
 * adapter. setGiftBean fills that same lazily made adapter, so it works whether it is called
 * before or after init. showMenu builds the menu on its first call, keeps it in menu, and shows it
 * below the given view each time.
 */
package com.ixsato.tangguo.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.GiftBean
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.contract.CdContract
import com.ixsato.tangguo.dialog.MsgPopWindow
import com.ixsato.tangguo.ui.adapter.CdInfoAdapter
import com.ixsato.tangguo.ui.adapter.CurrencyDetailTabAdapter
import com.ixsato.tangguo.utils.AppRoute
import javax.inject.Inject

/**
 * A gift's detail page: the gift's block, the title tabs, and the page menu (messages, home,
 * search, history) that the goods detail page has too.
 */
class CdPresenter @Inject constructor(private val activity: Activity) : BasePresenter<CdContract.ViewI>() {
    private val infoAdapter by lazy { CdInfoAdapter(activity) }
    private var menu: MsgPopWindow? = null

    fun init() {
        getView()?.initTabTitle(CurrencyDetailTabAdapter(listOf("商品", "详情")) { getView()?.onBarClick(it) })
        getView()?.addAdapter(infoAdapter)
    }

    fun setGiftBean(bean: GiftBean) {
        infoAdapter.setData(bean)
    }

    fun showMenu(parent: View) {
        val popup = menu ?: MsgPopWindow(activity, Constants.ResId.msgPopImg, Constants.TEXT.msgPopText,
            AdapterView.OnItemClickListener { _, _, position, _ ->
                when (position) {
                    0 -> AppRoute.jumpMsg()
                    1 -> {
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.ixsato.android.MAIN_INDEX"))
                        ARouter.getInstance().build("/tangguo/main").navigation()
                        activity.finish()
                    }
                    2 -> AppRoute.jumpToSearch("", GoodsType.TB.type)
                    4 -> AppRoute.jumpToMineExtend("history")
                }
                // The also block stores the popup in menu before it can be clicked, so this
                // dismiss reaches the same popup that was shown.
                menu?.dismiss()
            }).also { menu = it }
        popup.showAsDropDown(parent)
    }
}
