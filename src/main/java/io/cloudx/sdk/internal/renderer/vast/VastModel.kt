package io.cloudx.sdk.internal.renderer.vast

import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.internal.util.CXResult

/** Linear tracking events of VAST, with their XML names. */
enum class VastTrackingEvent(val xmlName: String) {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    SKIP("skip"),
    CLOSE_LINEAR("closeLinear");

    companion object {
        fun fromXml(name: String): VastTrackingEvent? = entries.firstOrNull { it.xmlName.equals(name, ignoreCase = true) }
    }
}

/** A point in the video: absolute milliseconds or a percentage of the duration. */
sealed class VastSkipOffset {
    data class Millis(val ms: Long) : VastSkipOffset()
    data class Percent(val percent: Int) : VastSkipOffset()

    fun toMillis(durationMs: Long): Long = when (this) {
        is Millis -> ms
        is Percent -> durationMs * percent / 100
    }

    companion object {
        /** "HH:MM:SS(.mmm)" or "NN%"; null when it is neither. */
        fun parse(value: String?): VastSkipOffset? {
            val v = value?.trim().orEmpty()
            if (v.endsWith("%")) return v.dropLast(1).toIntOrNull()?.let { Percent(it) }
            return parseTimeMillis(v)?.let { Millis(it) }
        }

        fun parseTimeMillis(value: String?): Long? {
            val parts = value?.trim()?.split(":") ?: return null
            if (parts.size != 3) return null
            val h = parts[0].toLongOrNull() ?: return null
            val m = parts[1].toLongOrNull() ?: return null
            val s = parts[2].toDoubleOrNull() ?: return null
            return (h * 3600 + m * 60) * 1000 + (s * 1000).toLong()
        }
    }
}

data class VastProgressEvent(val offset: VastSkipOffset, val urls: List<String>)

data class VastMediaFile(
    val url: String,
    val mimeType: String,
    val widthPx: Int,
    val heightPx: Int,
    val bitrateKbps: Int?,
)

data class VastCompanion(
    val widthPx: Int,
    val heightPx: Int,
    val staticResourceUrl: String?,
    val staticResourceMimeType: String?,
    val htmlResource: String?,
    val iframeResourceUrl: String?,
    val altText: String?,
    val clickThroughUrl: String?,
    val clickTrackingUrls: List<String>,
    val trackingEvents: Map<VastTrackingEvent, List<String>>,
)

/** An Open Measurement verification script of the ad. */
data class VastVerification(val vendor: String?, val scriptUrl: String, val parameters: String?)

data class VastLinear(
    val durationMs: Long,
    val skipOffset: VastSkipOffset?,
    val mediaFiles: List<VastMediaFile>,
    val clickThroughUrl: String?,
    val clickTrackingUrls: List<String>,
    val trackingEvents: Map<VastTrackingEvent, List<String>>,
    val progressEvents: List<VastProgressEvent>,
)

/** One ad of a VAST document, inline or wrapper (a wrapper has no media). */
data class VastAd(
    val id: String?,
    val impressionUrls: List<String>,
    val errorUrls: List<String>,
    val viewableImpressionUrls: List<String>,
    val linear: VastLinear,
    val companions: List<VastCompanion>,
    val verifications: List<VastVerification>,
)

sealed class VastDocument {
    data class Inline(val ad: VastAd) : VastDocument()
    data class Wrapper(val wrapperAd: VastAd, val adTagUri: String) : VastDocument()
}

/** The inline ad with its wrappers' tracking merged in, and how many wrappers led to it. */
data class VastResolvedAd(val ad: VastAd, val wrapperDepth: Int)

/** A VAST failure with its VAST error code, and the error URLs of the wrappers passed through. */
class VastException(
    val vastErrorCode: Int,
    message: String,
    cause: Throwable? = null,
    val wrapperErrorUrls: List<String> = emptyList(),
) : Exception(message, cause)

fun vastFailure(
    vastErrorCode: Int,
    message: String,
    cause: Throwable? = null,
    wrapperErrorUrls: List<String> = emptyList(),
): CXResult.Failure = CXResult.Failure(
    CloudXError(
        CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS,
        message,
        VastException(vastErrorCode, message, cause, wrapperErrorUrls),
    )
)
