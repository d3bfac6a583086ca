/*
 * Passes the url as an AlibcPage to AlibcTrade.show with OpenType.Native; jump keeps no state and
 * returns nothing.
 */
package com.ixsato.tangguo.utils

import android.app.Activity
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.model.TradeResult
import com.alibaba.baichuan.android.trade.page.AlibcPage

/** Opens a Taobao page in the Taobao app, as GoAlibcPresenter does for a goods link. */
object TaobaoJumper {

    fun jump(activity: Activity?, url: String) {
        // The activity may be null and is passed on as is. Both callbacks are empty, so neither a
        // finished trade nor a failure code reaches the caller.
        AlibcTrade.show(activity, AlibcPage(url), AlibcShowParams(OpenType.Native, false), null, null, object : AlibcTradeCallback {
            override fun onTradeSuccess(tradeResult: TradeResult?) {}
            override fun onFailure(code: Int, msg: String?) {}
        })
    }
}
