package androidx.media3.exoplayer.trackselection

import android.content.Context
import android.os.Bundle
import com.garlano.coreprovider.ads.natives.admob.AdMobNativeLoadErrorHandler
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.ads.mediation.applovin.AppLovinMediationAdapter
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.ironsource.adqualitysdk.sdk.adapters.jc
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import java.util.Collections

/**
 * The AdMob native ad load, started when the Maybe built by navigation.internal.b (kind 1) is
 * subscribed. Fields b, c, d and e hold the captured arguments. (The merged class's other roles
 * were ExoPlayer/BidMachine track selectors and AppLovin, Smaato, PubMatic, UMP-form and
 * ironSource callbacks, library insides that no caller builds.)
 */
class AdMobNativeLoadSubscriber(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a: Int,
) : MaybeOnSubscribe<Any?> {
    /**
     * Fields are read as handler, context, inflater and a nullable flag, so whoever creates this
     * instance must pass them in that order. The listener gets the emitter, so results reach the
     * subscriber through it.
     */
    override fun subscribe(emitter: MaybeEmitter<Any?>) {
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
