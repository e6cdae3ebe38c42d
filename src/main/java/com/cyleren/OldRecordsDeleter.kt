/*
 * Deletes rows under logUri whose time_in_millis is older than the given number of days before now
 * and returns the deleted count, or 0 when no provider is passed.
 */
package com.cyleren

import android.content.ContentProviderClient
import android.net.Uri
import java.util.concurrent.TimeUnit

internal class OldRecordsDeleter(
    private val logUri: Uri,
    private val days: Long
) : (ContentProviderClient?) -> Int {
    override fun invoke(provider: ContentProviderClient?): Int {
        if (provider == null) {
            return 0
        }
        return provider.delete(
            logUri,
            "time_in_millis<?",
            arrayOf((System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).toString())
        )
    }
}
