/*
 * The early-rise challenge screen's callbacks: its info, the image adapter, and the jump to the
 * payment page.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.bean.EarlyInfoBean
import com.ixsato.tangguo.ui.adapter.EarlyImageAdapter

/**
 * Describe: 早起挑战
 */
interface EarlyContract {

    interface EarlyViewI : Contract.View {
        fun setInfoBean(data: EarlyInfoBean)

        fun addAdapter(adapter: EarlyImageAdapter)

        fun jumpPayPage()
    }
}
