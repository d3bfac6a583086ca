/*
 * Loads one paged list of orders for a single tab and feeds it to an OrderItemAdapter. The first
 * initView call builds the adapter, hands it to the view and requests page 1; later calls only
 * tell the view that loading finished. refresh sets the page number and fetches through
 * OrderModel. A non-empty page goes to getOrderDataResult, which replaces the shared list on
 * refresh or appends to it on load-more, then pushes the list to the adapter. initView must run
 * before any result arrives, since the adapter is created there.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.OrderItemAdapter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.OrderItemContract
import com.ixsato.tangguo.face.CopyFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.OrderModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import java.util.ArrayList

/**
 * 描述：订单item的逻辑处理类
 */
class OrderItemPresenter(private val mView: OrderItemContract.OrderItemViewI,
                         private val context: Context?,
                         private val face: CopyFace) : BasePresenter<OrderItemContract.OrderItemViewI>(), OrderItemContract.OrderItemPresenterI {

    //数据源
    private var list: ArrayList<OrderBean> = arrayListOf()
    private lateinit var adapter: OrderItemAdapter
    /**
     * Guards initView so the first network load happens only once per presenter, even if the list
     * is still empty afterwards.
     */
    private var isInit = true //初始化时加载网络数据
    private var isRefresh = true
    private var page = 1
    private val model = OrderModel()

    fun initView(status: Int, time: Int) {
        if (list.size == 0 && isInit) {
            isInit = false
            initData()
            refresh(true, 0, "my", status, "", time)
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
     * isRefresh true resets page to 1; false advances it, so page 1 becomes 2 for the next
     * load-more request. The flag is stored so the result handler knows whether to clear the list.
     */
    fun refresh(isRefresh: Boolean, siteType: Int, orderType: String, status: Int, keyword: String = "", time: Int = 0) {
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
                        // An empty page is reported to the view as a load error rather than as
                        // finished data.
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
            // Cleared in place, so the list object passed to the adapter at construction stays the
            // one being filled.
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
