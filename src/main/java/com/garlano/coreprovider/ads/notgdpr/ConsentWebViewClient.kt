package com.garlano.coreprovider.ads.notgdpr

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garlano.coreprovider.ads.databinding.WebviewConsentLayoutBinding

/**
 * The web client of the consent dialogs' web view ([page] 0 the opt-out form, 1 the privacy
 * policy): the loading indicator goes away once the page has loaded.
 */
class ConsentWebViewClient(private val binding: WebviewConsentLayoutBinding, val page: Int) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.progressBar.visibility = View.GONE
    }
}
