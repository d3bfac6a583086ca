/*
 * Stand-in for the lechuan ad SDK's FoxCustomerTm (an ad service that no registry serves): there
 * are no ads, so loadAd reports onFailedToReceiveAd; exposures and clicks have no ad to be counted
 * for; openFoxActivity opens the page it is given with an ACTION_VIEW intent.
 */
package com.lechuan.midunovel.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FoxCustomerTm {
    private Activity activity;
    private FoxNsTmListener listener;

    public FoxCustomerTm(Activity activity) {
        this.activity = activity;
    }

    public void setAdListener(FoxNsTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        if (listener != null) listener.onFailedToReceiveAd();
    }

    public void adExposed() {
    }

    public void adClicked() {
    }

    public void openFoxActivity(String url) {
        if (activity != null && url != null) activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void destroy() {
        listener = null;
        activity = null;
    }
}
