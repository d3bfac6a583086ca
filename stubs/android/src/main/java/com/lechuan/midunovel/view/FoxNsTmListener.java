/* Stand-in for the lechuan ad SDK's listener of FoxCustomerTm. */
package com.lechuan.midunovel.view;

public interface FoxNsTmListener {
    void onReceiveAd(String data);

    void onFailedToReceiveAd();

    void onAdActivityClose(String data);
}
