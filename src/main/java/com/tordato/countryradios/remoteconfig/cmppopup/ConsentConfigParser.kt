package com.tordato.countryradios.remoteconfig.cmppopup

import org.json.JSONObject

/**
 * Parses CONSENT_CONFIGURATION, e.g. {"min_last_showing_minutes": 1440}. Throws on malformed
 * JSON; RemoteConfigManager then keeps CmpPopupConfig.DEFAULT.
 */
object ConsentConfigParser {
    @JvmStatic
    fun parse(json: String): CmpPopupConfig =
        CmpPopupConfig(JSONObject(json).getLong("min_last_showing_minutes"))
}
