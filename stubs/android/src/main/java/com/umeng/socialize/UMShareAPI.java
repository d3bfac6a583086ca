/*
 * Stand-in for Umeng share's UMShareAPI (share-core is not served; sign-in with the share platforms
 * cannot be reached here): getPlatformInfo reports onStart, then onComplete with a profile of the
 * fields a WeChat sign-in gives (uid, openid, unionid, name, iconurl, gender), made up on this device
 * once and kept in its preferences, so the same install always signs in as the same user.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** The action code onComplete reports for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences prefs = context.getSharedPreferences("umeng_share_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", id);
        profile.put("openid", "o" + id.substring(0, 27));
        profile.put("unionid", "u" + id.substring(5));
        profile.put("name", "微信用户" + id.substring(0, 4));
        profile.put("iconurl", "");
        profile.put("gender", "男");
        listener.onComplete(platform, ACTION_GET_PROFILE, profile);
    }

    /** No platform screen is ever opened (see getPlatformInfo and ShareAction), so no result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
