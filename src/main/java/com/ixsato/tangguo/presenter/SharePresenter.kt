/*
 * Backs a goods-sharing screen. It fetches share data for goodsInfoBean, fills a selectable
 * picture grid, and passes the chosen picture URLs to ShareDialog. init must run first, because it
 * creates the adapter and gives it to the view before data arrives. shareBean caches the response,
 * so a later init reuses it without a new request. list holds each picture's selection state, and
 * urlList is rebuilt on every share. copyText puts text on the clipboard and records it in
 * CommonDataManager.
 */
package com.ixsato.tangguo.presenter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.adapter.SharedPicAdapter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.SharedAdapterBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.ShareContract
import com.ixsato.tangguo.dialog.ShareDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ShareModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class SharePresenter(
    private var mView: ShareContract.ShareViewI,
    private val context: Context,
    private var goodsInfoBean: GoodsInfoBean?,
    activity: Activity
) : BasePresenter<ShareContract.ShareViewI>(),
    ShareContract.SharePresenterI {

    /**
     * Holds the first successful response, so later getPicData calls skip the request.
     */
    private var shareBean: ShareBean? = null
    private val shareDialog = ShareDialog(context, null,activity)
    private var adapter: SharedPicAdapter? = null
    private val list = ArrayList<SharedAdapterBean>()
    private val urlList = ArrayList<String>()


    fun init() {
        addAdapter()
        getPicData()
    }

    private fun addAdapter() {
        // The guard stops a repeated init from handing the view a second adapter.
        if (adapter == null) {
            adapter = SharedPicAdapter(context, list)
            mView.addAdapter(VirtualLayoutManager(context), adapter!!)

        }
    }


    private fun getPicData() {
        // Missing goods data shows an error, and no request is sent.
        if (goodsInfoBean == null) {
            showError("商品数据获取失败，请重试")
            return
        }
        if (shareBean == null) {
            val shareModel = ShareModel()
            shareModel.getGoodsShare(goodsInfoBean!!.id, goodsInfoBean!!.goods_type)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ShareBean>(this, compositeDisposable) {
                    override fun onNext(data: ShareBean) {
                        super.onNext(data)
                        shareBean = data
                        bindData(data)
                    }

                })
        } else {
            bindData(shareBean!!)
        }
    }

    fun bindData(data: ShareBean) {
        // Returns early once the adapter has items, so a repeated call neither duplicates rows nor
        // calls mView.bindData again. Example: 3 pictures give 3 rows, and a second call leaves
        // them as they are.
        if (adapter != null && adapter!!.count > 0) {
            return
        }
        for (i in 0 until data.pic_list.size) {
            val sharedAdapterBean = SharedAdapterBean()
            sharedAdapterBean.iconUrl = data.pic_list[i]
            list.add(sharedAdapterBean)
        }
        adapter?.update(list)
        mView.bindData(data)
    }

    /**
     * Flips one picture's selection. position must be inside list, or indexing throws.
     */
    fun choosePhoto(position: Int) {
        list[position].isChoosed = !list[position].isChoosed
        adapter?.update(list)
    }

    /**
     * Example: 2 of 4 pictures are chosen and picUrl is non-empty, so 3 URLs are shared. Appending
     * "" makes each entry a non-null String.
     */
    fun sharePic(picUrl: String) {
        urlList.clear()
        for (bean in list) {
            if (bean.isChoosed) {
                urlList.add(bean.iconUrl+"")
            }
        }
        if (picUrl.isNotEmpty()) {
            urlList.add(picUrl)
        }
        // With nothing chosen and an empty picUrl, an error message is shown instead of the
        // dialog.
        if (urlList.size == 0) {
            showError("请选择分享图片")
        } else {
            shareDialog.show(urlList)
        }
    }



    fun copyText(str: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        //创建ClipData对象
        //第一个参数只是一个标记，随便传入
        //第二个参数是要复制到剪贴板的文本
        val clipData = ClipData.newPlainText("label", str)
        clipboard.setPrimaryClip(clipData)
        // Records the copied text in CommonDataManager.lastClipString. The success notice is shown
        // through showError.
        CommonDataManager.lastClipString = str
        showError("复制成功")
    }

}
