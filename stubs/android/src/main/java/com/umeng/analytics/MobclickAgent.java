/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common 9.3.8 is served, but its
 * dex-converted classes fail the JVM verifier): counts the pages resumed and paused, sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static int resumed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
