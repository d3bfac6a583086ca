/*
 * Drives one list page of share items: init sets up the adapter once and loads page 1, and later
 * calls only tell the view loading has finished. refresh either restarts at page 1 or moves to the
 * next page, then merges the result into the shared list the adapter displays. share, copyComment
 * and shareClick each start a separate request for one item, tied to the presenter's lifecycle and
 * disposables. initView must run before refresh, because refresh writes into the lateinit adapter
 * that only initView assigns.
 */
package com.ixsato.tangguo.presenter

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context

import com.ixsato.tangguo.adapter.MainShareAdapter
import com.ixsato.tangguo.bean.MainShareBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.MainShareContract
import com.ixsato.tangguo.dialog.LoadingDialog
import com.ixsato.tangguo.dialog.ShareDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MainShareModel
import com.ixsato.tangguo.utils.AppUtils
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

/**
 * MainShareItemPresenter
 *
 */
class MainShareItemPresenter(context: Context?, private var mView: MainShareContract.MainShareItemViewI, private val type: Int, private val channel: String, activity: Activity?) :
        BasePresenter<MainShareContract.MainShareItemViewI>(), MainShareContract.MainShareItemPresenterI {
    override fun onTabListItemClickListener(data: String, pos: Int) {

    }

    private var cm: ClipboardManager? = null

    private var context: Context? = context

    /**
     * Cleared on the first init, so a later init with an empty list does not reload.
     */
    private var isInit = true
    private lateinit var adapter: MainShareAdapter
    /**
     * The same list instance goes to the adapter, so adding or clearing here changes what the
     * adapter holds.
     */
    private var list = ArrayList<MainShareBean>()
    private var isRefresh = true
    /**
     * One-based page number: refresh(true) sets it to 1, and each refresh(false) adds one, so two
     * load-more calls after a refresh ask for page 3.
     */
    private var page = 1
    private val model = MainShareModel()
    private val shareDialog: ShareDialog = ShareDialog(this.context, null, activity)
    private val loadingDialog = LoadingDialog(this.context)

    fun init() {
        // Loads only when nothing has been loaded and init has not run before; otherwise the view
        // gets finishLoad(true) straight away.
        if (list.size == 0 && isInit) {
            isInit = false
            initView()
            refresh(true)
        } else {
            mView.finishLoad(true)
        }
    }


    private fun initView() {
        // The clipboard service and the adapter are set only when a context exists; with a null
        // context the adapter stays unassigned.
        context?.apply {
            cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            adapter = MainShareAdapter(this, list, type, this@MainShareItemPresenter)
            mView.addAdapter(adapter)
        }

    }


    /**
     * isRefresh true starts over at page 1, and false asks for the next page; order goes to the
     * model's getList as it is and defaults to 0.
     */
    fun refresh(isRefresh: Boolean, order: Int = 0) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        model.getList(page, type, channel, order)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<MainShareBean>>(this, compositeDisposable) {

                    override fun onNext(data: PageBean<MainShareBean>) {
                        super.onNext(data)
                        // An empty page is passed to the view as loadDataError, and the current
                        // list is kept.
                        if (data.list.size > 0) {
                            mView.loadFinishData(isRefresh)

                            // Only a refresh clears the old items before the new page is appended;
                            // a load-more keeps them and appends.
                            if (isRefresh) {
                                list.clear()
                            }
                            list.addAll(data.list)
                            adapter.update(list)
                        } else {
                            mView.loadDataError()
                        }
                    }
                })
    }

    /**
     * Request failures reported through the base presenter also reach the view as loadDataError.
     */
    override fun loadErrorData() {
        super.loadErrorData()
        mView.loadDataError()
    }

    /**
     * This type parameter hides the type field. A value of 1 fetches the item's picture list from
     * the server, while any other value shares only the item's own img.
     */
    fun share(data: MainShareBean, type: Int) {
        if (type == 1) {
            loadingDialog.show()
            model.getShareData(data.sid)
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<ShareBean>(this@MainShareItemPresenter, compositeDisposable) {
                        override fun onNext(data: ShareBean) {
                            super.onNext(data)
                            // The loading dialog is dismissed on both success and error, so a
                            // failed request does not leave it open.
                            loadingDialog.dismiss()
                            shareDialog.show(data.pic_list)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingDialog.dismiss()
                        }
                    })
        } else {
            shareDialog.show(arrayListOf(data.img))
        }
    }

    /**
     * Fetches the share data for sid, puts its desc on the clipboard and also stores it in
     * CommonDataManager.lastClipString, then reports a success message through showError.
     */
    fun copyComment(sid: Int) {
        loadingDialog.show()
        model.getShareData(sid).compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ShareBean>(this, compositeDisposable) {

                    override fun onNext(data: ShareBean) {
                        super.onNext(data)
                        loadingDialog.dismiss()
                        AppUtils.copyString(context, data.desc)
                        CommonDataManager.lastClipString = data.desc
                        showError("复制成功")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                    }

                })

    }

    /**
     * Sends a share-click request for sid and ignores the result, because the observer overrides
     * nothing.
     */
    fun shareClick(sid: Int) {
        model.shareClick(sid).compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<String>(this@MainShareItemPresenter, compositeDisposable) {})

    }
}
