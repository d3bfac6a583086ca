/* Stand-in for the Baichuan SDK's sign-in callback (see AlibcLogin). */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcLoginCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
