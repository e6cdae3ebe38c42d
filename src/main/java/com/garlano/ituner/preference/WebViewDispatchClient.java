package com.garlano.ituner.preference;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tordato.countryradios.databinding.HomeTabItemBinding;

/**
 * One WebViewClient shared by several owners. type selects the behaviour, and target must be of
 * the class that type casts to: 0 WebViewDialog, 2 HomeTabItemBinding. Any other pairing throws
 * ClassCastException on the first matching callback. (The kinds of the ad SDKs' web views, whose
 * owner classes are not in the tree, are left out.)
 */
public final class WebViewDispatchClient extends WebViewClient {
    public final int type;
    public final Object target;

    public WebViewDispatchClient(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        switch (this.type) {
            case 0:
                super.onPageFinished(webView, str);
                // The bar is null when the layout had no progress_bar view.
                ProgressBar progressBar = ((WebViewDialog) this.target).progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                return;
            case 2:
                ((ProgressBar) ((HomeTabItemBinding) this.target).progressBar).setVisibility(View.GONE);
                return;
            default:
                super.onPageFinished(webView, str);
                return;
        }
    }
}
