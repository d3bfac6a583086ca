/* Stand-in for the Baichuan SDK's trade callback (see AlibcTrade). */
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}
