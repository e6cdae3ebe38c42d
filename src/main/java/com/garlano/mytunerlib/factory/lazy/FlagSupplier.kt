/*
 * Zero-argument supplier whose result depends on kind. Kind 0 answers whether the SDK level is 31
 * or higher, kind 1 gives a UUID-shaped string of zeros, and kind 2 returns the value looked up
 * under "filter_selected_id". Any other kind wraps a fresh random UUID in IdValue. The companion
 * holds one shared instance for each of the four kinds.
 */
package com.garlano.mytunerlib.factory.lazy

import android.os.Build
import com.garlano.mytunerlib.entity.identity.model.value.IdValue
import com.garlano.mytunerlib.settings.preferences.store.ConfigLookup
import java.util.UUID
import kotlin.jvm.internal.Lambda

internal class FlagSupplier(arity: Int, private val kind: Int) : Lambda<Any?>(arity), () -> Any? {

    override fun invoke(): Any? {
        return when(kind) {
            0 -> Build.VERSION.SDK_INT >= 31
            // Every letter and digit becomes "0"; only the dashes of the UUID layout remain
            1 -> UUID.randomUUID().toString().map { if (it.isLetterOrDigit()) "0" else it }.joinToString("")
            // Kinds 1 and 3 create a new UUID on every invoke, so repeated calls on the shared
            // instance do not return the same value.
            2 -> ConfigLookup.lookup("filter_selected_id")
            else -> IdValue(UUID.randomUUID().toString())
        }
    }

    companion object {
        @JvmField val sdkCheck = FlagSupplier(0, 0)
        @JvmField val uuidGenerator = FlagSupplier(0, 1)
        @JvmField val selectedIdLookup = FlagSupplier(0, 2)
        @JvmField val randomId = FlagSupplier(0, 3)
    }
}
