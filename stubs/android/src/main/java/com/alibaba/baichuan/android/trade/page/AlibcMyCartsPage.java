/* Stand-in for the Baichuan SDK's shopping-cart page (see AlibcBasePage). */
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
    @Override
    public String getUrl() {
        return TRADE_HOST + "/cart";
    }
}
