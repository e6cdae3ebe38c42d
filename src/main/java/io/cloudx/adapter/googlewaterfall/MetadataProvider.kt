/*
 * Reports adapter metadata to the CloudX SDK: fixed version strings and codes, an API version, and
 * an extras Bundle listing the ad formats the adapter supports.
 */
package io.cloudx.adapter.googlewaterfall

import android.os.Bundle
import androidx.annotation.Keep
import io.cloudx.sdk.adapter.CloudXAdapterAdFormat
import io.cloudx.sdk.adapter.CloudXAdapterMetadataProvider

@Keep
object MetadataProvider : CloudXAdapterMetadataProvider() {
    override val adapterVersion: String = "1.3.0.3"
    override val networkSdkVersion: String = "1.3.0"
    override val minimumSdkVersion: String = "4.5.0"
    override val minimumSdkVersionCode: Int = 4005000
    override val adapterApiVersion: Int = 1
    override fun getExtras(): Bundle = Bundle().apply {
        val formats = CloudXAdapterAdFormat
        // Each getExtras call builds a fresh Bundle; the six format constants are turned into
        // their names and stored as a string list under the supportedAdFormats key.
        putStringArrayList(
            "supportedAdFormats",
            CloudXAdapterAdFormat.names(
                formats.BANNER,
                formats.MREC,
                formats.INTERSTITIAL,
                formats.REWARDED,
                formats.NATIVE,
                formats.APP_OPEN,
            )
        )
    }
}
