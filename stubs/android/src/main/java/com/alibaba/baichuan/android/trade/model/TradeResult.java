/* Stand-in for the Baichuan SDK's trade result (see AlibcTrade: no trade takes place, so none is made). */
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
