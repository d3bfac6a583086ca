/*
 * Declares the MVP pair for the promotion expert screen. The presenter adds no methods. The view
 * receives a DarenBean for its main data and two ShareBean payloads through separate setters. It
 * also receives two ready-built list setups: a LinearLayoutManager with a
 * GoodItemExplosiveAdapter, and a GridLayoutManager with a GoodItemAdapter.
 */
package com.ixsato.tangguo.contract

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsato.tangguo.adapter.GoodItemAdapter
import com.ixsato.tangguo.adapter.GoodItemExplosiveAdapter
import com.ixsato.tangguo.bean.DarenBean
import com.ixsato.tangguo.bean.ShareBean
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 推广达人
 */
interface DarenContract {

    interface DarenPresenterI : Contract.Presenter

    interface DarenViewI : Contract.View {

        fun setData(bean: DarenBean)

        /**
         * setShare and setDarenShare take the same type, so the compiler cannot catch a call to
         * the wrong one; callers must pick the method deliberately.
         */
        fun setShare(data: ShareBean)

        fun setDarenShare(data: ShareBean)
        fun initExplosive(manager: LinearLayoutManager, adapter: GoodItemExplosiveAdapter)

        fun initInvite(manager: GridLayoutManager, adapter: GoodItemAdapter)
    }
}
