/* Stand-in for the Baichuan SDK's orders page (see AlibcBasePage): the order status tab and whether all orders are shown. */
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
    private final int status;
    private final boolean allOrder;

    public AlibcMyOrdersPage(int status, boolean allOrder) {
        this.status = status;
        this.allOrder = allOrder;
    }

    @Override
    public String getUrl() {
        return TRADE_HOST + "/orders?status=" + status + "&all=" + allOrder;
    }
}
