/*
 * Continuation for NetworkInfoProvider.readWifiInfo, with a WifiInfo field kept between
 * suspensions. Each resumption stores the result, sets the sign bit of label and calls
 * readWifiInfo again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.network

import android.net.wifi.WifiInfo
import kotlin.coroutines.jvm.internal.ContinuationImpl

class WifiStateContinuation(
    val owner: NetworkInfoProvider,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var wifiInfo: WifiInfo? = null
    var result: Result<*>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Integer.MIN_VALUE
        return owner.readWifiInfo(this)
    }
}
