/*
 * Declares the photo viewer's MVP pair: the presenter exposes initData, and the view takes a
 * MyImageAdapter.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.adapter.MyImageAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

interface PhotoViewContract {

    interface PhotoViewPresenterI : Contract.Presenter {
        fun initData()
    }

    interface PhotoViewViewI : Contract.View {

        fun addAdpter(adapter: MyImageAdapter)
    }

}
