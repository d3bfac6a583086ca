/*
 * Stand-in for the sign-in SDK's CallbackContext, which hands activity results to a pending
 * sign-in. The stand-in signs in without opening any screen (see AlibcLogin), so no sign-in is ever
 * waiting for a result and nothing is handed on.
 */
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {
    private CallbackContext() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
