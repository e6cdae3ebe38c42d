package androidx.room.coroutines

import android.content.Context
import android.net.Network
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.weldedor.android.xmediator.core.internal.ConnectivityCallback
import com.weldedor.android.xmediator.core.internal.DefaultAdCache

/**
 * Not Room code: one of the app's merged lambdas, under the name its callers use. Kind 2
 * (ConsentSdkUpdater): MBridge gets the consent as 1 or 0. Kind 6 (ConnectivityCallback): the
 * capabilities-changed message. DefaultAdCache (no kind) logs through it whether an instance was
 * added, with the cache's entries.
 */
class b(
    private val value: Any?,
    private val flag: Boolean,
    private val kind: Int,
) : () -> Any {
    constructor(added: Boolean, cache: DefaultAdCache) : this(cache, added, -1)

    override fun invoke(): Any = when (kind) {
        2 -> MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(value as Context, if (flag) 1 else 0)
        6 -> ConnectivityCallback.onCapabilitiesChangedMessage(value as Network, flag)
        else -> DefaultAdCache.addedCacheMessage(flag, value as DefaultAdCache)
    }
}
