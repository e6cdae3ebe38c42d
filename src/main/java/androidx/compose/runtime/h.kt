@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.runtime

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator
import androidx.preference.PreferenceManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.interstitials.AdMobInterstitial
import com.garlano.coreprovider.ads.interstitials.InterstitialListener2
import com.garlano.coreprovider.billing.model.AppSkuPrice
import com.garlano.coreprovider.cast.CastSessionListener
import com.garlano.coreprovider.consent.GoogleConsentManager
import com.garlano.coreprovider.consent.model.ConsentConfig
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAdditionalConsent
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.RadioPlaybackController
import com.garlano.ituner.media.service2.UnavailableStationLambda
import com.garlano.ituner.ui.view.listeners.TextChangeWatcher
import com.garlano.mytuner.dataprovider.db.objects.Item
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.garlano.mytunerlib.coroutines.CoroutineTask
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.buypremium.BuyPremiumDialogFragment
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment
import com.tordato.countryradios.screens.favoritesrecents.RecentsFragment
import com.tordato.countryradios.screens.favoritesrecents.RecommendedFragment
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.screens.main.PodcastDeeplinkInfo
import com.tordato.countryradios.screens.main.RadioDeeplinkInfo
import com.tordato.external.signal.SdkConsentGate
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.UserPropertiesService
import com.drabenex.xmediator.core.domain.banner.`AppVisibilityState$appVisibilityFlow$1`
import com.drabenex.xmediator.core.domain.banner.`AppVisibilityState$appVisibilityFlow$1$callback$1`
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.unity3d.ads.metadata.MetaData
import com.weldedor.android.xmediator.core.internal.nm
import com.weldedor.android.xmediator.core.internal.sq
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.f0
import org.greenrobot.eventbus.g

/**
 * Parameterless callback that dispatches to one of several implementations, selected by [a_4].
 */
public class h(@JvmField public val a_4: Int, @JvmField public val b: Any?, @JvmField public val c_3: Any?) : Function0<Any?> {
   public override operator fun invoke(): Any? {
      // Both fields are read once up front. Branch 13 never uses first.
      val first: Any? = this.b
      val second: Any? = this.c_3
      when (a_4) {
         0 -> return ComposerImpl.f(first as ComposerImpl, second as MovableContentStateReference)
         1 -> return NextFrameEndCallbackQueue.a(first as NextFrameEndCallbackQueue, second as Function0<*>)
         2 -> return Recomposer.e(first as MutableScatterSet<*>, second as ControlledComposition)
         3 -> return CompositionErrorContextImpl.b(first as CompositionErrorContextImpl, second)
         4 -> return NavController.NavControllerNavigatorState.a(first as NavController.NavControllerNavigatorState, second as NavBackStackEntry)
         5 -> return DialogHostKt.d(first as DialogNavigator, second as NavBackStackEntry)
         6 -> {
            val interstitial = first as AdMobInterstitial
            val listener = second as InterstitialListener2
            val metadata: AdRequestLoadMetadata = interstitial.metadata
            listener.onAdImpression()
            // The impression is reported before the state change to 2, and both use the metadata
            // read from this interstitial.
            listener.onStateChanged(2, metadata)
            return Unit
         }
         7 -> {
            val context = first as CastContext
            val listener = second as CastSessionListener
            // Only the listener's registration for CastSession events is removed.
            context.sessionManager.removeSessionManagerListener(listener, CastSession::class.java)
            return Unit
         }
         8 -> {
            val appContext = first as AppContext
            // The cast throws if additionalConsent is not a GoogleAdditionalConsent.
            val consented: Boolean = ((second as ConsentConfig).additionalConsent as GoogleAdditionalConsent).hasConsentForProvider("3234")
            val data = MetaData(appContext)
            data.set("gdpr.consent", consented)
            // Values set on MetaData take effect only once commit() runs.
            data.commit()
            return Unit
         }
         9 -> {
            val counter = first as AtomicInteger
            val onDone = second as androidx.compose.runtime.tooling.a
            // Only the call that brings the counter to exactly zero runs onDone. Later calls take
            // it below zero and do nothing.
            if (counter.decrementAndGet() == 0) {
               onDone.invoke()
            }
            return Unit
         }
         10 -> {
            val controller = first as RadioPlaybackController
            val item = second as Item
            // The unavailable-station coroutine is launched only while the controller still holds
            // this item. Otherwise nothing is launched.
            if (controller.item == item) {
               f0.F(controller, null, null, UnavailableStationLambda(item, controller, null), 3)
            } else {
               timber.log.e.a.javaClass
            }
            return Unit
         }
         11 -> {
            (first as EditText).removeTextChangedListener(second as TextChangeWatcher)
            return Unit
         }
         12 -> {
            val context = first as Context
            val intent = second as Intent
            LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
            return Unit
         }
         13 -> {
            val price = second as AppSkuPrice
            val sku: String = price.sku
            val token: String
            // Every sku other than pro_upgrade gets an empty token.
            if (sku == "pro_upgrade") {
               token = "YOUR_ADJUST_EVENT_TOKEN"
            } else {
               token = ""
            }
            val priceMicros: Long = price.priceMicros
            val currency: String = price.currencyCode
            // The event is sent only when n0 returns false for the token.
            if (kotlin.text.p_2.n0(token)) {
               timber.log.e.a.javaClass
            } else {
               val event = AdjustEvent(token)
               // Converts micros to currency units, for example 4990000 micros gives 4.99.
               event.setRevenue(priceMicros / 1E06, currency)
               Adjust.trackEvent(event)
            }
            return Unit
         }
         14 -> {
            val application = first as CountryRadiosApplication
            val consentManager: GoogleConsentManager = (second as CountryRadiosApplication).consentManager
            val consentStatus: Int = consentManager.consentInformation.consentStatus
            // Only statuses 1, 2 and 3 go on. Status 0 or any other value leaves consent
            // untouched.
            if (consentStatus != 0 && (consentStatus == 1 || consentStatus == 2 || consentStatus == 3)) {
               if (consentManager.isConsentRequired()) {
                  // When consent is required, a null or true result ends here. Only false leads to
                  // applyConsent with hasRequiredConsents.
                  val stored: Boolean? = SdkConsentGate.initIfConsented(application)
                  if (stored != null && stored != true) {
                     if (stored != false) {
                        // A non-null value that is not true can only be false, so this throw keeps
                        // the check exhaustive.
                        throw NoWhenBranchMatchedException()
                     }
                     SdkConsentGate.applyConsent(application, SdkConsentGate.hasRequiredConsents(application))
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(application).getBoolean("pref_tops_menu_dialog_displayed", false)
                  && SdkConsentGate.initIfConsented(application) != null) {
                  // This path runs only when the tops-menu dialog flag is set and initIfConsented
                  // returned non-null.
                  val defaultSharedPreferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(application)
                  // Missing preferences or an unset key count as personalized ads allowed. A
                  // stored false skips applyConsent entirely.
                  val personalizedAds: Boolean = if (defaultSharedPreferences != null) {
                     defaultSharedPreferences.getBoolean("pref_other_consent_personalized_ads", true)
                  } else {
                     true
                  }
                  if (personalizedAds) {
                     SdkConsentGate.applyConsent(application, true)
                  }
               }
            }
            return Unit
         }
         15 -> {
            val pending = first as AtomicBoolean
            val fragment: DialogFragment = second as BuyPremiumDialogFragment
            // getAndSet(false) lets only the first call after the flag is set dismiss the dialog.
            // Repeated calls see false and do nothing.
            if (pending.getAndSet(false)) {
               fragment.dismiss()
            }
            return Unit
         }
         16 -> {
            val holder = first as g
            val item = second as MediaItem3
            val fragment = holder.b_3 as FavoritesFragment
            // Branches 16 to 18 differ only in fragment type and the last coil.m argument (24, 26,
            // 27). Launching in lifecycleScope ties the work to the fragment's lifecycle.
            f0.F(fragment.lifecycleScope, null, null, coil.m(fragment, item, holder, null, 24), 3)
            return Unit
         }
         17 -> {
            val holder = first as g
            val item = second as MediaItem3
            val fragment = holder.b_3 as RecentsFragment
            f0.F(fragment.lifecycleScope, null, null, coil.m(fragment, item, holder, null, 26), 3)
            return Unit
         }
         18 -> {
            val accessor = first as TunesDatabaseAccessor
            val item = second as MediaItem3
            val fragment = accessor.target as RecommendedFragment
            f0.F(fragment.lifecycleScope, null, null, coil.m(fragment, item, accessor, null, 27), 3)
            return Unit
         }
         19 -> {
            val activity = first as MainActivity
            val info = second as RadioDeeplinkInfo
            val viewModel: MainViewModel = activity.getViewModel()
            // Runs in viewModelScope on the given dispatcher, so the work lasts as long as the
            // ViewModel, not the activity instance.
            f0.F(viewModel.viewModelScope, kotlinx.coroutines.scheduling.d.c, null, CoroutineTask(viewModel, info, null, 17), 2)
            return Unit
         }
         20 -> {
            val activity = first as MainActivity
            val info = second as PodcastDeeplinkInfo
            val viewModel: MainViewModel = activity.getViewModel()
            f0.F(viewModel.viewModelScope, kotlinx.coroutines.scheduling.d.c, null, CoroutineTask(viewModel, info, null, 16), 2)
            return Unit
         }
         21 -> return Banner.a(first as Banner, second as View)
         22 -> return Native.a(first as Native, second as Either.Success<*>)
         23 -> return Native.b(first as Native, second as Either.Error<*>)
         24 -> return Native.a(first as NativeRenderConfiguration, second as Either.Error<*>)
         25 -> {
            val render = first as sq
            val error = second as Either.Error<*>
            // Gives a message such as "Show autorefresh failure. { layout: L, error: E }".
            return "Show autorefresh failure. { layout: " + render.a.layout + ", error: " + error.error + " }"
         }
         26 -> return UserPropertiesService.a(first as String, second as Set<*>)
         27 -> return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c.a(
            first as com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.f.c,
            second as com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c
         )
         28 -> return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e.a(
            first as com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e,
            second as nm
         )
         else -> return `AppVisibilityState$appVisibilityFlow$1`.a(first as LifecycleOwner, second as `AppVisibilityState$appVisibilityFlow$1$callback$1`)
      }
   }
}
