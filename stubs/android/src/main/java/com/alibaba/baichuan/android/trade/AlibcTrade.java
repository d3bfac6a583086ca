/*
 * Stand-in for the Baichuan trade SDK's AlibcTrade (a shopping SDK that no registry serves): it
 * hands the page over where it can be seen. With a WebView the page's URL is loaded in it; without
 * one an ACTION_VIEW intent for the URL is started. No trade takes place, so onTradeSuccess is
 * never called; a page without a URL, or an intent nothing can open, reports onFailure.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    /** Returned when the page was handed over. */
    private static final int SHOWN = 0;
    /** Returned (and reported) when it could not be. */
    private static final int FAILED = -1;

    private AlibcTrade() {
    }

    /** Opens the page outside the app (exParams are not used: nothing reaches a trade service). */
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        String url = page == null ? null : page.getUrl();
        if (activity == null || TextUtils.isEmpty(url)) return fail(callback, "no activity or no page url");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            return fail(callback, e.toString());
        }
        return SHOWN;
    }

    /** Loads the page in the given WebView, with the given clients when they are not null. */
    public static int show(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                           AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                           Map<String, String> exParams, AlibcTradeCallback callback) {
        String url = page == null ? null : page.getUrl();
        if (webView == null || TextUtils.isEmpty(url)) return fail(callback, "no web view or no page url");
        if (webViewClient != null) webView.setWebViewClient(webViewClient);
        if (webChromeClient != null) webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
        return SHOWN;
    }

    private static int fail(AlibcTradeCallback callback, String msg) {
        if (callback != null) callback.onFailure(FAILED, msg);
        return FAILED;
    }
}
