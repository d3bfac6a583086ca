/*
 * Declares the goods-detail MVP pair: a presenter with no methods of its own, and a view that
 * receives the GoodsInfoBean, a favourite state flag and vlayout sub-adapters.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 商品详情
 */
interface GoodsDetailContract {

    interface GoodsDetailPresenterI : Contract.Presenter

    interface GoodsDetailViewI : Contract.View {

        fun setGoodsInfoBean(bean: GoodsInfoBean)

        fun setFavSuccess(isFav: Boolean)

        /**
         * Accepts an adapter of any item type, so differently typed sections can all go through
         * this one call.
         */
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

    }

}
