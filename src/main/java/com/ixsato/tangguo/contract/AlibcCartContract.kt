/*
 * Pairs a presenter that adds no methods with a cart view. The view takes a vlayout
 * DelegateAdapter.Adapter of any item type and a success callback.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 阿里百川，购物车
 */
interface AlibcCartContract {

    interface IAlibcCartPresenter : Contract.Presenter

    interface IAlibcCartView : Contract.View {

        fun setAdapter(adapter: DelegateAdapter.Adapter<*>)

        /**
         * Both figures arrive as strings, so any formatting or parsing is up to the view.
         */
        fun requestDataSuccess(coupon_num: String, province_money: String)

    }
}
