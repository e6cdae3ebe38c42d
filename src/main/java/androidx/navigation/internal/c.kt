/*
 * Packs five captured arguments and a selector into a one-argument function object. Each call
 * casts the stored fields and its argument to the types the chosen branch expects, then forwards
 * all six to a static helper. Because a is fixed at construction, one instance always takes the
 * same branch.
 */
package androidx.navigation.internal

import android.content.Context
import android.graphics.Point
import android.os.Bundle

import androidx.navigation.NavBackStackEntry

import com.magnite.sdk.ads.banner.BannerRequest
import com.magnite.sdk.ads.external.config.AdUnitConfig
import com.magnite.sdk.adsbase.MagniteInterstitialAd
import com.magnite.sdk.adsbase.adlisteners.AdEventListener
import com.magnite.sdk.adsbase.remoteconfig.MetaData
import com.magnite.sdk.internal.c9
import com.magnite.sdk.internal.s6

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.internal.renderer.ExternalLinkHandler
import io.cloudx.sdk.internal.renderer.RendererTelemetry
import io.cloudx.sdk.internal.renderer.mraid.MraidBidBanner
import io.cloudx.sdk.internal.renderer.mraid.MraidManagerListener
import io.cloudx.sdk.internal.renderer.mraid.MraidPlacementType
import io.cloudx.sdk.internal.renderer.mraid.MraidWebView
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.LossReason
import io.cloudx.sdk.internal.telemetry.TelemetryAuctionContext

import kotlin.jvm.internal.l0
import kotlin.jvm.internal.o0

import org.json.JSONObject

/**
 * Fields b to f must hold the types the branch chosen by a casts them to. A wrong type fails only
 * when invoke runs, as a cast exception.
 */
class c(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val a: Int,
): (Any?) -> Any? {

    /**
     * input becomes the helper's sixth argument, after b to f, so each branch also fixes the type
     * its caller must pass.
     */
    override fun invoke(input: Any?): Any? {
        // Any a other than 0 to 3, negatives included, falls to the else branch. So, unlike class
        // b, no value of a throws NoWhenBranchMatchedException.
        return when (a) {
            // Only f may be null here, being cast to a nullable Bundle. Every other cast in every
            // branch is to a non-null type and throws on null.
            0 -> NavControllerImpl.g(
                b as l0,
                c as List<NavBackStackEntry>,
                d as o0,
                e as NavControllerImpl,
                f as Bundle?,
                input as NavBackStackEntry
            )
            1 -> BannerRequest.a(
                b as BannerRequest,
                c as BannerRequest.Callback,
                d as Point,
                e as MetaData,
                f as AdUnitConfig,
                input as c9
            )
            2 -> MagniteInterstitialAd.d(
                b as MagniteInterstitialAd,
                c as AdEventListener,
                d as MagniteInterstitialAd.AdMode,
                e as MetaData,
                f as AdUnitConfig,
                input as s6
            )
            3 -> MraidBidBanner.b(
                b as Context,
                c as MraidWebView,
                d as ExternalLinkHandler,
                e as MraidPlacementType,
                f as RendererTelemetry,
                input as MraidManagerListener
            )
            else -> EventTelemetryTracker.c(
                b as TelemetryAuctionContext,
                c as String,
                d as String,
                e as LossReason,
                f as CloudXError,
                input as JSONObject
            )
        }
    }
}
