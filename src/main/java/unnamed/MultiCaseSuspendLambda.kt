@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import com.garlano.coreprovider.ads.banners.kvp.PersistentBannerController
import com.garlano.coreprovider.preferences.FrequencyCapPreferences

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Background blocks; kind picks the body. Kind 5: a KVP banner floor loaded, so the floor and the
 * time of this success are stored (kvp_floor_index and kvp_floor_last_success, which
 * PersistentBannerController.initFloorIndex reads on the next start).
 */
class MultiCaseSuspendLambda(
    @JvmField val target: Any?,
    @JvmField val value: Int,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        MultiCaseSuspendLambda(target, this.value, completion as Continuation<Any?>, kind) as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as MultiCaseSuspendLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        when (kind) {
            5 -> {
                val banner = target as PersistentBannerController
                val fp = banner.preferences
                fp.prefs.edit()
                    .putInt(FrequencyCapPreferences.joinKey(fp, "appgen.ads.banners.kvp_floor_index", banner.keyPrefix), value)
                    .putLong(FrequencyCapPreferences.joinKey(fp, "appgen.ads.banners.kvp_floor_last_success", banner.keyPrefix), System.currentTimeMillis())
                    .apply()
            }
            else -> throw IllegalStateException("no block of kind $kind")
        }
        return Unit
    }
}
