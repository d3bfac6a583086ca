/* Stand-in for the Baichuan SDK's affiliate parameters (see AlibcTrade): the callers always pass null. */
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
}
