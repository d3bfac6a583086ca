/*
 * Pages system messages of one type into an adapter that is created at construction and handed
 * straight to the view. `refresh(true)` starts again at page 1 and replaces the shown list;
 * `refresh(false)` moves to the next page and appends. An empty page and a failed request both end
 * in `loadDataError`.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.SysNotifyAdapter
import com.ixsato.tangguo.bean.SysMessageListBean
import com.ixsato.tangguo.contract.MsgContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MsgModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class MsgNotifyPresenter(private var context:Context, private var mView: MsgContract.MsgNotifyViewI, private var type:String) : BasePresenter<MsgContract.MsgNotifyViewI>(), MsgContract.MsgNotifyPresenterI {
    /**
     * Records the mode of the latest request so that `getMsgNotify` knows, when the response
     * arrives, whether to clear or append.
     */
    private var isRefrsh = true
    private var list:ArrayList<SysMessageListBean> = ArrayList()
    private var adapter:SysNotifyAdapter
    /**
     * The page number changes before the request and is not set back on an error or an empty page.
     * For example, after page 1, two `refresh(false)` calls request pages 2 and 3 whatever page 2
     * returned.
     */
    private var page = 1
    private var model = MsgModel()

    init {
        adapter = SysNotifyAdapter(this.context,LinearLayoutHelper(),list)
        mView.addAdapter(adapter)
    }

    fun refresh(isRefrsh: Boolean) {
        this.isRefrsh = isRefrsh
        if (isRefrsh) {
            page = 1
        } else {
            page++
        }
        model.pushList(type,page)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<SysMessageListBean>>(this, compositeDisposable) {
                    override fun onNext(t: PageBean<SysMessageListBean>) {
                        super.onNext(t)
                        // An empty page is reported through the same `loadDataError` call as a
                        // failure, so the view cannot tell the two apart.
                        if(t.list.size>0){
                            getMsgNotify(t.list)
                        } else {
                            mView.loadDataError()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.loadDataError()
                    }
                })
    }

    /**
     * Example: page 1 brings 10 items, and loading more brings 10 more, so the adapter shows 20. A
     * later `refresh(true)` clears the list, leaving the 10 items of the new page 1.
     */
    fun getMsgNotify(data: ArrayList<SysMessageListBean>) {
        mView.loadFinishData(this.isRefrsh)
        if (isRefrsh) {
            list.clear()
        }
        list.addAll(data)
        adapter.update(list)
    }

    override fun loadErrorData() {
        super.loadErrorData()
        mView.loadDataError()
    }


}
