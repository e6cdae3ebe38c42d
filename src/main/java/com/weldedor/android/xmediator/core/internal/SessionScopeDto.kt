/*
 * Builds the Gson-serialized session scope from a session response, keeping per-cache ad counts
 * under the "ar" key. fromResponse maps each known cache type to an AdStatusDto that holds its ad
 * count, and returns null rather than an object with no data.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class SessionScopeDto(
    @SerializedName("ar")
    val cache: AdRepositoryReportDto? = null
) {
    internal companion object SessionScopeDtoFactory {

        fun fromResponse(response: SessionResponseDto?): SessionScopeDto? {
            // A null response or a null report ends early with null.
            val report = response?.report ?: return null

            val cache = AdRepositoryReportDto(
                cacheBPhone = report.cacheStatus[AdCacheType.BAN_PHONE.toString()]?.let {
                    AdStatusDto(it.adCount)
                },
                cacheBTablet = report.cacheStatus[AdCacheType.BAN_TABLET.toString()]?.let {
                    AdStatusDto(it.adCount)
                },
                cacheMRec = report.cacheStatus[AdCacheType.BAN_MREC.toString()]?.let {
                    AdStatusDto(it.adCount)
                },
                cacheITT = report.cacheStatus[AdCacheType.ITT.toString()]?.let {
                    AdStatusDto(it.adCount)
                },
                cacheREW = report.cacheStatus[AdCacheType.REW.toString()]?.let {
                    AdStatusDto(it.adCount)
                },
                cacheAPPOPEN = report.cacheStatus[AdCacheType.APP_OPEN.toString()]?.let {
                    AdStatusDto(it.adCount)
                }
            )

            // If none of the six cache types appears, for example when cacheStatus is empty, the
            // result is null instead of a SessionScopeDto wrapping an all-null report.
            return cache.takeIf {
                it.cacheBPhone != null
                    || it.cacheBTablet != null
                    || it.cacheMRec != null
                    || it.cacheITT != null
                    || it.cacheREW != null
                    || it.cacheAPPOPEN != null
            }?.let {
                SessionScopeDto(it)
            }
        }
    }
}
