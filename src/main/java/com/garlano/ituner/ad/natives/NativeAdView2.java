package com.garlano.ituner.ad.natives;

import ads_mobile_sdk.a7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.garlano.coreprovider.ads.natives.data.NativeAdViewHolder;
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater;
import com.garlano.coreprovider.consent.ConsentManager2;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.ad.AdManager;
import com.tordato.radios.sg.R;
import com.ironsource.adqualitysdk.sdk.adapters.ic;
import com.squareup.picasso.Picasso;

import io.reactivex.internal.operators.maybe.o;
import io.reactivex.internal.operators.maybe.s;
import io.reactivex.internal.operators.observable.j;
import io.reactivex.internal.operators.observable.k;
import io.reactivex.m;
import io.reactivex.q;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.g;

/**
 * Each view gets a random id that is fixed for its lifetime, and hashCode depends only on that id.
 */
public final class NativeAdView2 extends FrameLayout {
   /**
    * The mask clears the sign bit, so the id is never negative: a value of -5 (top bit set)
    * becomes 9223372036854775803.
    */
   public final long instanceId = UUID.randomUUID().getMostSignificantBits() & 9223372036854775807L;
   public int layoutRes;
   public ConsentCallback consentListener;
   public boolean loaded;
   public boolean paused;
   public final io.reactivex.disposables.a disposables;

   public NativeAdView2(Context context) {
      super(context);
      this.layoutRes = R.layout.native_ad;
      this.disposables = new io.reactivex.disposables.a(0);
   }

   @Override
   public final int hashCode() {
      return Long.valueOf(this.instanceId).hashCode();
   }

   @Override
   public final void onDetachedFromWindow() {
      // Unregisters the consent observer so the consent manager stops holding a detached view and
      // cannot call back into it.
      super.onDetachedFromWindow();
      this.removeConsentListener();
   }

   /**
    * Takes the promo list from the event and maps it through the consent-aware inflater. The work
    * is subscribed on the io scheduler and its result is delivered on the main thread.
    */
   public final void loadAd(g event) {
      NativeAdViewInflater inflater = new NativeAdViewInflater(this.layoutRes);
      ConsentManager2 consentManager = AppContext.instance.consentManager;
      Boolean consentValue = consentManager.getStoredConsent();
      Context context = this.getContext();
      ArrayList promos = (ArrayList) ((ic) event.b_3).b;
      s source = new s(promos, 1);
      androidx.navigation.internal.b consentFactory = new androidx.navigation.internal.b(event, context, consentValue, inflater, 1);
      a7 mapper = new a7(consentFactory, 14);
      io.reactivex.internal.functions.b.b(2, "prefetch");
      m mapped;
      // A callable source is evaluated right away. A null value gives the empty k.a instead of a
      // mapped source.
      if ((Object) source instanceof io.reactivex.internal.fuseable.f) {
         Object value = ((io.reactivex.internal.fuseable.f) (Object) source).call();
         mapped = value == null ? k.a : new io.reactivex.internal.operators.mixed.a(value, mapper, 1);
      } else {
         mapped = new io.reactivex.internal.operators.observable.g(source, mapper);
      }
      j observable = new j(mapped);
      q ioScheduler = io.reactivex.schedulers.f.b;
      io.reactivex.internal.functions.b.a(ioScheduler, "scheduler is null");
      io.reactivex.android.schedulers.e mainScheduler = io.reactivex.android.schedulers.b.a_4;
      // A missing main-thread scheduler fails fast, before any work is scheduled.
      if (mainScheduler == null) {
         throw new NullPointerException("scheduler == null");
      }
      NativeAdCallback onSuccess = new NativeAdCallback(this, 2);
      NativeAdCallback onError = new NativeAdCallback(this, 0);
      NativeAdCallback onComplete = new NativeAdCallback(this, 1);
      io.reactivex.internal.operators.maybe.b callbacks = new io.reactivex.internal.operators.maybe.b(onSuccess, onError, onComplete);
      // Subscribe on the io scheduler and deliver the result on the main thread.
      try {
         io.reactivex.j observer = new o(callbacks, mainScheduler);
         try {
            io.reactivex.internal.operators.completable.a subscribeTask = new io.reactivex.internal.operators.completable.a(observer);
            observer.a(subscribeTask);
            io.reactivex.disposables.c task = (io.reactivex.disposables.c) subscribeTask.b_3;
            // The subscription itself runs on the io scheduler, not on the calling thread.
            io.reactivex.disposables.b scheduled = ioScheduler.b(new com.android.volley.f(18, subscribeTask, observable));
            io.reactivex.internal.disposables.a.c(task, scheduled);
         } catch (NullPointerException e) {
            throw e;
         } catch (Throwable e) {
            org.jsoup.helper.b.x(e);
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
         }
      } catch (NullPointerException e) {
         throw e;
      } catch (Throwable e) {
         org.jsoup.helper.b.x(e);
         NullPointerException failure = new NullPointerException("subscribeActual failed");
         failure.initCause(e);
         throw failure;
      }
      // The callbacks are registered only after subscription succeeds. If any step above throws,
      // nothing is added.
      this.disposables.a(callbacks);
   }

   public final void setLayoutResource(@LayoutRes int layoutRes) {
      this.layoutRes = layoutRes;
   }

   public final void removeConsentListener() {
      // Safe to call more than once. It does nothing when no listener is registered.
      ConsentCallback callback = this.consentListener;
      if (callback == null) {
         return;
      }
      // The field is cleared before the observer is removed, so a later call is a no-op.
      this.consentListener = null;
      ConsentManager2 consentManager = AppContext.instance.consentManager;
      consentManager.observers.remove(callback);
   }

   public final void renderAd() {
      // Without a context, nothing is inflated and no ad load or consent wait starts.
      if (this.getContext() == null) {
         return;
      }
      this.disposables.b();
      this.removeAllViews();
      int layoutRes = this.layoutRes;
      // The layout root must be a ViewGroup because it is cast below. It is inflated unattached
      // and added explicitly further down.
      View adView = LayoutInflater.from(this.getContext()).inflate(layoutRes, this, false);
      ViewGroup group = (ViewGroup) adView;
      NativeAdViewHolder holder = new NativeAdViewHolder(group,
            (ViewGroup) group.findViewById(R.id.ad_icon_container),
            (ImageView) group.findViewById(R.id.appinstall_app_icon),
            (ViewGroup) group.findViewById(R.id.ad_media_view_container),
            (TextView) group.findViewById(R.id.appinstall_headline),
            group.findViewById(R.id.appinstall_call_to_action),
            (TextView) group.findViewById(R.id.appinstall_price));
      // Show one of the built-in promos until a real ad is loaded.
      int index = kotlin.random.e.b.j(3);
      PromoAd promo = PromoAd.promos[index];
      holder.headline.setText(promo.title);
      View callToAction = holder.callToAction;
      if (callToAction != null) {
         if (callToAction instanceof Button) {
            ((Button) callToAction).setText("INSTALL");
         }
         // A non-clickable call-to-action does not consume touches, so clicks reach the root's
         // click listener.
         callToAction.setClickable(false);
      }
      ImageView icon = holder.icon;
      if (icon != null) {
         // Clears any previous image so a stale icon is not shown while Picasso loads the new one.
         icon.setImageResource(0);
         Picasso.get().load(promo.iconUrl).into(icon);
      }
      // Leaves the newly inflated root as the only child.
      this.removeAllViews();
      View root = holder.root;
      this.addView(root);
      root.setOnClickListener(new NativeClickListener(0, promo, this));
      // Set as soon as the placeholder promo is shown, before any real ad arrives.
      this.loaded = true;
      g event;
      // While consent is pending, the ad waits even if a listener is already available.
      if (AdManager.consentPending) {
         event = null;
      } else {
         event = AdManager.adQualityListener;
      }
      if (event == null) {
         // Wait for consent before loading the ad.
         ConsentManager2 consentManager = AppContext.instance.consentManager;
         // Kept in consentListener so removeConsentListener and onDetachedFromWindow can
         // unregister it.
         consentManager.addObserver(this.consentListener = new ConsentCallback(this, 0));
         return;
      }
      this.loadAd(event);
   }
}
