package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

interface SpecialContract {
    /**
     * 特惠页面
     * P层
     */
    interface SpecialPresenterI : Contract.Presenter {

    }

    interface SpecialViewI : Contract.View {
        fun initPage(showTab: Boolean)

        /**
         * position is the index of the clicked bar item.
         */
        fun onBarClick(position: Int)
    }
}
