/*
 * Runs one of several parameterless actions, chosen by the kind fixed at construction. Each action
 * casts the two stored values to the types it needs, so a mismatched pairing of kind and values
 * fails with ClassCastException only when the action is invoked. The actions don't share state
 * with each other; any state that persists between calls is held in the objects passed in, such as
 * the counter in kind 9 or the flag in kind 15. Every handled kind returns Unit, and an unhandled
 * kind throws.
 */
package androidx.compose.runtime

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.garlano.coreprovider.ads.interstitials.AdMobInterstitial
import com.garlano.coreprovider.ads.interstitials.InterstitialListener2
import com.garlano.coreprovider.billing.model.AppSkuPrice
import com.garlano.coreprovider.consent.GoogleConsentManager
import com.garlano.coreprovider.consent.model.ConsentConfig
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.PlaybackController
import com.garlano.ituner.media.service2.UnavailableStationLambda
import com.garlano.ituner.ui.view.listeners.TextChangeWatcher
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytunerlib.coroutines.CoroutineTask
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.buypremium.BuyPremiumDialogFragment
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.screens.main.PodcastDeeplinkInfo
import com.tordato.countryradios.screens.main.RadioDeeplinkInfo
import com.tordato.external.signal.SdkConsentGate
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.unity3d.ads.metadata.MetaData
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Parameterless callback that dispatches to one of several implementations, selected by [a_4].
 * (Kinds 0 to 5 and 21 and up of the merged class were Compose, Navigation and mediation-SDK
 * lambdas that no caller creates; those libraries run their own. Kinds 16 to 18, the favourite,
 * recent and recommended item actions, had no caller either and ran the missing coil.m lambda.)
 */
public class h(@JvmField public val a_4: Int, @JvmField public val b: Any?, @JvmField public val c_3: Any?) : Function0<Any?> {
   public override operator fun invoke(): Any? {
      // Both stored values are read once up front; each branch then casts only the ones it uses.
      val first: Any? = this.b
      val second: Any? = this.c_3
      when (a_4) {
         6 -> {
            val interstitial = first as AdMobInterstitial
            val listener = second as InterstitialListener2
            val metadata = interstitial.metadata
            listener.onAdImpression()
            // Throws NullPointerException if the interstitial has no metadata, but only after the
            // impression has already been reported to the listener.
            listener.onStateChanged(2, metadata!!)
            return Unit
         }
         7 -> {
            val context = first as CastContext
            val listener = second as SessionManagerListener<CastSession>
            // Unregisters the listener for the CastSession type only, so a listener added for
            // another session type stays registered.
            context.sessionManager.removeSessionManagerListener(listener, CastSession::class.java)
            return Unit
         }
         8 -> {
            val appContext = first as AppContext
            // The result is true only if the additional-consent data records consent for this one
            // provider ID.
            val consented: Boolean = (second as ConsentConfig).googleAdditionalConsent.hasProviderConsent("3234")
            val data = MetaData(appContext)
            data.set("gdpr.consent", consented)
            // Nothing set on the MetaData reaches the SDK until commit is called.
            data.commit()
            return Unit
         }
         9 -> {
            val counter = first as AtomicInteger
            val onDone = second as Function0<*>
            // Works as a countdown: with the counter at 3, only the third invocation brings it to
            // 0 and runs the callback. Later invocations push it below zero, so the callback does
            // not run again.
            if (counter.decrementAndGet() == 0) {
               onDone.invoke()
            }
            return Unit
         }
         10 -> {
            val controller = first as PlaybackController
            val item = second as NonSeekableItem
            // Compares the item with the station currently held by the controller, so a report for
            // a station that is no longer playing launches nothing.
            if (controller.currentStation == item) {
               controller.launch(block = UnavailableStationLambda(item, controller, null) as suspend CoroutineScope.() -> Unit)
            } else {
               Timber.Forest.javaClass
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
            // Sends the intent only to receivers registered with LocalBroadcastManager in this
            // process, not to other apps.
            LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
            return Unit
         }
         13 -> {
            val price = second as AppSkuPrice
            val sku: String = price.sku
            val token: String
            if (sku == "pro_upgrade") {
               token = "YOUR_ADJUST_EVENT_TOKEN"
            } else {
               token = ""
            }
            val priceMicros: Long = price.priceMicros
            val currency: String = price.currencyCode
            // The event is sent only for a non-blank token.
            if (token.isBlank()) {
               Timber.Forest.javaClass
            } else {
               val event = AdjustEvent(token)
               // Converts micros to whole currency units for the revenue value: for example,
               // 4990000 micros becomes 4.99 in the given currency.
               event.setRevenue(priceMicros / 1E06, currency)
               Adjust.trackEvent(event)
            }
            return Unit
         }
         14 -> {
            val application = first as CountryRadiosApplication
            // The consent manager is read from the second stored value, while every SdkConsentGate
            // call below uses the first.
            val consentManager: GoogleConsentManager = (second as CountryRadiosApplication).consentManager
            val consentStatus: Int = consentManager.consentInformation.consentStatus
            // The nonzero check is implied by the three equality tests, so the branch runs only
            // for statuses 1, 2 or 3.
            if (consentStatus != 0 && (consentStatus == 1 || consentStatus == 2 || consentStatus == 3)) {
               if (consentManager.isConsentRequired()) {
                  val stored: Boolean? = SdkConsentGate.initIfConsented(application)
                  // When consent is required, only a false result leads to applyConsent, passing
                  // whether the required consents are held. A null or true result leaves
                  // everything as it is.
                  if (stored != null && stored != true) {
                     if (stored != false) {
                        throw NoWhenBranchMatchedException()
                     }
                     SdkConsentGate.applyConsent(application, SdkConsentGate.hasRequiredConsents(application))
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(application).getBoolean("pref_tops_menu_dialog_displayed", false)
                  && SdkConsentGate.initIfConsented(application) != null) {
                  val defaultSharedPreferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(application)
                  // The personalized-ads preference defaults to true, so consent is applied unless
                  // the user has explicitly turned it off.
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
            // getAndSet clears the flag atomically, so at most one invocation dismisses the dialog
            // until something sets the flag back to true.
            if (pending.getAndSet(false)) {
               fragment.dismiss()
            }
            return Unit
         }
         19 -> {
            val activity = first as MainActivity
            val info = second as RadioDeeplinkInfo
            val viewModel: MainViewModel = activity.getViewModel()
            // Runs on the IO dispatcher inside the ViewModel's scope, so clearing the ViewModel
            // cancels the work, even if the activity that triggered it is gone.
            viewModel.viewModelScope.launch(Dispatchers.IO, block = CoroutineTask(viewModel, info, null, 17) as suspend CoroutineScope.() -> Unit)
            return Unit
         }
         20 -> {
            val activity = first as MainActivity
            val info = second as PodcastDeeplinkInfo
            val viewModel: MainViewModel = activity.getViewModel()
            // Same path as the radio deep link, but it passes the podcast info and a different
            // integer argument to CoroutineTask.
            viewModel.viewModelScope.launch(Dispatchers.IO, block = CoroutineTask(viewModel, info, null, 16) as suspend CoroutineScope.() -> Unit)
            return Unit
         }
         else -> throw NoWhenBranchMatchedException()
      }
   }
}
