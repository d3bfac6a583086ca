/*
 * Loads a paged goods log for the given type and shows it through a HistoryAdapter, which init
 * creates once and hands to the view. Data flows from refresh through model.goodsLog to
 * getHistory, which fills the shared list and passes it to the adapter. The presenter also drives
 * edit mode, select-all and deletion. Deletion calls back into refresh when the whole list goes.
 * Every method that uses adapter needs initView to have run with a non-null context.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.HistoryAdapter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.contract.HistoryContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.GoodsLogModel
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class HistoryPresenter(mView:HistoryContract.HistoryViewI, private var context: Context?, private var type:Int)
    : BasePresenter<HistoryContract.HistoryViewI>(), HistoryContract.HistoryPresenterI{

    /**
     * Assigned only in initView. If context was null, any later access throws because the lateinit
     * value was never set.
     */
    lateinit var adapter: HistoryAdapter
    /**
     * Edit-mode flag; editItem flips it and pushes the new value to the adapter.
     */
    private var isOpen = false
    var  mView:HistoryContract.HistoryViewI = mView
    /**
     * The same list instance is given to the adapter constructor and to update, so clearing or
     * appending here changes what the adapter holds.
     */
    private var list = ArrayList<GoodsInfoBean>()
    private var isInit = true
    /**
     * Stores the mode of the latest request; getHistory reads it to decide between replacing and
     * appending.
     */
    private var isRefresh = true
    private var page = 1
    private val model = GoodsLogModel()

    init {
        if (isInit){
            isInit = false
            initView()
        }
    }

    fun initView(){
        if (context == null)
            return
        adapter = HistoryAdapter(context!!,list, LinearLayoutHelper(),this)
        mView.addAdapter(adapter)
    }

    /**
     * A refresh restarts at page 1. Loading more advances page before the request, and a failed
     * load-more request steps it back.
     */
    fun refresh(isRefresh: Boolean){
        this.isRefresh = isRefresh
        if (isRefresh)
            page = 1
        else
            page++

        model.goodsLog(type, page)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<GoodsInfoBean>>(this, compositeDisposable){
                    override fun onNext(data: PageBean<GoodsInfoBean>) {
                        super.onNext(data)
                        getHistory(data.list)
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Only a load-more advanced page, so only that case is rolled back. The
                        // parameter is read here, not the field.
                        if (!isRefresh)
                            page--
                        mView.loadDataError()
                    }
                })

    }

    /**
     * The view is told the load finished before the list changes. Example: 20 items are shown and
     * page 2 returns 10, so 30 are kept; a refresh returning 10 leaves 10.
     */
    private fun getHistory(data:ArrayList<GoodsInfoBean>){
        mView.loadFinishData(isRefresh)
        if (isRefresh){
            list.clear()
        }
        list.addAll(data)
        adapter.update(list)
    }

    fun editItem(){// 处理编辑按钮
        if (isOpen) {
            isOpen = false
            adapter.isShowEdit(isOpen)
        } else {
            isOpen = true
            adapter.isShowEdit(isOpen)
        }
    }

    fun isChoiceAll(isAll:Boolean){
        adapter.isChoiceAll(isAll)
    }

    /**
     * With 5 rows and all 5 chosen, "0" is sent as the select-all marker. With 0 chosen, only a
     * toast is shown. With 2 chosen, the adapter's lid string is sent.
     */
    fun choiceDelete(){
        var lid = adapter.getLid()
        val counts = adapter.getCounts()
        if (counts == adapter.itemCount && counts != 0) {
            mView.isDelete()
            delGood("0")// 全选删除
        } else if (counts == 0) {
            mView.showToast("请您先选择需要删除的商品")
        } else {
            mView.isDelete()
            delGood(lid)
        }
    }

    fun delGood(lid: String){
        model.delGood(type, lid)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<GoodsInfoBean>>(this, compositeDisposable){
                    override fun onNext(data: ArrayList<GoodsInfoBean>) {
                        // A partial delete clears the chosen rows locally. A "0" delete reloads
                        // page 1 from the server instead.
                        if (lid != "0") {
                            adapter.clean()
                        } else {
                            refresh(true)
                        }
                        mView.showToast("删除成功!")
                        mView.editState(false)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.editState(false)
                    }
                })
    }

    /**
     * position indexes list, so it must match the adapter's row order.
     */
    override fun foundSimilar(title: String, position: Int) {
        AppRoute.jumpToSearch(title,list[position].gtype)
    }

    /**
     * Counts chosen rows and compares them with the adapter's item count. For example, 3 of 3
     * chosen calls changAll(false); 2 of 3 calls changAll(true).
     */
    override fun all() {
        var num = 0
        for (item in 0 until list.size){
            if (list[item].isChoosed)
                num ++
        }
        if (num == adapter.itemCount){
            mView.changAll(false)
        }else{
            mView.changAll(true)
        }
    }
}
