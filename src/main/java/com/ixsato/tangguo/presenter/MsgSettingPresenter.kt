/*
 * Runs a settings screen of per-type push switches. Construction builds a vertical list and hands
 * it to the view. refresh() fetches the current PushBean from MsgModel and pushes it into the
 * adapter, which also receives this presenter, whose updateState sends a type and a state to the
 * model. isOpen reports whether system notifications are enabled, and jumpSetting opens the system
 * settings.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixsato.tangguo.adapter.MsgSettingAdapter
import com.ixsato.tangguo.bean.PushBean
import com.ixsato.tangguo.contract.MsgContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MsgModel
import com.ixsato.tangguo.utils.AppUtils
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class MsgSettingPresenter(private val context: Context?, private val mView: MsgContract.MsgSettingViewI) : BasePresenter<MsgContract.MsgSettingViewI>(), MsgContract.MsgSettingPresenterI {

    private lateinit var manager: LinearLayoutManager
    /**
     * Assigned only in initView, and only when context is non-null; getSettingData reads it, so
     * refresh() needs a presenter built with a context.
     */
    private lateinit var adapter: MsgSettingAdapter
    private var model = MsgModel()
    /**
     * Starts as an empty PushBean so the adapter has data before the first refresh; each server
     * result replaces it.
     */
    private var pushBean = PushBean()

    /**
     * Runs during construction, so the view must already accept addAdapter when this presenter is
     * created.
     */
    init {
        initView()
    }

    fun initView() {
        if (context == null) return
        manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = MsgSettingAdapter(pushBean, context, this)
        mView.addAdapter(manager, adapter)
    }

    fun refresh() {
        model.open()
                .compose(SimpleDataTransformer<PushBean>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PushBean>(this, compositeDisposable) {
                    override fun onNext(data: PushBean) {
                        super.onNext(data)
                        getSettingData(data)
                    }
                })
    }


    private fun getSettingData(data: PushBean) {
        // Tells the view the load is done (true marks a refresh), then swaps in the new bean and
        // hands that same instance to the adapter.
        mView.loadFinishData(true)
        this.pushBean = data
        adapter.update(this.pushBean)
    }


    fun jumpSetting() {
        AppUtils.jumpSetting(context!!)
    }

    /**
     * Reports the notification permission to the view as one of two fixed labels, chosen by
     * AppUtils.isOpenNotification.
     */
    fun isOpen() {
        if (AppUtils.isOpenNotification(context!!)) {
            mView.isopen("已开启")
        } else {
            mView.isopen("去开启")
        }
    }

    /**
     * The returned list is not used and pushBean is left unchanged, so the screen keeps its own
     * switch state until the next refresh.
     */
    override fun updateState(type: String, state: Int) {
        model.setopen(type, state)
                .compose(SimpleDataTransformer<ArrayList<String>>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<String>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<String>) {
                        super.onNext(data)
                    }
                })
    }

}
