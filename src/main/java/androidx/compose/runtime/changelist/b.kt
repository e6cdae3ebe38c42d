package androidx.compose.runtime.changelist

import android.content.Context
import com.amazon.device.ads.AdRegistration

/**
 * Not Compose code: one of the app's merged tasks, under the name its callers use; the kind picks
 * the task. Kind 6 (StartupInitializer's step 8) is the Amazon setup: it registers the app id with
 * APS. The slot ids it is handed (AmazonAdConfig) are kept with it; no built code reads them.
 */
class b(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> AdRegistration.getInstance(second as String, first as Context)
        }
    }
}
