package sdk.network.data.jobScheduler.implementation

import android.content.Context
import sdk.network.data.manager.CollectionManager

/** The crowd SDK's scheduled work. */
object WorkManagerLite {
    /** No more collection rounds reach the SDK's collectors. */
    fun stopAll(context: Context) {
        CollectionManager.current = null
    }
}
