/*
 * Builds an image adapter from a list of image strings and a MyImageAdapterFace callback, then
 * passes it to the view. initData must run before anything reads adapter.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.ixsato.tangguo.adapter.MyImageAdapter
import com.ixsato.tangguo.contract.PhotoViewContract.PhotoViewPresenterI
import com.ixsato.tangguo.contract.PhotoViewContract.PhotoViewViewI
import com.ixsato.tangguo.face.MyImageAdapterFace
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class PhotoViewPresenter(
        private val mView: PhotoViewViewI,
        private val context: Context,
        private val list: ArrayList<String>,
        private val face: MyImageAdapterFace
) : BasePresenter<PhotoViewViewI>(), PhotoViewPresenterI {

    /**
     * Set only in initData; reading it before then throws.
     */
    private lateinit var adapter: MyImageAdapter

    override fun initData() {
        adapter = MyImageAdapter(context, list, face)
        mView.addAdpter(adapter)
    }

}
