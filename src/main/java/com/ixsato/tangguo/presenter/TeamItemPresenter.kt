/*
 * Loads team members for a siteType page by page, filtered by a search string, into a linear list.
 * The isRefresh field carries the mode from refresh into getListData. The adapter calls back into
 * getUserOrder for one member's profit and into getContract to show a dialog. initView has to run
 * first, because getListData uses the adapter.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.TeamAdapter
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.bean.UserOrderBean
import com.ixsato.tangguo.contract.TeamContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.TeamModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import java.util.ArrayList

/**
 * 我的团队-item-presenter
 */
class TeamItemPresenter(private var mView: TeamContract.TeamItemViewI, private var context: Context?,private var siteType: Int):
        BasePresenter<TeamContract.TeamItemViewI>(),TeamContract.TeamItemPresenterI{

    lateinit var adapter: TeamAdapter
    private var page = 1
    private var isRefresh  = true
    private var list :ArrayList<UserInfoBean> = arrayListOf()
    private var isInit = true
    private var search = ""
    private var model: TeamModel = TeamModel()

    fun initView(){
        // The adapter is built only while the list is empty and isInit holds. A null context
        // returns before the adapter is assigned.
        if (list.size == 0 && isInit){
            if (context == null)
                return
            adapter = TeamAdapter(context!!,list, LinearLayoutHelper(),this,siteType)
            mView.addAdapter(adapter)
        }
    }

    /**
     *刷新
     */
    fun refresh(isRefresh: Boolean,search : String = "") {
        // Stored so getListData, which runs later from the callback, knows whether to clear before
        // adding.
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        model.teamuser(siteType,search,page)
                .compose<PageBean<UserInfoBean>>(SimpleDataTransformer<PageBean<UserInfoBean>>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<UserInfoBean>>(this, compositeDisposable) {
                    override fun onNext(data: PageBean<UserInfoBean>) {
                        super.onNext(data)
                        // An empty page goes to loadDataError and leaves the list and adapter
                        // untouched.
                        if (data.list.size > 0)
                            getListData(data.list)
                        else
                            mView.loadDataError()
                    }
                })
    }

    //获取数据
    private fun getListData(data: ArrayList<UserInfoBean>){
        mView.loadFinishData(isRefresh)
        // On a refresh the old rows are cleared and page 1 replaces them. On load-more, for
        // example page 2, the new rows are added after the rows already shown.
        if (isRefresh){
            list.clear()
        }
        list.addAll(data)
        adapter.update(list)
    }

    override fun loadErrorData() {
        super.loadErrorData()
        mView.loadDataError()
    }

    override fun getUserOrder(userId: Int, holder: TeamAdapter.TeamHolder) {
        // The holder is passed through to updateOrder, so the profit is shown in the row that
        // asked for it.
        model.teamProfit(siteType, userId)
                .compose<UserOrderBean>(SimpleDataTransformer<UserOrderBean>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserOrderBean>(this, compositeDisposable) {
                    override fun onNext(data: UserOrderBean) {
                        super.onNext(data)
                        adapter.updateOrder(data,holder)
                    }
                })

    }

    override fun getContract(wixin: String) {
        // Only forwards the string to the view's dialog.
        mView.showWeixinDialog(wixin)
    }
}
