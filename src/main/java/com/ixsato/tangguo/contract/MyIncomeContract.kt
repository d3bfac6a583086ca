/*
 * Declares only an income view, with no presenter; it receives a LinearLayoutManager and a
 * MyIncomeOrderAdapter to set up its order list.
 */
package com.ixsato.tangguo.contract

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsato.tangguo.adapter.MyIncomeOrderAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 我的收益
 */
interface MyIncomeContract {
    interface MyIncomeViewI : Contract.View {

        fun setAdapter(
            manager: LinearLayoutManager,
            adapter: MyIncomeOrderAdapter
        )

    }

}
