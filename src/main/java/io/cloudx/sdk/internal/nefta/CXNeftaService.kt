package io.cloudx.sdk.internal.nefta

import org.json.JSONObject

/**
 * The Nefta (player-behaviour) signals service. Built only when the config names its init URL;
 * its signals ride along with each bid request.
 */
internal class CXNeftaService(private val initUrl: String) {
    fun bidRequestSignals(): JSONObject = JSONObject().put("neftaInitUrl", initUrl)
}
