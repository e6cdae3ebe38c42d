package com.obrazo.sdk.speedtestvideo

import com.obrazo.sdk.speedtestvideo.config.AssetUrl

/**
 * Container for live video test data.
 *
 * @property assetUrl The asset URL used in this run.
 * @property dnsLookupStartTimeMs The time DNS resolution started in milliseconds (divide by 1000 for seconds).
 * @property dnsLookupTimeMs The time in milliseconds for the asset hostname to resolve (divide by 1000 for seconds).
 * @property startTimeMs The time video playback started in milliseconds (divide by 1000 for seconds).
 * @property endTimeMs The time video playback ended in milliseconds (divide by 1000 for seconds).
 * @property firstFrameMs The time in milliseconds when the first frame was rendered.
 * @property elapsedTimeMs The time in milliseconds of the actual video playback.
 * @property startBitrate The initial bitrate of the first rendition.
 * @property startRendition The [startBitrate] friendly name.
 * @property endBitrate The bitrate of the last rendition.
 * @property endRendition The [endBitrate] friendly name.
 * @property renditionShifts The total number of rendition shifts.
 * @property meanBitrate The actual average bitrate.
 * @property expectedMaxRenditionBitrate the expected maximum rendition bitrate.
 * @property stallMs The total amount of time spent stalling in milliseconds.
 * @property stallRatio The ratio of [stallMs] to the actual elapsed play time.
 * @property playerResolutionHeight The height of the player output window in pixels.
 * @property playerResolutionWidth The width of the player output window in pixels.
 * @property maximumRendition The friendly name of the highest bitrate rendition used during playback.
 * @property maximumRenditionBitrate The bitrate of the highest bitrate rendition used during playback.
 * @property mostCommonRendition The friendly name of the most viewed/longest watched rendition during playback.
 * @property mostCommonRenditionBitrate The bitrate of the most viewed/longest watched rendition during playback.
 * @property timeout Contains details about timeout(s) that may have occurred.
 */
data class VideoTestData(
    val assetUrl: AssetUrl,
    var colo: String? = null,
    var dnsLookupStartTimeMs: Long = 0,
    var dnsLookupTimeMs: Long = 0,

    var hostAddress: String? = null,

    var startTimeMs: Long = 0,
    var endTimeMs: Long = 0,
    var firstFrameMs: Long? = null,
    var elapsedTimeMs: Long? = null,
    var timeToFirstFrameMs: Long? = null,
    var startBitrate: Int = 0,
    var startRendition: String = "",
    var endBitrate: Int = 0,
    var endRendition: String = "",
    var renditionShifts: Int = 0,
    var meanBitrate: Int? = 0,
    var expectedMaxRenditionBitrate: Int = 0,
    val renditionTimeTotals: LinkedHashMap<Any, Any> = linkedMapOf(),
    var stallMs: Long = 0,
    var stallRatio: Float? = null,
    var stallPercentage: Float? = null,
    var playerResolutionHeight: Int = 0,
    var playerResolutionWidth: Int = 0,
    var maximumRendition: String = "",
    var maximumRenditionBitrate: Int = 0,
    var mostCommonRendition: String = "",
    var mostCommonRenditionBitrate: Int = 0,
    var timeout: Timeout? = null,
    val playerEvents: ArrayList<Any> = ArrayList<Any>(),
    var testSuiteEvents: ArrayList<Any> = ArrayList<Any>(),
    var meanIndicatedBitrate: Int = 0
)
