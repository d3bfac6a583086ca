/*
 * Loads one status tab of a paged order list. init builds the adapter, whose item click opens that
 * order's detail, and requestData fetches pages from OrderModel for this tab's status. dataList
 * mirrors what the adapter holds, so a deleted order can be found by its index. Results and errors
 * go back to the view.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.ixsato.tangguo.adapter.MyOrderItemAdapter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.MyOrderContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.OrderModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class MyOrderItemPresenter(internal val mView: MyOrderContract.IMyOrderItemView, private val context: Context?, private val status: String) : BasePresenter<MyOrderContract.IMyOrderItemView>() {
    internal var adapter: MyOrderItemAdapter? = null
    private val model = OrderModel()
    /**
     * Reset to 1 on refresh and raised by one before each load-more request; for example, after a
     * refresh the first load-more asks for page 2.
     */
    private var page = 1
    internal val dataList = ArrayList<OrderBean>()

    fun init() {
        if (context == null) return
        adapter = MyOrderItemAdapter(context) { mView.goDetail(it) }
        mView.addAdapter(adapter!!)
    }

    fun requestData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        model.getOrderList(status, page)
            .compose(SimpleDataTransformer<PageBean<OrderBean>>(bindToLifecycle()))
            .subscribe(object : SimpleObserver<PageBean<OrderBean>>(this, compositeDisposable) {
                override fun onNext(data: PageBean<OrderBean>) {
                    super.onNext(data)
                    // A refresh replaces both the adapter contents and dataList, and a load-more
                    // appends to both, which keeps their indexes aligned.
                    if (isRefresh) {
                        dataList.clear()
                        adapter?.setDatas(data.list)
                    } else {
                        adapter?.addDatas(data.list)
                    }

                    dataList.addAll(data.list)
                    mView.loadFinishData(isRefresh)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // Lets the view end its loading state after the base class has handled the
                    // error.
                    mView.loadDataError()
                }
            })
    }

    /** An empty page: the list has ended, which the page shows under its last order. */
    override fun noMoreData() {
        super.noMoreData()
        mView.noMoreData()
    }

    fun deleteOrder(orderBean: OrderBean) {
        // The index is read from dataList before removal. This relies on dataList and the adapter
        // holding the same orders in the same order, and OrderBean equality decides which entry
        // matches.
        adapter?.removeData(dataList.indexOf(orderBean))
        dataList.remove(orderBean)
    }
}
