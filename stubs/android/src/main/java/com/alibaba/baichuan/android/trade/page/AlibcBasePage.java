/*
 * Stand-in for the Baichuan SDK's pages (see AlibcTrade): each page is a URL. The cart and order
 * pages have no service here, so they get placeholder addresses on a neutral host.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    /** Host of the cart and order placeholders. */
    static final String TRADE_HOST = "https://trade.example";

    public abstract String getUrl();
}
