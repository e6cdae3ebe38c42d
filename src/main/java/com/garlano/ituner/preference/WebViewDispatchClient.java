package com.garlano.ituner.preference;

import ads_mobile_sdk.ry0;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tordato.countryradios.databinding.HomeTabItemBinding;
import com.obrazo.sdk.ping.IPTools;
import com.obrazo.sdk.youtube.player.listeners.OnVideoServingUrlInterceptedListener;
import com.obrazo.sdk.youtube.player.q;
import com.tappx.internal.b7;

import java.util.regex.Pattern;

/**
 * One WebViewClient shared by several owners. type selects the behaviour, and target must be of
 * the class that type casts to: 0 WebViewDialog, 1 k, 2 HomeTabItemBinding, 3 q, 4 b7. Any other
 * pairing throws ClassCastException on the first matching callback.
 */
public final class WebViewDispatchClient extends WebViewClient {
    public final int type;
    public final Object target;

    public WebViewDispatchClient(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.type) {
            case 3:
                // The time is taken before parsing, so the listener gets the moment the request
                // was seen.
                long currentTimeMillis = System.currentTimeMillis();
                String uri = webResourceRequest.getUrl().toString();
                if (uri.contains("/videoplayback")) {
                    Pattern pattern = IPTools.a;
                    String str = null;
                    try {
                        Uri parse = Uri.parse(uri);
                        // Only scheme and host are reported. Path and query are dropped. If
                        // parsing throws, the listener still gets a null origin.
                        str = parse.getScheme() + "://" + parse.getHost();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OnVideoServingUrlInterceptedListener onVideoServingUrlInterceptedListener = ((q) this.target).d;
                    if (onVideoServingUrlInterceptedListener != null) {
                        onVideoServingUrlInterceptedListener.l(currentTimeMillis, str);
                    }
                }
                // The request is only observed, never changed.
                return super.shouldInterceptRequest(webView, webResourceRequest);
            default:
                return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        switch (this.type) {
            case 0:
                super.onPageFinished(webView, str);
                // The bar is null when the layout had no progress_bar view.
                ProgressBar progressBar = ((WebViewDialog) this.target).progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(8);
                    return;
                }
                return;
            case 2:
                ((ProgressBar) ((HomeTabItemBinding) this.target).progressBar).setVisibility(8);
                return;
            default:
                super.onPageFinished(webView, str);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Intent intent;
        // Only type 4 handles this overload. Type 1 is handled by the WebResourceRequest overload.
        switch (this.type) {
            case 4:
                b7 b7Var = (b7) this.target;
                // The tappx: links are handled in-app and consume the navigation.
                if ("tappx://consent?yes".equals(str)) {
                    b7.a(b7Var).g();
                    return true;
                } else if ("tappx://consent?no".equals(str)) {
                    b7.a(b7Var).f();
                    return true;
                } else if ("tappx://close".equals(str)) {
                    b7.d(b7Var);
                    return true;
                } else {
                    // Any other non-empty URL is handed to an outside VIEW activity. The return
                    // value is left to the default behaviour.
                    if (!TextUtils.isEmpty(str)) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                        b7.c(b7Var).startActivity(intent);
                    }
                    return super.shouldOverrideUrlLoading(webView, str);
                }
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.type) {
            case 1:
                ((ry0) ((com.obrazo.sdk.workers.k) this.target).b).a(webResourceRequest.getUrl());
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }
}
