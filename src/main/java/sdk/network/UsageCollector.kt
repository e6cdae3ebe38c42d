package sdk.network

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.PowerManager
import sdk.data.enums.StandbyBucket

/** Reads the app's standby bucket; init runs once when the SDK starts. */
object UsageCollector {
    lateinit var context: Context
    var usageStatsManager: UsageStatsManager? = null
    var powerManager: PowerManager? = null

    fun init(context: Context) {
        this.context = context.applicationContext
        usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
        powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
    }

    fun getStandbyBucket(): StandbyBucket = when (usageStatsManager?.appStandbyBucket) {
        UsageStatsManager.STANDBY_BUCKET_ACTIVE -> StandbyBucket.ACTIVE
        UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> StandbyBucket.WORKING_SET
        UsageStatsManager.STANDBY_BUCKET_FREQUENT -> StandbyBucket.FREQUENT
        UsageStatsManager.STANDBY_BUCKET_RARE -> StandbyBucket.RARE
        UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> StandbyBucket.RESTRICTED
        else -> StandbyBucket.UNKNOWN
    }
}
