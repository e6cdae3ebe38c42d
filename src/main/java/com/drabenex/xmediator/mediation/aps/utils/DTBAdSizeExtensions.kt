/*
 * Builds APS ad-size requests: a video size that follows the current screen orientation, and
 * privacy settings attached to any ad size from the consent configuration.
 */
package com.drabenex.xmediator.mediation.aps.utils

import android.content.Context
import android.content.res.Configuration
import com.amazon.device.ads.DTBAdSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import org.json.JSONException
import org.json.JSONObject

fun createVideoAdSize(context: Context?, bidSlot: BidSlot): DTBAdSize.DTBVideo {
    val defaultWidth = 640
    val defaultHeight = 390
    // A null context or missing configuration counts as landscape, giving 640 wide by 390 tall;
    // portrait and undefined orientations swap this to 390 by 640.
    val orientation: Int = context?.applicationContext?.resources?.configuration?.orientation
        ?: Configuration.ORIENTATION_LANDSCAPE

    val (width, height) = when (orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> Pair(defaultWidth, defaultHeight)
        else -> Pair(defaultHeight, defaultWidth)
    }

    return DTBAdSize.DTBVideo(width, height, bidSlot.bidID)
}

fun DTBAdSize.applyPrivacySettings(configuration: ConsentConfiguration) {
    // Only a known doNotSell value sets pubSettings, as a US Privacy string whose opt-out flag is
    // Y or N; a null value leaves any existing settings untouched.
    configuration.doNotSell?.let { doNotSell ->
        val settings = JSONObject()
        try {
            settings.put("us_privacy", if (doNotSell) "1-Y-" else "1-N-")
        } catch (e: JSONException) {
            XMediatorLogger.error(Category.loggerCategory) { "${e.message}" }
        }
        pubSettings = settings
    }
}
