package io.cloudx.adapter.googlewaterfall

import android.os.Bundle
import io.cloudx.sdk.CloudXError

/** What [FullscreenServeHelper] reports to the full-screen adapter it serves. */
interface FullscreenEmit {
    fun onLoaded()
    fun onImpression(extras: Bundle?)
    fun onClicked()
    fun onDisplayed()
    fun onHidden()
    fun onError(error: CloudXError)
}
