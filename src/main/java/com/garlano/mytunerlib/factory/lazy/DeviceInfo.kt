/*
 * Payload that describes the device and app: the values passed to the constructor plus the OS
 * release, model and manufacturer read from Build. Equality and hashing use all twelve fields in
 * the same order, including jsonKeys even though it is marked Transient.
 */
package com.garlano.mytunerlib.factory.lazy

import android.os.Build
import com.garlano.mytunerlib.flow.model.request.body.Base
import com.garlano.mytunerlib.flow.payload.Payload
import com.garlano.mytunerlib.measurement.JsonKeys
import kotlin.jvm.Transient

class DeviceInfo(
    private val segments: List<String>,
    private val appId: String?,
    private val bundle: String,
    private val locale: String?,
    private val country: String,
    private val sdk: Int,
    private val flags: List<String>,
    private val deviceId: String,
    @Transient private val jsonKeys: JsonKeys
) : Base(), Payload {

    /**
     * These are read once, when the object is built, so two instances created with the same
     * arguments on one device compare equal.
     */
    private val osName: String = Build.VERSION.RELEASE
    private val model: String = Build.MODEL
    private val manufacturer: String = Build.MANUFACTURER

    /**
     * Field-by-field comparison. A non-DeviceInfo argument, including null, returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DeviceInfo) {
            val d = other
            return segments == d.segments &&
                    appId == d.appId &&
                    bundle == d.bundle &&
                    locale == d.locale &&
                    country == d.country &&
                    osName == d.osName &&
                    sdk == d.sdk &&
                    model == d.model &&
                    manufacturer == d.manufacturer &&
                    flags == d.flags &&
                    deviceId == d.deviceId &&
                    jsonKeys == d.jsonKeys
        }
        return false
    }

    /**
     * Uses the usual 31-multiplier chain, and a null appId or locale counts as 0. For example, two
     * objects that differ only in sdk, by 1 and 2, get hashes that differ by 31^6 times that gap,
     * with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var h = segments.hashCode()
        h = 31 * h + (appId?.hashCode() ?: 0)
        h = 31 * h + bundle.hashCode()
        h = 31 * h + (locale?.hashCode() ?: 0)
        h = 31 * h + country.hashCode()
        h = 31 * h + osName.hashCode()
        h = 31 * h + sdk
        h = 31 * h + model.hashCode()
        h = 31 * h + manufacturer.hashCode()
        h = 31 * h + flags.hashCode()
        h = 31 * h + deviceId.hashCode()
        h = 31 * h + jsonKeys.hashCode()
        return h
    }
}
