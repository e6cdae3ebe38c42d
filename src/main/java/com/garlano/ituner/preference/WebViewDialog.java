/*
 * A preference dialog that loads the WebViewPreference's url into a WebView with JavaScript
 * enabled. A progress bar shows until the shared WebViewDispatchClient, built with kind 0, hides
 * it when the page finishes.
 */
package com.garlano.ituner.preference;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.tordato.radios.sg.R;

public class WebViewDialog extends PreferenceDialogFragmentCompat {
    public ProgressBar progressBar;
    /**
     * Kind 0 makes the client cast its target to WebViewDialog and hide this progressBar in
     * onPageFinished.
     */
    public final WebViewDispatchClient webViewClient = new WebViewDispatchClient(this, 0);

    @Override // androidx.preference.PreferenceDialogFragmentCompat
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // progressBar is set before the page starts loading, because the finish callback reads it
        // and skips it while it is null.
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        WebViewPreference webViewPreference = (WebViewPreference) getPreference();
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(this.webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(webViewPreference.url);
    }

    /**
     * Closing the dialog stores nothing, whichever button was pressed.
     */
    public final void onDialogClosed(boolean z) {
    }
}
