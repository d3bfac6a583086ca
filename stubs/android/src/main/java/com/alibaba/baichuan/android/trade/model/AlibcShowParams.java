/*
 * Stand-in for the Baichuan SDK's show parameters (see AlibcTrade): the open type and the close
 * flag choose between the Taobao app and an in-app page, which the stand-in does not have, so it
 * opens every page the same way and keeps neither.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean isClose) {
    }
}
