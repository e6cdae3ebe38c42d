package de.pellatec.truth

/**
 * The ground-truth SDK's settings that its callers read: the largest accepted location accuracy
 * in metres and the largest accepted fix age in milliseconds. A null value means the caller's
 * default applies.
 */
class AppConfig(
    @JvmField val maxAccuracy: Float?,
    @JvmField val maxLocationAge: Long?,
) {
    companion object {
        /** gt_config as JSON: {"maxAccuracy": metres, "maxLocationAge": ms}; an absent key is null. */
        @JvmStatic
        fun parse(config: String): AppConfig {
            val json = org.json.JSONObject(config)
            return AppConfig(
                if (json.has("maxAccuracy")) json.getDouble("maxAccuracy").toFloat() else null,
                if (json.has("maxLocationAge")) json.getLong("maxLocationAge") else null,
            )
        }
    }
}
