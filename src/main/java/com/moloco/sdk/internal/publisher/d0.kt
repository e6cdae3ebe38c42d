package com.moloco.sdk.internal.publisher

import com.weldedor.android.xmediator.core.internal.AdCacheType
import com.weldedor.android.xmediator.core.internal.AdInstanceFactory
import com.weldedor.android.xmediator.core.internal.CrashReportJson
import org.json.JSONArray

/**
 * Not Moloco code: one of the mediation SDK's merged Function1 classes, under the name its callers
 * use. Kind 27 (AdInstanceFactory): a retry coordinator's log line, under the ad type's filler
 * tag; kind 29 (CrashReportJson): the string at an index of a JSON array.
 */
class d0(
    private val value: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        27 -> AdInstanceFactory.logFiller(value as AdCacheType, arg as String)
        else -> CrashReportJson.optStringAt(value as JSONArray, arg as Int)
    }
}
