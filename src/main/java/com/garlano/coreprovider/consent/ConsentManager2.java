/*
 * Holds the consent state shared by the manager: a listener queue and a state number guarded by a
 * lock, plus persisted consent and its observers. State 1 is the start, the subclass's
 * requestConsentUpdate moves it to 2, and flushListeners sets 3 after a successful update or 4
 * after a failed one, handing the result to each queued listener and emptying the queue.
 * whenConsentReady either queues a listener or, once a result exists, posts its callbacks to the
 * main thread.
 */
package com.garlano.coreprovider.consent;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.garlano.coreprovider.consent.listeners.ConsentListener;
import com.garlano.coreprovider.consent.listeners.ConsentListener2;
import com.garlano.coreprovider.preferences.ConsentPreferences;
import com.garlano.ituner.AppContext;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public abstract class ConsentManager2 {

    @NotNull
    public static final ConsentCompanion Companion = new ConsentCompanion();
    /**
     * Overwritten by every constructor call, so it points at the most recently built manager.
     */
    public static GoogleConsentManager instance;
    public final AppContext context;
    public final List observers;
    public final Object lock;
    public final ArrayList pendingListeners;
    /**
     * Volatile so reads outside the lock see the latest value; after construction it is written
     * only under the lock, in flushListeners and in the subclass.
     */
    public volatile int consentState;
    public final Lazy preferences;

    public abstract boolean canRequestAds();

    public abstract void showConsentForm(Activity activity, boolean canShowIfNotRequired);

    public ConsentManager2(AppContext context) {
        this.context = context;
        Companion.getClass();
        // The cast makes GoogleConsentManager the only subclass that can be built; any other
        // throws ClassCastException here.
        instance = (GoogleConsentManager) this;
        this.observers = new ArrayList();
        this.lock = new Object();
        this.pendingListeners = new ArrayList();
        this.consentState = 1;
        this.preferences = LazyKt.lazy(() -> new ConsentPreferences(this.context));
    }

    public abstract boolean isConsentRequired();

    public final void addObserver(ConsentListener observer) {
        this.observers.add(observer);
    }

    public final void persistConsent(boolean canRequestAds) {
        ConsentPreferences consentPreferences = (ConsentPreferences) this.preferences.getValue();
        SharedPreferences sharedPreferences = consentPreferences.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(consentPreferences.consentKey, canRequestAds);
            edit.apply();
        }
        // Observers are notified on the main thread from a copy of the list, so an observer that
        // registers another during its callback does not disturb the loop.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConsentListener observer : new ArrayList<ConsentListener>(this.observers)) {
                observer.applyConsent(canRequestAds);
            }
        });
    }

    public final Boolean getStoredConsent() {
        int consentStatus = ((GoogleConsentManager) this).getConsentInformation().getConsentStatus();
        // Returns non-null only for status 1, the one status where the subclass's
        // isConsentRequired is false; the stored flag, defaulting to true, is then returned
        // negated, so a stored true gives false and a missing key also gives false.
        if (consentStatus != 0) {
            if (consentStatus == 1 || consentStatus == 2 || consentStatus == 3) {
                boolean storedValue = true;
                if (!isConsentRequired()) {
                    ConsentPreferences consentPreferences = (ConsentPreferences) this.preferences.getValue();
                    SharedPreferences sharedPreferences = consentPreferences.prefs;
                    if (sharedPreferences != null) {
                        storedValue = sharedPreferences.getBoolean(consentPreferences.consentKey, true);
                    }
                    return Boolean.valueOf(!storedValue);
                }
                return null;
            }
            return null;
        }
        return null;
    }

    public final void flushListeners(boolean granted, boolean isConsentRequired) {
        boolean consentRequired = isConsentRequired();
        synchronized (this.lock) {
            // State is set before the listeners run, so a callback that calls whenConsentReady
            // sees 3 or 4 and is posted instead of queued, and the reentrant lock does not block
            // it.
            this.consentState = granted ? 3 : 4;
            for (ConsentListener2 listener : (ArrayList<ConsentListener2>) this.pendingListeners) {
                // The second argument is the manager's own isConsentRequired value and the third
                // is the caller's flag.
                listener.onConsentResult(granted, consentRequired, isConsentRequired);
            }
            this.pendingListeners.clear();
        }
    }

    public final void whenConsentReady(ConsentListener2 consentListener2) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        synchronized (this.lock) {
            // States 1 to 4 become 0 to 3. At state 1 the listener only waits in the queue; at 2
            // it is also posted onReady; at 3 it is posted onReady and then a granted result; at 4
            // onReady without error capture and then a denied result, each pair in that order on
            // the main looper.
            int y = this.consentState - 1;
            if (y != 0) {
                if (y != 1) {
                    if (y != 2) {
                        if (y != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                        mainHandler.post(new ConsentRunnable(consentListener2));
                        boolean isConsentRequired = isConsentRequired();
                        mainHandler.post(() -> consentListener2.onConsentResult(false, isConsentRequired, false));
                    } else {
                        mainHandler.post(new ConsentRunnable(this, consentListener2, 1));
                        boolean isConsentRequired = isConsentRequired();
                        boolean canRequestAds = canRequestAds();
                        mainHandler.post(new ConsentNotifier(consentListener2, isConsentRequired, canRequestAds));
                    }
                } else {
                    this.pendingListeners.add(consentListener2);
                    mainHandler.post(new ConsentRunnable(this, consentListener2, 0));
                }
            } else {
                this.pendingListeners.add(consentListener2);
            }
        }
    }
}
