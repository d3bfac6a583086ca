/*
 * Provides one shared click action that registers with the WeChat API held by TGApplication and
 * sends a SendAuth request with user-info scope; WChatLoginFragment handles the SendAuth.Resp that
 * comes back.
 */
package com.ixsato.tangguo.ui.fragment;

import android.view.View;

import com.ixsato.tangguo.app.TGApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.ixsato.tangguo.utils.RxView;

// Starts the WeChat OAuth authorization request
public final class WeChatLoginClickListener implements RxView.Action1 {
    public static final WeChatLoginClickListener INSTANCE = new WeChatLoginClickListener();

    @Override
    public final void onClick(View view) {
        TGApplication.Companion.getWxApi().registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_login";
        TGApplication.Companion.getWxApi().sendReq(req);
    }
}
