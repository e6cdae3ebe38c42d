package coil.compose

import android.content.ContentProviderClient
import android.content.ContentValues
import android.net.Uri
import android.view.ViewTreeObserver
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.InspectorInfo
import com.google.ads.mediation.renlarix.AdMobError
import com.google.ads.mediation.renlarix.RenlaRixAdapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import javax.xml.namespace.QName
import nl.adaptivity.xmlutil.d
import nl.adaptivity.xmlutil.serialization.h1

class v(
    val target: Any?,
    val extra: Any?,
    val callback: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kind selects the action. Target, extra and callback are cast to the types that kind expects,
     * so a mismatched construction fails with ClassCastException on invoke.
     */
    public override fun invoke(value: Any?): Any? {
        when (kind) {
            // Alpha is always reported as 1 and colorFilter as null, whatever the painter.
            0 -> {
                val receiver = value as InspectorInfo
                receiver.name = "content"
                receiver.properties["painter"] = target as Painter
                receiver.properties["alignment"] = extra as Alignment
                receiver.properties["contentScale"] = callback as ContentScale
                receiver.properties["alpha"] = 1.0f
                receiver.properties["colorFilter"] = null
                return Unit
            }
            1 -> {
                val this_ = target as coil.size.e
                val serverPreDrawListener = extra as ViewTreeObserver
                val serverModeDelegate = callback as coil.size.i
                // A ViewTreeObserver that is no longer alive throws on removal, so the listener is
                // removed from the view's current observer instead.
                if (serverPreDrawListener.isAlive) {
                    serverPreDrawListener.removeOnPreDrawListener(serverModeDelegate)
                } else {
                    this_.a_4.viewTreeObserver.removeOnPreDrawListener(serverModeDelegate)
                }
                return Unit
            }
            // Kinds 2 to 4 pass the emitted string to the matching interstitial, native or
            // rewarded load call.
            2 -> {
                val it = value as String
                val self = target as RenlaRixAdapter
                val s = extra as MediationInterstitialAdConfiguration
                val mediationAdLoadCallback = callback as MediationAdLoadCallback
                return self.loadRenlaRixInterstitialAd(it, s, mediationAdLoadCallback)
            }
            3 -> {
                val it = value as String
                val self = target as RenlaRixAdapter
                val s = extra as MediationNativeAdConfiguration
                val mediationAdLoadCallback = callback as MediationAdLoadCallback
                return self.loadRenlaRixNativeAd(it, s, mediationAdLoadCallback)
            }
            4 -> {
                val it = value as String
                val self = target as RenlaRixAdapter
                val s = extra as MediationRewardedAdConfiguration
                val mediationAdLoadCallback = callback as MediationAdLoadCallback
                return self.loadRenlaRixRewardedAd(it, s, mediationAdLoadCallback)
            }
            // After successful initialization the block runs with the extra string. Otherwise the
            // load callback gets error code 0.
            5 -> {
                val success = value as Boolean
                if (success) {
                    val block = target as (String) -> Unit
                    return block(extra as String)
                }
                return (callback as MediationAdLoadCallback).onFailure(
                    AdMobError(
                        0,
                        "RenlaRix SDK initialization error",
                    ),
                )
            }
            // Updates rows matching id=?, with callback as the selection arguments. A null client
            // yields 0 rather than an error, and the count is widened to Long.
            6 -> {
                val contentProvider = value as ContentProviderClient?
                val v = contentProvider?.update(
                    target as Uri,
                    extra as ContentValues?,
                    "id=?",
                    callback as Array<String>?,
                )
                return (v?.toInt() ?: 0).toLong()
            }
            7 -> {
                val this_ = target as d
                val resource = extra as String
                val content = callback as String
                return this_.processingInstruction(resource, content)
            }
            else -> {
                val encoder = target as h1
                val forClass = extra as QName
                val parentNs = callback as String
                return h1.a(encoder, forClass, parentNs)
            }
        }
    }
}
