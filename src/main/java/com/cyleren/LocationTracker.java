/*
 * Tracks the device location and fans it out to registered listeners. The constructor stores
 * itself in the location source's listener field and the cache's d_3 field, then schedules a
 * TrackerTask on the executor. updateLocation drops readings without a fix, finds the name rule
 * for the coordinates (cached per "lat#lon" key), and rounds the coordinates to that rule's
 * precision or the configured default. Then, under the tracker's lock, it replaces pending handler
 * posts with a new delayed one, records lastLocation, dispatches to location listeners, optionally
 * persists the location and notifies the hub. stopIfIdle halts updates and pending posts once both
 * listener lists are empty.
 */
package com.cyleren;

import android.location.Location;
import android.os.Handler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.inmobi.media.xr;
import com.ironsource.adqualitysdk.sdk.adapters.jc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class LocationTracker implements ListenerNotifier {
    public final com.airbnb.lottie.utils.h permissions;
    public final FeatureGate gate;
    public final SdkHelper configHolder;
    public final jc indexCache;
    public final Executor executor;
    public final AdapterHub notifier;
    public final SdkHelper preferences;
    public final LocationSource locationSource;
    public final ArrayList<ResultConsumer> locationListeners;
    public final jc cache;
    public final ArrayList<ListenerNotifier> stateListeners;
    public final com.facebook.appevents.cloudbridge.f logger;
    
    /**
     * Most recently dispatched location; it starts as an empty DeviceLocation and is resent by
     * requestLastLocation when no fresh fix is available.
     */
    public DeviceLocation lastLocation;
    public final Converter2 serializer;
    
    public LocationTracker(
        ExecutorService executor,
        FusedLocationSource locationSource,
        AdapterHub notifier,
        com.airbnb.lottie.utils.h permissions,
        SdkHelper preferences,
        LocationSerializer serializer,
        jc cache,
        com.facebook.appevents.cloudbridge.f logger,
        FeatureGate gate,
        SdkHelper configHolder,
        jc indexCache,
        com.facebook.appevents.cloudbridge.i ignored) {
        this.executor = executor;
        this.locationSource = locationSource;
        this.notifier = notifier;
        this.permissions = permissions;
        this.preferences = preferences;
        this.serializer = serializer;
        this.cache = cache;
        this.logger = logger;
        this.gate = gate;
        this.configHolder = configHolder;
        this.indexCache = indexCache;
        lastLocation = new DeviceLocation();

        locationListeners = new ArrayList<>();
        stateListeners = new ArrayList<>();

        locationSource.listener = this;
        cache.d_3 = this;

        // Background work starts only after every field and both lists are set, since the task
        // receives this tracker.
        executor.execute(new TrackerTask(this, 1));
    }

    @Override
    public final void notifyListeners() {
        synchronized (stateListeners) {
            for (ListenerNotifier listener: stateListeners) {
                listener.notifyListeners();
            }
        }
    }

    /**
     * Both lists are checked under their own locks, one after the other. Only when both are empty
     * are location updates removed and the cache handler cleared; a null token removes every
     * pending callback and message.
     */
    public final void stopIfIdle() {
        boolean hasActiveListeners;

        synchronized (locationListeners) {
            hasActiveListeners = !locationListeners.isEmpty();
        }
        if (!hasActiveListeners) {
            synchronized (stateListeners) {
                hasActiveListeners = !stateListeners.isEmpty();
            }
        }

        if (!hasActiveListeners) {
            FusedLocationSource source = (FusedLocationSource) locationSource;
            com.facebook.appevents.cloudbridge.f sourceLogger = source.logger;
            FusedLocationProviderClient client = source.fusedClient;
            LocationUpdateCallback callback = source.locationCallback;
            sourceLogger.getClass();
            client.removeLocationUpdates(callback);
            Handler handler = (Handler) cache.c;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Blocks the calling thread for up to two seconds waiting for the fused provider's last known
     * location; Tasks.await throws on timeout or failure, and any exception leaves the empty
     * location in place.
     */
    public final void requestLastLocation() {
        FusedLocationSource source = (FusedLocationSource) locationSource;
        DeviceLocation location = new DeviceLocation();
        // Without location permission no request is made and the empty location is used.
        if (source.permissionChecker.isLocationPermissionGranted()) {
            try {
                com.facebook.appevents.cloudbridge.f sourceLogger = source.logger;
                FusedLocationProviderClient client = source.fusedClient;
                sourceLogger.getClass();
                Task<Location> lastLocationTask = client.getLastLocation();
                Tasks.await(lastLocationTask, 2L, TimeUnit.SECONDS);
                Location result = lastLocationTask.getResult();
                if (result != null) {
                    location = (DeviceLocation) source.locationConverter.convert(result);
                }
            } catch (Exception e) {
                // without a last known location the empty one is used
            }
        }
        synchronized (this) {
            // With no fresh fix the previous lastLocation goes through updateLocation again, and
            // if that one is empty too, updateLocation returns at once. Taking this lock here and
            // again inside updateLocation works because Java monitors are reentrant.
            updateLocation(!location.hasLocation() ? lastLocation : location);
        }
    }

    /**
     * Removing a consumer calls stopIfIdle, which halts updates if this was the last listener of
     * either kind.
     */
    public final void removeListener(ResultConsumer consumer) {
        synchronized (locationListeners) {
            locationListeners.remove(consumer);
        }
        stopIfIdle();
    }

    public final void dispatchLocation(DeviceLocation location) {
        // Consumers run while the list lock is held, so accept must not add or remove consumers,
        // which would break the iteration.
        synchronized (locationListeners) {
            for (ResultConsumer listener: locationListeners) {
                listener.accept(location);
            }
        }
    }

    /**
     * Readings without a fix are ignored entirely, so listeners never receive them from this path.
     */
    public final void updateLocation(DeviceLocation location) {
        Objects.toString(location);
        if (!location.hasLocation()) {
            return;
        }
        // Default precision from config, used when no rule matches or the matching rule's
        // precision is -1.
        int precision = ((SdkConfig) configHolder.target).config.locationConfig.decimalPrecision;
        jc index = this.indexCache;
        double latitude = location.latitude;
        double longitude = location.longitude;
        // The key joins the raw doubles, e.g. 48.85 and 2.35 give "48.85#2.35", so only exactly
        // equal coordinates share a cache entry.
        String key = latitude + "#" + longitude;
        ProbeSession probeSession = (ProbeSession) index.a_4;
        NameRule rule;
        synchronized (probeSession) {
            rule = (NameRule) ((CacheMap) probeSession.entries).get(key);
        }
        // A null lookup result sends the point through rule evaluation, and the outcome, including
        // a miss stored as null, is written back under the session lock.
        if (rule == null) {
            GeoPoint geoPoint = new GeoPoint(latitude, longitude);
            List rules = (List) ((SdkConfig) ((SdkHelper) index.b).target).config.nameRules.rules;
            if (rules.isEmpty()) {
                ProbeSession emptySession = (ProbeSession) index.a_4;
                synchronized (emptySession) {
                    ((CacheMap) emptySession.entries).put(key, null);
                }
            } else {
                ArrayList matches = new ArrayList<>();
                // a rule matches when the point lies in one of its areas and outside that area's holes
                ruleLoop:
                for (Object item : rules) {
                    NameRule candidate = (NameRule) item;
                    for (String name : candidate.names) {
                        // Rule names are lower-cased with Locale.ROOT before the lookup, so a name
                        // matches only a lower-case key in the areas map.
                        Map areasByName = (Map) ((kotlin.Lazy) index.d_3).getValue();
                        List areas = (List) areasByName.get(name.toLowerCase(Locale.ROOT));
                        if (areas != null && !areas.isEmpty()) {
                            areaLoop:
                            for (PolygonArea area : (List<PolygonArea>) areas) {
                                if (!jc.p(geoPoint, area.outline)) {
                                    continue;
                                }
                                ArrayList holes = area.holes;
                                if (!holes.isEmpty()) {
                                    for (List hole : (ArrayList<List>) holes) {
                                        if (jc.p(geoPoint, hole)) {
                                            continue areaLoop;
                                        }
                                    }
                                }
                                matches.add(candidate);
                                // Jumping to the next rule adds each rule at most once, even when
                                // several of its names or areas contain the point.
                                continue ruleLoop;
                            }
                        }
                    }
                }
                if (!matches.isEmpty()) {
                    // Picks the matching rule with the smallest decimalPrecision, and ties keep
                    // the earliest. Example: precisions 3, 1, 1 select the second rule.
                    Iterator iterator = matches.iterator();
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    Object best = iterator.next();
                    if (iterator.hasNext()) {
                        int bestPrecision = ((NameRule) best).decimalPrecision;
                        do {
                            Object next = iterator.next();
                            int nextPrecision = ((NameRule) next).decimalPrecision;
                            if (bestPrecision > nextPrecision) {
                                best = next;
                                bestPrecision = nextPrecision;
                            }
                        } while (iterator.hasNext());
                    }
                    rule = (NameRule) best;
                    Objects.toString(rule);
                    ProbeSession matchSession = (ProbeSession) index.a_4;
                    synchronized (matchSession) {
                        ((CacheMap) matchSession.entries).put(key, rule);
                    }
                } else {
                    ProbeSession missSession = (ProbeSession) index.a_4;
                    synchronized (missSession) {
                        ((CacheMap) missSession.entries).put(key, null);
                    }
                }
            }
        } else {
            rule.toString();
        }
        Objects.toString(rule);
        // A missing rule or a rule precision of -1 falls back to the configured precision; if that
        // is also negative, the coordinates are left unrounded.
        int rulePrecision = rule != null ? rule.decimalPrecision : -1;
        if (rulePrecision == -1) {
            rulePrecision = precision;
        }
        if (rulePrecision > -1) {
            // Building the BigDecimal from the decimal string instead of the double avoids
            // binary-fraction digits, so HALF_UP rounds the printed value: 48.8565 at precision 3
            // becomes 48.857.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(location.latitude));
            RoundingMode roundingMode = RoundingMode.HALF_UP;
            BigDecimal scaledLatitude = bigDecimal.setScale(rulePrecision, roundingMode);
            BigDecimal scaledLongitude = new BigDecimal(String.valueOf(location.longitude)).setScale(rulePrecision, roundingMode);
            double a = scaledLatitude.doubleValue();
            double b = scaledLongitude.doubleValue();
            int c = 32764;
            location = DeviceLocation.copy(location, a, b, c);
        }

        // broadcast location
        synchronized (this) {
            jc locationCache = this.cache;
            locationCache.getClass();

            Handler handler = (Handler) locationCache.c;
            // Clearing the handler before posting restarts the delay on each update, so only the
            // newest location's post stays pending for updateDelayMs.
            handler.removeCallbacksAndMessages(null);
            Handler handler2 = (Handler) locationCache.c;
            handler2.postDelayed(new xr(16, location, locationCache),
                    ((SdkConfig) ((SdkHelper) locationCache.b).target).config.locationConfig.updateDelayMs);

            if (!location.hasLocation()) {
                location = this.lastLocation;
            }

            this.lastLocation = location;

            dispatchLocation(location);

            // Persistence runs only when the gate is enabled and after listeners were notified; a
            // serialization or save failure is swallowed without affecting dispatch.
            if (gate.isEnabled()) {
                try {
                    String cache = (String) this.serializer.convert(location);
                    this.preferences.saveString("key_last_location", cache);
                } catch (Exception ex) {
                    Objects.toString(location);
                    logger.getClass();
                }
            }

            // The hub is notified last, once lastLocation and any saved copy are up to date.
            notifier.refreshLocationSettings();
        }
    }
}
