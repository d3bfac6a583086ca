/*
 * Backs a message tab list. At construction it creates a vertical layout manager and a
 * `MsgAdapter` that is given this presenter, and hands both to the view. `refresh` loads the whole
 * list from `MsgModel.pushTab` and replaces what is shown, with no paging. The presenter also
 * marks messages as read, shows or hides a notification prompt based on the system setting, and
 * passes system-notify jumps on to the view.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.ixsato.tangguo.adapter.MsgAdapter
import com.ixsato.tangguo.bean.MessageBean
import com.ixsato.tangguo.contract.MsgContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MsgModel
import com.ixsato.tangguo.utils.AppUtils
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class MsgPresenter(private var mView:MsgContract.MsgViewI, private var context: Context?) : BasePresenter<MsgContract.MsgViewI>(),MsgContract.MsgPresenterI {
    /**
     * Both are assigned only in `initView` when the context is non-null. A successful `refresh`
     * reaches `adapter.update`, so the presenter needs a non-null context at construction.
     */
    private lateinit var adapter: MsgAdapter
    private lateinit var manager: LinearLayoutManager
    private var model = MsgModel()
    private var list:ArrayList<MessageBean> = ArrayList()
    private var isInit = true
    /**
     * `list` is set up before this block and `isInit` starts true, so the condition always holds
     * here and `initView` runs once per construction.
     */
    init {
        if (list.size == 0 && isInit) {
            isInit = false
            initView()
        }
    }

    fun initView() {
        if (context != null) {
            manager = LinearLayoutManager(this.context!!, LinearLayoutManager.VERTICAL, false)
            adapter = MsgAdapter(list, this.context!!, this)
            mView.addAdapter(manager, adapter)
        }
    }

    fun refresh() {
        model.pushTab()
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<MessageBean>>(this, compositeDisposable) {
                    override fun onNext(t: ArrayList<MessageBean>) {
                        super.onNext(t)
                        getMsgData(t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.loadDataError()
                    }
                })
    }

    private fun getMsgData(data: ArrayList<MessageBean>) {
        // Always passes true, because this list is reloaded whole each time.
        mView.loadFinishData(true)
        list.clear()
        list.addAll(data)
        adapter.update(list)
    }

    override fun loadErrorData() {
        super.loadErrorData()
        mView.loadDataError()
    }

    fun jumpSetting() {
        if (this.context != null) {
            AppUtils.jumpSetting(this.context!!)
        }
    }

    /**
     * Calls `context!!`, so this method must not be called when the presenter was built with a
     * null context. The prompt is hidden (GONE) when notifications are enabled and shown
     * otherwise.
     */
    fun isOpenNotify() {
        if(AppUtils.isOpenNotification(context!!)) {
            mView.isOpenNotify(View.GONE)
        } else {
            mView.isOpenNotify(View.VISIBLE)
        }
    }

    override fun setRead(type: String) {
        model.read(type)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<String>>(this, compositeDisposable) {
                    // The returned list is not used; only the base observer's handling runs.
                    override fun onNext(t: ArrayList<String>) {
                        super.onNext(t)
                    }
                })
    }

    /**
     * Passes the type and title on to the view unchanged.
     */
    override fun jumpSystemNotify(type: String, title: String) {
        mView.jumpSystemNotify(type,title)
    }


}
