/*
 * Models one remotely configured tooltip and derives the storage keys used to decide whether it
 * may appear. parseList builds instances from the TOOLTIPS JSON. getPreferenceKey names the
 * balloon persistence entry for the targeted screen. featureKey names a separate per-screen flag
 * that marks the feature as already used. Equality and hashing cover the message, the sessions and
 * the screen.
 */
package com.tordato.countryradios.screens.common.tooltips.parsing

class TooltipData(val message: String, val showOnSessions: Set<Int>, val screenType: TooltipTab) {
    
    /**
     * Example: HighlightHomeTab with a null tabKey and tabName "Top" gives
     * "pref_key_tooltip_home_name_Top". NoTab gives an empty string.
     */
    fun getPreferenceKey(): String {
        val screenValue = getPreferenceValue()
        return if (screenValue != null) {
            "pref_key_tooltip_$screenValue"
        } else {
            ""
        }
    }

    private fun getPreferenceValue(): String? {
        return when (screenType) {
            NoTab -> null
            is HighlightHomeTab -> {
                val key = screenType.tabKey
                val name = screenType.tabName
                val position = screenType.tabPosition

                // Key beats name, and name beats position, so a tab that carries all three is
                // keyed by tabKey alone. With none of them set, the value is just home.
                when {
                    key != null -> "${const_home}_key_$key"
                    name != null -> "${const_home}_name_$name"
                    position != null -> "${const_home}_pos_$position"
                    else -> const_home
                }
            }
            FavoritesTab -> const_favorites
            PodcastsTab -> const_podcasts
            WorldTab -> const_world
            // TooltipParsingState is the screen type that parseList produces for PREFERENCES.
            TooltipParsingState -> const_preferences
        }
    }

    companion object {
        const val const_home = "home"
        const val const_favorites = "favorites"
        const val const_podcasts = "podcasts"
        const val const_world = "world"
        const val const_preferences = "preferences"

        /**
         * Reads TOOLTIPS: [{"message", "show_on_sessions": [..], "screen_type" (HOME, FAVORITES,
         * PODCASTS, WORLD, PREFERENCES; anything else is NoTab), "tab_key", "tab_name",
         * "tab_position"}]. A malformed value throws; the caller then shows no tooltip.
         */
        fun parseList(json: String): List<TooltipData> {
            val array = org.json.JSONArray(json)
            return (0 until array.length()).map { i ->
                val t = array.getJSONObject(i)
                // message and show_on_sessions are required and throw when they are missing. The
                // screen and tab fields are optional.
                val sessions = t.getJSONArray("show_on_sessions")
                val tab = when (t.optString("screen_type")) {
                    "HOME" -> HighlightHomeTab(
                        t.optString("tab_key").ifEmpty { null },
                        t.optString("tab_name").ifEmpty { null },
                        if (t.has("tab_position")) t.getInt("tab_position") else null,
                    )
                    "FAVORITES" -> FavoritesTab
                    "PODCASTS" -> PodcastsTab
                    "WORLD" -> WorldTab
                    "PREFERENCES" -> TooltipParsingState
                    else -> NoTab
                }
                // Duplicate session numbers collapse into the set. Entries keep the array order,
                // and that order decides the first match.
                TooltipData(t.getString("message"), (0 until sessions.length()).map { sessions.getInt(it) }.toSet(), tab)
            }
        }

        /**
         * All home variants share one flag, unlike the per-tab preference key. FavoritesTab gives
         * pref_key_tooltip_feature_used_favorites.
         */
        fun featureKey(tab: TooltipTab): String {
            val tabName = when (tab) {
                is HighlightHomeTab -> "home"
                FavoritesTab -> "favorites"
                PodcastsTab -> "podcasts"
                WorldTab -> "world"
                TooltipParsingState -> "preferences"
                NoTab -> return ""
            }
            return "pref_key_tooltip_feature_used_$tabName"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TooltipData) return false
        return this.message == other.message && this.showOnSessions == other.showOnSessions && this.screenType == other.screenType
    }
    /**
     * Hashes the same three fields that equals compares, which keeps the two consistent. The
     * starting seed is a fixed constant.
     */
    override fun hashCode(): Int {
        var result = true.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + showOnSessions.hashCode()
        return result * 31 + screenType.hashCode()
    }
    override fun toString(): String = "TooltipData(enabled=true, message=$message, showOnSessions=$showOnSessions, screenType=$screenType)"
}
