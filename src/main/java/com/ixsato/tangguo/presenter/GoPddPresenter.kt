/*
 * Fetches a jump URL for one goods item and then opens it outside the app. getJumpData shows the
 * dialog and asks GoodsDetailModel for a UrlBean. On success jumpToPdd picks one of three routes:
 * the openApp link if the app with the checked package id is installed, otherwise a browser intent
 * when isWeixinAvilible is false, otherwise AppRoute.jumpToUrl. Only the error path dismisses the
 * dialog. All app checks and activity starts go through the context given at construction.
 */
package com.ixsato.tangguo.presenter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.UrlBean
import com.ixsato.tangguo.dialog.JumpTbDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.GoodsDetailModel
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.AppUtils
import com.obrivia.mvp.framelibrary.contract.Contract
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class GoPddPresenter : BasePresenter<Contract.View> {

    private val model = GoodsDetailModel()
    private var context: Context

    constructor(context: Context) : super() {
        this.context = context
    }

    /**
     * The isShowing check keeps a second call while a request is pending from calling show again.
     */
    fun getJumpData(goodsInfoBean: GoodsInfoBean, jumpTbDialog: JumpTbDialog) {
        if (!jumpTbDialog.isShowing) {
            jumpTbDialog.show()
        }
        model.getJumpUrl(goodsInfoBean.id, goodsInfoBean.goods_type)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UrlBean>(this, compositeDisposable) {
                    override fun onNext(data: UrlBean) {
                        super.onNext(data)
                        jumpToPdd(data)
                    }

                    // The dialog is dismissed only here; after a successful response it stays
                    // open.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (jumpTbDialog.isShowing) {
                            jumpTbDialog.dismiss()
                        }
                    }
                })
    }

    internal fun jumpToPdd(data: UrlBean) {
        val uri: Uri
        if (AppUtils.checkHasInstalledApp(context, "com.xunmeng.pinduoduo")) {
            val openApp = data.openApp
            try {
                // An empty openApp launches nothing and does not fall back to data.url.
                if (!TextUtils.isEmpty(openApp)) {
                    uri = Uri.parse(openApp)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                // Any exception from parsing or starting the activity is printed and swallowed, so
                // nothing opens.
                e.printStackTrace()
            }

        } else {

            if (!AppUtils.isWeixinAvilible(context)) {
                try {
                    // A null url throws here, and the outer catch swallows it.
                    val url = data.url!!
                    uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // This pins the stock browser activity. If that activity is absent, the pin
                    // is dropped and any app that views the link handles it.
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // Clearing the component drops the pin; if no activity can view the link
                        // either, this call throws and the outer catch swallows it.
                        intent.component = null
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                // This url!! is not inside any try, so a null url throws out of onNext.
                AppRoute.jumpToUrl(data.url!!, "拼多多", false)
            }
        }
    }
}
