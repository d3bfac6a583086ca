/*
 * Settlement detail contract: the view receives one concrete SettleDetailAdapter rather than a
 * generic delegate adapter, and the presenter declares nothing of its own.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.adapter.SettleDetailAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

interface SettlementDeatailContract {
    /**
     * 明细页面
     */
    interface SettlementDetailViewI : Contract.View {
        fun addAdapter(adapter: SettleDetailAdapter)
    }

    interface SettlementDetalPresenterI : Contract.Presenter {

    }
}
