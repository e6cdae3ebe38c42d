// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
// The activity a full-screen ad is shown in: a plain page with the ad's label and a close button.
package com.google.android.libraries.ads.mobile.sdk.common

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class AdActivity : Activity() {
    private var ad: FullScreenAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shown = FullScreenAd.showing
        if (shown == null) {
            finish()
            return
        }
        ad = shown
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.addView(TextView(this).apply { text = "Ad · " + shown.responseInfo.loadedAdSourceResponseInfo?.instanceName })
        layout.addView(Button(this).apply {
            text = "Close"
            setOnClickListener { finish() }
        })
        setContentView(layout)
        shown.onShown()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) ad?.onDismissed()
    }
}
