/*
 * Pairs an optional IPInfo with network details; toString prints them as Available(data=…,
 * networkInfo=…).
 */
package io.ipinfo.device

import io.ipinfo.device.models.IPInfo
import io.ipinfo.device.models.WifiInfo2

data class AvailableInfo(
    val info: IPInfo?,
    val networkInfo: WifiInfo2,
) : com.google.common.util.concurrent.t() {
    override fun toString(): String = "Available(data=$info, networkInfo=$networkInfo)"
}
