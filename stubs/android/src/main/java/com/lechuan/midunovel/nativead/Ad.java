/*
 * Stand-in for the lechuan ad SDK's Ad (an ad service that no registry serves): there are no ads,
 * so loadAd reports onFailedToReceiveAd and no ad page is ever shown.
 */
package com.lechuan.midunovel.nativead;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class Ad {
    private AdCallBack callBack;

    public Ad(String appKey, String slotId, String userId, String deviceId) {
    }

    public void init(Activity activity, ViewGroup container, int type, AdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd(Activity activity, boolean preload) {
        if (callBack != null) callBack.onFailedToReceiveAd();
    }

    /** No ad page is open to take the back key. */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        return false;
    }

    public void destroy() {
        callBack = null;
    }
}
