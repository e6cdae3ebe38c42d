/*
 * Request wrapper that holds one KvpRequestInfo and prints it under the Kvp tag.
 */
package com.garlano.coreprovider.ads.interstitials.kvp

data class KvpInterstitial(@JvmField val info: KvpRequestInfo) : KvpRequest {
    override fun toString(): String = "Kvp(info=$info)"
}
