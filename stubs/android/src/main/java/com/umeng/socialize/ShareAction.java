/*
 * Stand-in for Umeng share's ShareAction (share-core is not served; the share platforms cannot be
 * reached here): share() hands the text, the page or the image to the system's share sheet as an
 * ACTION_SEND intent, then reports onStart and onResult, or onError when the intent cannot be
 * started.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMWeb web;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public void share() {
        if (callback != null) callback.onStart(platform);
        StringBuilder body = new StringBuilder();
        append(body, text);
        if (web != null) {
            append(body, web.getTitle());
            append(body, web.getDescription());
            append(body, web.toUrl());
        }
        if (image != null) append(body, image.toUrl());
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body.toString());
        if (web != null) intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        try {
            if (activity == null) throw new IllegalStateException("no activity to share from");
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(platform, e);
            return;
        }
        if (callback != null) callback.onResult(platform);
    }

    private static void append(StringBuilder body, String line) {
        if (TextUtils.isEmpty(line)) return;
        if (body.length() > 0) body.append('\n');
        body.append(line);
    }
}
