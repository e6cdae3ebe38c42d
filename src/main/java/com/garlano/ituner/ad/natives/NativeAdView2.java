/*
 * Shows a native ad slot that first displays a random built-in promo and then tries to replace it
 * with a loaded ad. renderAd cancels any earlier load, drops the consent listener, inflates the
 * layout chosen by setLayoutResource and binds the promo. When no consent is pending and AdManager
 * has a source, renderAd calls loadAd at once. Otherwise it registers a ConsentCallback with the
 * consent manager and stores it in consentListener. loadAd keeps its subscription in disposables,
 * which the next renderAd clears, and detaching from the window removes the consent listener.
 */
package com.garlano.ituner.ad.natives;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.garlano.coreprovider.ads.natives.data.NativeAdViewBindings;
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater;
import com.garlano.coreprovider.consent.ConsentManager2;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.ad.AdManager;
import com.tordato.radios.sg.R;
import com.ironsource.adqualitysdk.sdk.adapters.ic;
import com.squareup.picasso.Picasso;


import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.g;

public final class NativeAdView2 extends FrameLayout {
   /**
    * Masking with Long.MAX_VALUE clears the sign bit, so the id is never negative; for example,
    * most significant bits of -1 become 9223372036854775807.
    */
   public final long instanceId = UUID.randomUUID().getMostSignificantBits() & 9223372036854775807L;
   /**
    * Inflated by renderAd and also handed to NativeAdViewInflater in loadAd; a change made through
    * setLayoutResource only shows on the next renderAd.
    */
   public int layoutRes;
   /**
    * Non-null only while registered with the consent manager; removeConsentListener clears it and
    * unregisters it.
    */
   public ConsentCallback consentListener;
   public boolean loaded;
   public boolean paused;
   /**
    * Holds the subscription made by loadAd; renderAd clears it first, so a re-render cancels a
    * load still in flight.
    */
   public final CompositeDisposable disposables;

   public NativeAdView2(Context context) {
      super(context);
      this.layoutRes = R.layout.native_ad;
      this.disposables = new CompositeDisposable();
   }

   @Override
   public final int hashCode() {
      // The hash comes from the random instanceId rather than the object's identity hash.
      return Long.valueOf(this.instanceId).hashCode();
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Unregisters from the consent manager so a detached view is not asked to load later.
      this.removeConsentListener();
   }

   public final void loadAd(g event) {
      NativeAdViewInflater inflater = new NativeAdViewInflater(this.layoutRes);
      ConsentManager2 consentManager = AppContext.instance.consentManager;
      // Consent is read once, when loadAd runs, and passed into every per-key observable built
      // below.
      Boolean consentValue = consentManager.getStoredConsent();
      Context context = this.getContext();
      // The casts throw ClassCastException if event.b_3 is not an ic or its b is not an ArrayList.
      ArrayList promos = (ArrayList) ((ic) event.b_3).b;
      androidx.navigation.internal.b consentFactory = new androidx.navigation.internal.b(event, context, consentValue, inflater, 1);
      // The nicknames are tried in order, each mapped to its ad's observable, and the first ad that
      // loads wins. The work is subscribed on the io scheduler and its result delivered on the main
      // thread.
      Observable<Object> mapped = Observable.fromIterable((Iterable<Object>) promos)
            .concatMap(key -> (ObservableSource<Object>) consentFactory.invoke(key), 2);
      // The three callbacks differ only by mode: 2 gets the first element, 0 gets an error, 1 runs
      // when no key yields an element.
      NativeAdCallback onSuccess = new NativeAdCallback(this, 2);
      NativeAdCallback onError = new NativeAdCallback(this, 0);
      NativeAdCallback onComplete = new NativeAdCallback(this, 1);
      // firstElement cancels the upstream after the first item, so keys after the winning one are
      // never tried.
      Disposable callbacks = mapped.firstElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onSuccess, onError, onComplete);
      // The callbacks are registered only after subscription succeeds.
      this.disposables.add(callbacks);
   }

   public final void setLayoutResource(@LayoutRes int layoutRes) {
      this.layoutRes = layoutRes;
   }

   /**
    * Returns early when nothing is registered, so a second call does nothing.
    */
   public final void removeConsentListener() {
      ConsentCallback callback = this.consentListener;
      if (callback == null) {
         return;
      }
      this.consentListener = null;
      ConsentManager2 consentManager = AppContext.instance.consentManager;
      consentManager.observers.remove(callback);
   }

   public final void renderAd() {
      if (this.getContext() == null) {
         return;
      }
      // Clearing disposables before anything else stops a pending load from delivering into the
      // views about to be replaced.
      this.disposables.clear();
      // Dropping the old listener first keeps a re-render from leaving two callbacks registered.
      this.removeConsentListener();
      this.removeAllViews();
      int layoutRes = this.layoutRes;
      // Inflating with this as parent but attachToRoot false gives the view matching layout params
      // without adding it yet; the root must be a ViewGroup for the cast below.
      View adView = LayoutInflater.from(this.getContext()).inflate(layoutRes, this, false);
      ViewGroup group = (ViewGroup) adView;
      // Call-to-action and icon are null-checked below, so a layout may leave those ids out.
      NativeAdViewBindings holder = new NativeAdViewBindings(group,
            (ViewGroup) group.findViewById(R.id.ad_icon_container),
            (ImageView) group.findViewById(R.id.appinstall_app_icon),
            (ViewGroup) group.findViewById(R.id.ad_media_view_container),
            (TextView) group.findViewById(R.id.appinstall_headline),
            group.findViewById(R.id.appinstall_call_to_action),
            (TextView) group.findViewById(R.id.appinstall_price));
      // Show one of the built-in promos until a real ad is loaded.
      int index = kotlin.random.Random.Default.nextInt(3);
      // nextInt(3) gives 0, 1 or 2, so APPS needs at least three entries.
      PromoApp promo = PromoApp.APPS[index];
      holder.getHeadlineView().setText(promo.name);
      View callToAction = holder.getCallToActionView();
      if (callToAction != null) {
         if (callToAction instanceof Button) {
            ((Button) callToAction).setText("INSTALL");
         }
         // A non-clickable child does not take the tap, letting the root's click listener set
         // below receive it.
         callToAction.setClickable(false);
      }
      ImageView icon = holder.getIconView();
      if (icon != null) {
         icon.setImageResource(0);
         Picasso.get().load(promo.iconRes).into(icon);
      }
      this.removeAllViews();
      View root = holder.getRoot();
      this.addView(root);
      root.setOnClickListener(new NativeClickListener(0, promo, this));
      // Set as soon as the placeholder is shown, before any real ad arrives.
      this.loaded = true;
      g event;
      // A pending consent forces the waiting path even when a native source already exists.
      if (AdManager.consentPending) {
         event = null;
      } else {
         event = AdManager.nativeAdSource;
      }
      if (event == null) {
         // Wait for consent before loading the ad.
         ConsentManager2 consentManager = AppContext.instance.consentManager;
         // The callback is stored and registered in one step; the stored field is what
         // removeConsentListener later unregisters.
         consentManager.addObserver(this.consentListener = new ConsentCallback(this, 0));
         return;
      }
      this.loadAd(event);
   }
}
