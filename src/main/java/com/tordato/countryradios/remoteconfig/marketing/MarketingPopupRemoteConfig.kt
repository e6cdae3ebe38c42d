/*
 * Holds the marketing popups read from remote config, with EMPTY as the default and a parser that
 * turns the JSON text into popup data. parse walks the "popups" array and builds one
 * MarketingPopupData per entry, in array order. It always wraps the action target in OpenHomeTab.
 * Required keys are read with get calls, which throw; optional keys fall back to defaults.
 */
package com.tordato.countryradios.remoteconfig.marketing

/**
 * Represents grouped [MarketingPopupData].
 *
 * @property popups List of configured popups.
 */
data class MarketingPopupRemoteConfig(
    val popups: List<MarketingPopupData>,
) {
    companion object {
        @JvmField
        val EMPTY = MarketingPopupRemoteConfig(
            popups = emptyList()
        )

        /**
         * Reads MARKETING_POPUP: {"popups": [{"popup_id", "promoted_function" (NONE, RADIOS or
         * PODCASTS), "action_target": {"tab_key", "tab_name", "tab_position"}, "session_nums": [..],
         * "require_never_clicked", "title", "subtitle", "items": [{"id", "image_url"}],
         * "action_button_text", "enabled"}]}. A malformed value throws and the caller keeps EMPTY.
         */
        fun parse(json: String): MarketingPopupRemoteConfig {
            // A config with no "popups" key throws here rather than giving an empty list.
            val popups = org.json.JSONObject(json).getJSONArray("popups")
            return MarketingPopupRemoteConfig((0 until popups.length()).map { i ->
                val p = popups.getJSONObject(i)
                // Absent or empty tab_key and tab_name become null via optString("") and ifEmpty.
                // tab_position is null only when the key is absent; a non-numeric value throws.
                val target = p.getJSONObject("action_target")
                // Duplicates collapse in toSet, so [1, 3, 3] becomes {1, 3}.
                val sessions = p.getJSONArray("session_nums")
                val items = p.getJSONArray("items")
                // promoted_function defaults to NONE, but any name outside the enum makes valueOf
                // throw. require_never_clicked defaults to false, enabled to true and subtitle to
                // "".
                MarketingPopupData(
                    popupId = p.getString("popup_id"),
                    promotedFunction = ContentType.valueOf(p.optString("promoted_function", "NONE")),
                    actionTarget = OpenHomeTab(
                        com.tordato.countryradios.screens.common.tooltips.parsing.HighlightHomeTab(
                            target.optString("tab_key").ifEmpty { null },
                            target.optString("tab_name").ifEmpty { null },
                            if (target.has("tab_position")) target.getInt("tab_position") else null,
                        )
                    ),
                    sessionNums = (0 until sessions.length()).map { sessions.getInt(it) }.toSet(),
                    requireNeverClicked = p.optBoolean("require_never_clicked", false),
                    title = p.getString("title"),
                    subtitle = p.optString("subtitle"),
                    items = (0 until items.length()).map {
                        val item = items.getJSONObject(it)
                        // id is required. An absent or empty image_url is stored as null.
                        MarketingPopupItemData(item.getLong("id"), item.optString("image_url").ifEmpty { null })
                    },
                    actionButtonText = p.getString("action_button_text"),
                    enabled = p.optBoolean("enabled", true),
                )
            })
        }
    }
}
