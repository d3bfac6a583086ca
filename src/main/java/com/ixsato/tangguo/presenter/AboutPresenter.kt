/*
 * Loads the about-page data and builds an adapter for a list of pictures. getAbout requests the
 * data through MineModel and sends it to the view, or tells the view that loading failed.
 * getAdapter turns a PicBean list into a DrawableTopAdapter and also keeps it in the adapter
 * field.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.ixsato.tangguo.adapter.DrawableTopAdapter
import com.ixsato.tangguo.bean.AboutBean
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.contract.AboutContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class AboutPresenter(private var context: Context?, private var mView: AboutContract.AboutViewI)
    : BasePresenter<AboutContract.AboutViewI>(), AboutContract.AboutPresenterI {

    private var mode: MineModel = MineModel()
    private lateinit var adapter: DrawableTopAdapter

    /**
     * Success passes the AboutBean to setAboutData. Failure first runs SimpleObserver's own error
     * handling, then calls loadDataError. Both results go only to the view.
     */
    fun getAbout() {
        mode
                .about()
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<AboutBean>(this, compositeDisposable) {
                    override fun onNext(data: AboutBean) {
                        super.onNext(data)

                        mView.setAboutData(data)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)

                        mView.loadDataError()
                    }
                })
    }

    fun getAdapter(list: ArrayList<PicBean>): DrawableTopAdapter {
        val context = this.context

        // Both lists are built from the same input in the same order, so index i of imgList and
        // titleList comes from the same PicBean. An empty input gives two empty lists.
        val imgList = list.mapTo(ArrayList()) { it.img }
        val titleList = list.mapTo(ArrayList()) { it.title }

        // A later call replaces the stored adapter, so the field always holds the most recently
        // built one.
        adapter = DrawableTopAdapter(context, imgList, titleList, null,
                true, 32f, 0, 0)

        return adapter
    }
}
