package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** Keeps the Google advertising id once it was read. */
internal class AdvertisingIdHolder {
    @Volatile
    var advertisingId: String? = null
}

/** Reads the Google advertising id (blocking: call it off the main thread); "" when it can't be had. */
internal fun fetchAdvertisingIdAsync(context: Context, holder: AdvertisingIdHolder): String =
    holder.advertisingId ?: try {
        AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
    } catch (e: Exception) {
        ""
    }.also { holder.advertisingId = it }
