/*
 * Loads one seller's goods page by page into a two-column grid and tells the view when each load
 * ends. init builds the adapter over dataList and gives it to the view, then starts the first
 * refresh. Each response is appended to that same dataList before adapter.update, so refresh and
 * load-more only differ in whether the list and page are reset first.
 */
package com.ixsato.tangguo.presenter

import android.animation.ObjectAnimator
import android.content.Context
import androidx.core.content.ContextCompat

import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.GoodItemAdapter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.contract.ShopDetailContract
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import java.util.ArrayList

/**
 * 店铺详情页-presenter
 */
class ShopDetailPresenter(var mView: ShopDetailContract.ShopDetailViewI, private var sellerId: String, private var context: Context):
        BasePresenter<ShopDetailContract.ShopDetailViewI>(),ShopDetailContract.ShopDetailPresenterI{

    /**
     * Assigned in getAdapter, so init must run before any refresh; otherwise onNext reads an unset
     * lateinit and throws.
     */
    lateinit var adapter: GoodItemAdapter
    private var page:Int = 1
    private lateinit var objectAnimation: ObjectAnimator
    var dataList = ArrayList<GoodsInfoBean>()

    /**
     * The adapter has to exist before refresh(true), because the network callback calls
     * adapter.update.
     */
    fun init(){
        getAdapter()
        refresh(true)
    }

    //刷新数据
    fun refresh(isRefresh: Boolean){
        // A refresh restarts at page 1 and empties the shared list; load-more asks for the next
        // page. After two loads page is 2, so load-more requests page 3.
        if (isRefresh) {
            page = 1
            dataList.clear()
        }else{
            page++
        }
        HttpConfig.apiFace.getGoodsList(page,0,0,sellerId)
                .compose<PageBean<GoodsInfoBean>>(SimpleDataTransformer<PageBean<GoodsInfoBean>>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<GoodsInfoBean>>(this, compositeDisposable) {
                    override fun onNext(data: PageBean<GoodsInfoBean>) {
                        super.onNext(data)
                        // Appending lets pages build up across load-more calls; after a refresh
                        // the list holds only the new first page.
                        dataList.addAll(data.list)
                        adapter.update(dataList)
                        mView.loadFinishData(isRefresh)
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Undoes the increment from a failed load-more, so page 3 failing leaves
                        // page at 2 and the next load-more asks for page 3 again.
                        if (!isRefresh) page--
                        mView.loadFinishData(isRefresh)
                    }
                })
    }

    private fun getAdapter(){
        // Two columns with an 18 gap, and 18 padding on the left, right and top but none at the
        // bottom.
        val helper = GridLayoutHelper(2)
        helper.run {
            setGap(18)
            setAutoExpand(false)
            setPaddingLeft(18)
            setPaddingRight(18)
            setPaddingTop(18)
            setBgColor(ContextCompat.getColor(context, R.color.split))
        }
        adapter = GoodItemAdapter(dataList, context, helper, false)
        mView.addAdapter(adapter)
    }

    override fun noMoreData() {
        super.noMoreData()
        mView.noMoreData()
    }

    override fun detachView() {
        super.detachView()
        // The isInitialized check is needed because calling cancel on an unset lateinit would
        // throw.
        if (::objectAnimation.isInitialized)
            objectAnimation.cancel()

    }


}
