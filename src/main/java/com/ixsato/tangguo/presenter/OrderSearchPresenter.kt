/*
 * Runs the order search list with the same paging and merge logic as the tab list. Unlike that
 * list, initView only builds the adapter and requests nothing, so the first fetch waits for an
 * explicit refresh call. refresh defaults to page 1, site type 0, "my" orders, status -2 and a
 * time stamp that TimeUtils computes from getDateYM(). Results replace or extend the shared list
 * and are pushed to the adapter, and an empty page is reported as a load error.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.OrderItemAdapter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.OrderItemContract
import com.ixsato.tangguo.contract.OrderSearchContract
import com.ixsato.tangguo.face.CopyFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.OrderModel
import com.ixsato.tangguo.utils.TimeUtils
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import java.util.ArrayList

/**
 * 描述：订单搜索item的逻辑处理类
 */
class OrderSearchPresenter(private val mView: OrderSearchContract.OrderSearchViewI,
                           private val context: Context?,
                           private val face: CopyFace) : BasePresenter<OrderItemContract.OrderItemViewI>(), OrderItemContract.OrderItemPresenterI {

    //数据源
    private var list: ArrayList<OrderBean> = arrayListOf()
    private lateinit var adapter: OrderItemAdapter
    private var isInit = true //初始化时加载网络数据
    private var isRefresh = true
    private var page = 1
    private val model = OrderModel()

    /**
     * Builds the adapter once. On later calls, or if the list already has rows, the view is only
     * told that loading finished.
     */
    fun initView() {
        if (list.size == 0 && isInit) {
            isInit = false
            initData()
        } else {
            mView.finishLoad(true)
        }
    }


    private fun initData() {
        if (context != null) {
            adapter = OrderItemAdapter(context, list, LinearLayoutHelper(), face)
            mView.addAdapter(adapter)
        }
    }

    /**
     * Default arguments are evaluated on each call, so the time default is recomputed whenever
     * refresh runs without it. Passing isRefresh false advances page, for example from 1 to 2.
     */
    fun refresh(isRefresh: Boolean = true, siteType: Int = 0, orderType: String = "my",
                status: Int = -2, keyword: String = "", time: Int = TimeUtils.changeTimeStamp(TimeUtils.getDateYM()).toInt()) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        } else {
            page ++
        }
        model.getListData(siteType, orderType, status, time, keyword, page)
                .compose(SimpleDataTransformer<PageBean<OrderBean>>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<OrderBean>>(this, compositeDisposable) {
                    override fun onNext(data: PageBean<OrderBean>) {
                        super.onNext(data)
                        // Empty results, including a search with no matches, go to loadDataError
                        // and leave the current list untouched.
                        if (data.list.size > 0){
                            getOrderDataResult(data.list)
                        }else{
                            mView.loadDataError()
                        }
                    }
                })
    }

    private fun getOrderDataResult(data: ArrayList<OrderBean>){
        mView.loadFinishData(isRefresh)
        if (isRefresh){
            list.clear()
        }
        list.addAll(data)
        // refresh must follow initView with a non-null context, because the adapter is only
        // assigned there.
        adapter.update(list)
    }

    /**
     * After the base handling, failures also go to loadDataError, the same as an empty page.
     */
    override fun loadErrorData() {
        super.loadErrorData()
        mView.loadDataError()
    }
}
