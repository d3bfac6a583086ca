/* Stand-in for Umeng push's UTrack (see PushAgent): click tracking and the notification setting. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;
    private boolean clearPrevMessage;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) instance = new UTrack();
        return instance;
    }

    public void trackMiPushMsgClick(UMessage msg) {
    }

    public void setClearPrevMessage(boolean clear) {
        clearPrevMessage = clear;
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
