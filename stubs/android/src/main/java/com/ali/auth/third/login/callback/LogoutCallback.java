/* Stand-in for the sign-in SDK's logout callback (see AlibcLogin). */
package com.ali.auth.third.login.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
