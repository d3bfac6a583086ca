/* Stand-in for the lechuan ad SDK's ad callback (see Ad). */
package com.lechuan.midunovel.nativead;

public interface AdCallBack {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onActivityShow();

    void onRewardShow();

    void onPrizeShow();

    void onPrizeClose();

    void onActivityClose();

    void onRewardClose();
}
