/*
 * Shows a list of report reasons from VideoReportModel, lets the user pick one, and submits a
 * report with that reason's type. initView must run first, because it creates the layout manager
 * and the adapter, hands them to the view, and then fetches the reasons. onItemClick keeps exactly
 * one item chosen and records its type. submitReport sends that type with the given id and text.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.VideoReportAdapter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.contract.VideoReportContract
import com.ixsato.tangguo.face.OnItemClickFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.VideoReportModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class VideoReportPresenter(var context: Context, var mView: VideoReportContract.VideoReportViewI) :
    BasePresenter<VideoReportContract.VideoReportViewI>(), VideoReportContract.VideoReportPresenterI,OnItemClickFace{

    private lateinit var manager:LinearLayoutManager
    private val model = VideoReportModel()
    private var list: ArrayList<GoodsInfoBean> = ArrayList()
    private var adapter:VideoReportAdapter?=null
    /**
     * Holds the type of the chosen reason. It stays 0 until an item is clicked, and 0 is what
     * submitReport sends if nothing was chosen.
     */
    private var type:Int=0

    fun initView(){
        manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        // The adapter starts with the presenter's initial empty list, and update later supplies
        // newer lists. This presenter is also passed in as the item-click callback.
        adapter =VideoReportAdapter(context,list,LinearLayoutHelper(),this)
        mView.addAdapter(manager,adapter!!)
        getDataResult()
    }

    fun getDataResult() {
        model.getReportList().compose(SimpleDataTransformer(bindToLifecycle()))
            .subscribe(object : SimpleObserver<ArrayList<GoodsInfoBean>>(this, compositeDisposable) {
                override fun onNext(data: ArrayList<GoodsInfoBean>) {
                    super.onNext(data)
                    // loadFinishData(true) is sent on every successful response. An empty response
                    // leaves the current list and adapter unchanged.
                    mView.loadFinishData(true)
                    if (data.size > 0) {
                        this@VideoReportPresenter.list = data
                        adapter?.update(list)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.loadDataError()
                }
            })
    }

    override fun onItemClick(position: Int) {
        // This gives single selection. For three items and position 1, items 0 and 2 are unchosen,
        // item 1 is chosen, and type becomes its type. A position outside the list unchooses every
        // item and keeps the old type.
        for(index in 0 until list.size){
            if(index ==position){
                list[index].isChoosed = true
                type = list[index].type
            }else{
                list[index].isChoosed = false
            }
        }
        adapter?.update(list)
    }

    fun submitReport(iid:String = "",str:String = "") {
        // Success is reported through showError. The returned string list is not otherwise used.
        model.report(iid,type,str).compose(SimpleDataTransformer(bindToLifecycle()))
            .subscribe(object : SimpleObserver<ArrayList<String>>(this, compositeDisposable){
                override fun onNext(data: ArrayList<String>) {
                    super.onNext(data)
                    mView.showError("提交成功")
                }
            })
    }
}
