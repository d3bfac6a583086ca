package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.bean.GiftBean
import com.ixsato.tangguo.bean.SignTaskBean

/** The coin center: its list, the task tabs and the gifts. */
interface CurrencyCenterContract {

    interface CcViewI : Contract.View {
        fun getShopList(shopList: ArrayList<GiftBean>)

        fun navData(dataList: ArrayList<SignTaskBean>)

        fun loadFinish(isRefresh: Boolean)

        fun addAdapter(adapter: DelegateAdapter)

        fun tabClick(index: Int)
    }
}
