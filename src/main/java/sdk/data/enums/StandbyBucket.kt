package sdk.data.enums

/** The app's standby bucket (UsageStatsManager) when a test ran. */
enum class StandbyBucket { ACTIVE, WORKING_SET, FREQUENT, RARE, RESTRICTED, UNKNOWN }
