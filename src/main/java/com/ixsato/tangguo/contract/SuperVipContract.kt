/*
 * Super VIP page contract: the view gets a plain RecyclerView LinearLayoutManager together with a
 * SuperVipAdapter rather than vlayout types, and the presenter adds no members.
 */
package com.ixsato.tangguo.contract

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsato.tangguo.adapter.SuperVipAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

interface SuperVipContract {
    /**
     * 超级vip页面
     */
    interface SuperVipViewI : Contract.View {
        fun addAdapter(manager: LinearLayoutManager, adapter: SuperVipAdapter)
    }

    /**
     * 超级vip p层
     */
    interface SuperVipPresenterI : Contract.Presenter
}
