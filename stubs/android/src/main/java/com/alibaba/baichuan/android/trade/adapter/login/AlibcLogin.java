/*
 * Stand-in for the Baichuan SDK's AlibcLogin (a sign-in service that no registry serves): showLogin
 * signs in at once as a fixed test account, logout signs out; the session lives as long as the
 * process.
 */
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session session;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    /** The signed-in session, or an empty one (nick null) when nobody is signed in. */
    public synchronized Session getSession() {
        return session != null ? session : new Session(null);
    }

    public void showLogin(Activity activity, AlibcLoginCallback callback) {
        synchronized (this) {
            session = new Session("test_buyer");
        }
        if (callback != null) callback.onSuccess();
    }

    public void logout(Activity activity, LogoutCallback callback) {
        synchronized (this) {
            session = null;
        }
        if (callback != null) callback.onSuccess();
    }
}
