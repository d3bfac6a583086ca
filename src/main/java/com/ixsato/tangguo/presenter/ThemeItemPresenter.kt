/*
 * Loads one category of theme pictures, chosen by type, and shows them in a three-column grid.
 * initView sets up the adapter and fires the first load. refresh records whether the reply should
 * replace or extend the list, and getListData applies that when the data arrives. Tapping a
 * picture requests share content and opens a share dialog if the reply is non-empty.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.ixsato.tangguo.adapter.ThemeAdapter
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.contract.ThemeContract
import com.ixsato.tangguo.dialog.LoadingDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class ThemeItemPresenter(mView: ThemeContract.ThemeItemViewI, private val context:Context?, private var type:Int) :
        BasePresenter<ThemeContract.ThemeItemViewI>(),ThemeContract.ThemeItemPresenterI {

    private var mView:ThemeContract.ThemeItemViewI=mView
    /**
     * Guards initView so setup and the first load happen at most once.
     */
    private var isInit=true
    private var list=ArrayList<PicBean>()
    /**
     * Written by refresh and read by getListData when the reply arrives, so overlapping loads all
     * use the most recently set flag.
     */
    private var isRefresh=true
    private  val model=MineModel()
    private var loadingDialog= LoadingDialog(context)

    private lateinit var adapter:ThemeAdapter

    /**
     * 首次调用且无数据时初始化view
     */
    fun initView() {
        // isInit is cleared before the request, so a second call while loading starts nothing.
        if (isInit&&list.size==0){
            isInit=false
            initManager()
            refresh(true)
        }
    }

    /**
     * 初始化GridLayoutHelper与adapter
     */
    private fun initManager(){
        if (context != null) {
            // Three columns with gap 26, left and right padding 30, and top and bottom padding 18,
            // in whatever units the layout helper uses.
            val helper=GridLayoutHelper(3)
            helper.setGap(26)
            helper.setAutoExpand(false)
            helper.setPaddingLeft(30)
            helper.setPaddingRight(30)
            helper.setPaddingTop(18)
            helper.setPaddingBottom(18)
            adapter= ThemeAdapter(context,list,helper,this)
            mView.addAdapter(adapter)
        }
    }

    /**
     * 刷新
     */
    fun refresh(isRefresh:Boolean) {
        // type never changes here, so every call fetches the same category.
        this.isRefresh=isRefresh
        model.themePicList(type)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object :SimpleObserver<ArrayList<PicBean>>(this,compositeDisposable){
                    override fun onNext(data: ArrayList<PicBean>) {
                        super.onNext(data)
                        getListData(data)
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.loadDataError()
                    }
                })
    }

    /**
     * 获取数据 展示数据
     */
    fun getListData(data: ArrayList<PicBean>) {
        // With 12 items shown, a load with isRefresh false that returns 12 more gives 24; with
        // true, the 12 new items replace the old ones.
        mView.loadFinishData(isRefresh)
        if (isRefresh){
            list.clear()
        }
        list.addAll(data)
        adapter.update(list)
    }

    /**
     * Routes the base error hook to the view's error display as well.
     */
    override fun loadErrorData() {
        super.loadErrorData()
        mView.loadDataError()
    }

    override fun clickItem(picId: Int) {
        loadingDialog.show()
        // Sends the picture id with the fixed "sharetheme" value; the reply string goes unchanged
        // to the share dialog.
        model.invitepic(picId,"sharetheme")
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object :SimpleObserver<String>(this,compositeDisposable){
                    override fun onNext(data: String) {
                        super.onNext(data)
                        loadingDialog.dismiss()
                        // An empty reply only closes the loading dialog and shows nothing.
                        if (!TextUtils.isEmpty(data))
                            mView.shareDialog(data)
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                    }
                })
    }
}
