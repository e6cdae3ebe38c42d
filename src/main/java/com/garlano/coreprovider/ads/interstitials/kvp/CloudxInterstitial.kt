/*
 * Request wrapper that holds one KvpRequestInfo and prints it under the Cloudx tag.
 */
package com.garlano.coreprovider.ads.interstitials.kvp

data class CloudxInterstitial(@JvmField val info: KvpRequestInfo) : KvpRequest {
    override fun toString(): String = "Cloudx(info=$info)"
}
