package androidx.media3.exoplayer.trackselection

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle

import androidx.media3.common.TrackGroup

import com.garlano.coreprovider.ads.natives.admob.AdMobNativeLoadErrorHandler
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.applovin.impl.m0
import com.applovin.impl.n
import com.applovin.impl.n2
import com.applovin.impl.o
import com.applovin.impl.sdk.l
import com.applovin.impl.u
import com.applovin.impl.v2
import com.applovin.impl.w2
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.google.ads.mediation.applovin.AppLovinMediationAdapter
import com.google.ads.mediation.openwrap.AdMobOpenWrapNativeAdMapper
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.ironsource.adqualitysdk.sdk.adapters.jc
import com.magnite.sdk.ads.video.VideoAdDetails
import com.magnite.sdk.internal.jg
import com.magnite.sdk.internal.s7
import com.magnite.sdk.internal.t7
import com.pubmatic.sdk.common.utility.POBImageDownloadManager
import com.pubmatic.sdk.nativead.response.POBNativeAdImageResponseAsset
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.smaato.sdk.video.vast.buildlight.WrapperResolver
import com.smaato.sdk.video.vast.model.VastTree
import com.smaato.sdk.video.vast.parser.ParseResult

import io.reactivex.k

import java.util.Collections
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

import p.haeg.w.e5
import p.haeg.w.mt
import p.haeg.w.nt

/**
 * One class serves many callback interfaces. Fields b, c, d and e hold the captured arguments in a
 * fixed order for each callback, and each override casts them back. An instance built with the
 * wrong order or types fails with ClassCastException only when that callback fires.
 */
class c(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a: Int,
) : DefaultTrackSelector.TrackInfo.Factory, k, com.applovin.impl.d.b, w2.a,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener, com.applovin.impl.sdk.d.c,
    POBImageDownloadManager.POBImageDownloadListener, jg, NonNullConsumer<Any>,
    io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory, e5.a {
    /**
     * This override ignores a, so any instance used through it must hold v2, n, o and l in b to e.
     */
    override fun a(activity: Activity) {
        com.applovin.impl.l.b(b as v2, c as n, d as o, e as l, activity as MaxDebuggerAdUnitDetailActivity);
    }

    /**
     * The field a picks the target. 9 routes to WrapperResolver.d and every other value to
     * WrapperResolver.a, with the four fields in different roles.
     */
    override fun accept(value: Any) {
        when (a) {
            9 -> WrapperResolver.d(
                b as HashSet<*>,
                c as VastResult.Builder,
                d as ParseResult,
                e as NonNullConsumer<VastResult>,
                value as VastResult
            )
            else -> WrapperResolver.a(
                b as WrapperResolver,
                c as NonNullConsumer<VastResult>,
                d as VastTree,
                e as com.smaato.sdk.video.vast.buildlight.a,
                value as VastResult
            )
        }
    }

    override fun create(
        rendererIndex: Int,
        group: TrackGroup,
        formatSupport: IntArray
    ) = DefaultTrackSelector.d(
        b as DefaultTrackSelector.Parameters, c as String?, d as IntArray, e as Point?, rendererIndex, group, formatSupport)

    override fun onComplete(map: Map<*, *>) = AdMobOpenWrapNativeAdMapper.a(
        b as POBNativeAdImageResponseAsset,
        c as POBNativeAdImageResponseAsset,
        d as AdMobOpenWrapNativeAdMapper.OnPreparedListener,
        e as AdMobOpenWrapNativeAdMapper,
        map
    )

    /**
     * d is cast as nullable, so a missing form error is passed on as null.
     */
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        com.applovin.impl.privacy.cmp.a.e(
            b as com.applovin.impl.privacy.cmp.a,
            c as com.applovin.impl.privacy.cmp.a.a_2,
            d as FormError?,
            e as m0,
            consentForm
        )
    }

    /**
     * d is passed uncast and e may be null.
     */
    override fun run_2(): Any? = mt.d(
            b as nt,
            c as Class<*>,
            d,
            e as Int?,
        )

    override fun a(item: n2, entry: v2?) {
        com.applovin.impl.l.d(
            b as com.applovin.impl.l, c as l, d as n, e as o, item, entry)
    }

    override fun create(
        rendererIndex: Int,
        group: io.bidmachine.media3.common.TrackGroup,
        formatSupport: IntArray
    ) = io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.b(
        b as io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters, c as String?, d as IntArray, e as Point?, rendererIndex, group, formatSupport
    )

    override fun a(ad: com.applovin.impl.sdk.ad.b, text: String?) {
        com.applovin.impl.sdk.e.a(
            b as com.applovin.impl.sdk.e,
            c as com.applovin.impl.sdk.e.a,
            d as com.applovin.impl.sdk.d.a,
            e as u,
            ad,
            text
        )
    }

    /**
     * When a is 7, s7.a is called with both b and c cast to s7. Any other value calls a on b as
     * t7.
     */
    override fun a(event: String?) {
        when (a) {
            7 -> s7.a(
                b as s7,
                c as s7,
                d as AtomicBoolean,
                e as VideoAdDetails,
                event
            )
            else -> (b as t7).a(
                c as t7,
                d as AtomicBoolean,
                e as VideoAdDetails,
                event
            )
        }
    }

    /**
     * Fields are read as handler, context, inflater and a nullable flag, so whoever creates this
     * instance must pass them in that order. The listener gets the emitter, so results reach the
     * subscriber through it.
     */
    override fun a(emitter: io.reactivex.internal.operators.maybe.c) {
        val handler = b as AdMobNativeLoadErrorHandler
        val context = c as Context
        val viewInflater = d as NativeAdViewInflater
        val isCoppa = e as Boolean?
        val listener = jc(handler, emitter, context, viewInflater)
        // The request is fixed to the NATIVE type for the handler's ad unit, with the ad-choices
        // icon in the top-right corner.
        val builder = NativeAdRequest.Builder(
            handler.config.adUnitId,
            Collections.singletonList(NativeAd.NativeAdType.NATIVE)
        ).setAdChoicesPlacement(AdChoicesPlacement.TOP_RIGHT)
        // Comparing to true treats a null flag the same as false.
        if (isCoppa == true) {
            // request non-personalized ads
            val bundle = Bundle()
            bundle.putString("npa", "1")
            builder.setGoogleExtrasBundle(bundle)
        }
        val applovinAdapterClass = ApplovinAdapter::class.java
        // One extras bundle with muted audio is registered under both adapter classes, so
        // whichever of them serves the request gets the same setting.
        val extras = AppLovinExtras.Builder().setMuteAudio(true).build()
        builder.putAdSourceExtrasBundle(applovinAdapterClass, extras)
        builder.putAdSourceExtrasBundle(AppLovinMediationAdapter::class.java, extras)
        // The request is built only after every extras bundle is added.
        NativeAdLoader.load(builder.build(), listener)
    }
}
