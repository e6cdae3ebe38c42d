/*
 * Gathers Android Location fixes from a location-update Intent, screens them and converts them
 * into the app's record and cache types. Fixes are read from three sources in order: a fused
 * LocationResult, a "locations" Parcelable array on API 31+, and a single "location" extra.
 * isValidLocation is the strict gate behind getLatestLocation, filterValidLocations and
 * getFreshLocation. getValidLocationsFromIntent, toLocationRecord and the entity converters only
 * reject mock fixes, and toLocationRecord also rejects exact (0, 0).
 */
package com.garlano.ituner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Parcelable;

import com.garlano.mytunerlib.data.api.models.location.request.LocationRecord;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.pellatec.truth.GeoTruthController;
import de.pellatec.truth.LocationTracker;
import de.pellatec.truth.NotInitializedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public abstract class LocationUtils {

    /**
     * Returns the valid fix with the greatest getTime(), or null when the Intent holds none.
     * Example: valid fixes at times 1000, 3000 and 3000 yield the first one at 3000, since only a
     * strictly newer time replaces the pick.
     */
    public static final Location getLatestLocation(Intent intent) {
        ArrayList locations = new ArrayList();

        // 1. Priorité à LocationResult
        if (LocationResult.hasResult(intent)) {
            LocationResult result = LocationResult.extractResult(intent);
            // A null extraction gives an empty list, and nulls are dropped first because
            // isValidLocation dereferences each element.
            List locationsFromResult = result == null
                    ? CollectionsKt.emptyList()
                    : LocationUtils.filterValidLocations(
                            CollectionsKt.filterNotNull(result.getLocations()));
            locations.addAll(locationsFromResult);
        }

        // 2. Fallback API Android 12+ avec Intent.extra("locations")
        if (Build.VERSION.SDK_INT >= 31 && intent.hasExtra("locations")) {
            // API 33+ uses the typed overload and older levels the untyped one. A missing array
            // becomes empty so that addAll never receives null.
            Parcelable[] locationsFromExtra = Build.VERSION.SDK_INT >= 33
                    ? intent.getParcelableArrayExtra("locations", Location.class)
                    : intent.getParcelableArrayExtra("locations");
            if (locationsFromExtra == null) {
                locationsFromExtra = new Location[0];
            }
            java.util.Collections.addAll(locations, locationsFromExtra);
        }

        // 3. Fallback : Intent.extra("location")
        if (intent.hasExtra("location")) {
            Location fromExtra = Build.VERSION.SDK_INT >= 33
                    ? intent.getParcelableExtra("location", Location.class)
                    : intent.getParcelableExtra("location");
            locations.addAll(CollectionsKt.listOfNotNull(fromExtra));
        }

        // On garde seulement les localisations "valides", puis on prend la plus récente
        Iterator iterator = LocationUtils.filterValidLocations(CollectionsKt.toList(locations)).iterator();
        Location latest = null;
        if (iterator.hasNext()) {
            latest = (Location) iterator.next();
            long latestTime = latest.getTime();
            while (iterator.hasNext()) {
                Location candidate = (Location) iterator.next();
                long candidateTime = candidate.getTime();
                if (latestTime < candidateTime) {
                    latest = candidate;
                    latestTime = candidateTime;
                }
            }
        }
        return latest;
    }

    /**
     * Keeps the elements that pass isValidLocation, in input order. The list must hold non-null
     * Location objects, and empty input gives an empty ArrayList.
     */
    public static final ArrayList filterValidLocations(List locations) {
        ArrayList validLocations = new ArrayList();
        Iterator iterator = locations.iterator();

        while (iterator.hasNext()) {
            Location it = (Location) iterator.next();
            Location validLocationOrNull = LocationUtils.isValidLocation(it) ? it : null;
            if (validLocationOrNull != null) {
                validLocations.add(validLocationOrNull);
            }
        }

        return validLocations;
    }

    /**
     * Looks up this app's own PackageInfo with no flags, using the PackageInfoFlags overload on
     * API 33+. NameNotFoundException reaches the caller.
     */
    public static final PackageInfo getPackageInfo2(AppContext appContext)
            throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= 33) {
            return appContext
                    .getPackageManager()
                    .getPackageInfo(
                            appContext.getPackageName(),
                            PackageManager.PackageInfoFlags.of(0));
        }

        return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
    }

    /**
     * Returns the fix only if it is valid and younger than maxAgeMs, otherwise null. The tighter
     * of this limit and the cached age limit wins: with maxAgeMs 60000, a 90-second-old fix is
     * rejected even though the default 180000 ms limit would accept it.
     */
    public static final Location getFreshLocation(Location location, long maxAgeMs) {
        boolean isFreshLocation = LocationUtils.isValidLocation(location) && System.currentTimeMillis() - location.getTime() < maxAgeMs;
        return isFreshLocation ? location : null;
    }

    // Validation multi-critères : coordonnées, mock, précision puis âge
    public static final boolean isValidLocation(Location location) {
        if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
            return false;
        }
        if (!(Build.VERSION.SDK_INT >= 31 ? !location.isMock() : !location.isFromMockProvider())) {
            return false; // rejette explicitement les locations mockées
        }

        Object value;
        // Reads the accuracy limit from GeoTruthController.getInstance(). A null controller or any throwable is captured as a
        // value and replaced by the 1000 m default.
        try {
            LocationTracker controller = GeoTruthController.getInstance();
            if (controller == null) {
                throw new NotInitializedException();
            }

            value = controller.getCache().maxAccuracy;
        } catch (Throwable throwable) {
            value = null;
        }

        // The cached value is read as a Number, so any numeric type works. A cached 50 gives a 50
        // m limit, and no cache gives 1000 m.
        Float maxAcc = Float.valueOf(
                value == null ? 1000.0F : ((Number) value).floatValue());

        // A fix without accuracy is rejected, and the limit is inclusive: with 1000 m, accuracy
        // 1000 passes and 1000.5 fails.
        if (!(location.hasAccuracy() && location.getAccuracy() <= maxAcc)) {
            return false;
        }

        // The age limit is read the same way, falling back to 180000 ms (three minutes).
        Object maxAge;
        try {
            LocationTracker controller = GeoTruthController.getInstance();
            if (controller == null) {
                throw new NotInitializedException();
            }

            maxAge = controller.getCache().maxLocationAge;
        } catch (Throwable throwable) {
            maxAge = null;
        }

        Long maxAgeMs = Long.valueOf(
                maxAge == null ? 180000L : ((Number) maxAge).longValue());

        // The comparison is strict, so a fix exactly 180000 ms old fails under the default. A time
        // ahead of the clock gives a negative age, which passes.
        return System.currentTimeMillis() - location.getTime() < maxAgeMs;
    }

    /**
     * Returns null for mock fixes and for exact (0, 0); accuracy and age are not checked here.
     */
    public static final LocationRecord toLocationRecord(Location location) {
        if (LocationUtils.isMockLocation(location)) {
            return null;
        }
        if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) return null;

        // The first two values are coordinates rounded to two decimals by Math.rint, which rounds
        // halves to even: 48.8566 becomes 4885.66, then 4886, then 48.86, while 0.125 becomes
        // 12.5, then 12, then 0.12. The full-precision coordinates follow.
        return new LocationRecord(
                Math.rint(location.getLatitude() * 100) / 100,
                Math.rint(location.getLongitude() * 100) / 100,
                location.getTime(),
                location.getLatitude(),
                location.getLongitude(),
                location.hasAccuracy() ? Float.valueOf(location.getAccuracy()) : null
        );
    }

    /**
     * Uses the same version split as getPackageInfo2, but for any package and flags; on API 33+
     * the int flags are widened to long.
     */
    public static final PackageInfo getPackageInfoCompat(
            PackageManager packageManager, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= 33) {
            return packageManager.getPackageInfo(
                    packageName, PackageManager.PackageInfoFlags.of((long) flags));
        }

        return packageManager.getPackageInfo(packageName, flags);
    }

    /**
     * Mock fixes give null. Each optional field is null when its has* method reports it absent,
     * rather than taking the Location's default value, and a null provider is stored as an empty
     * string.
     */
    public static final com.garlano.mytunerlib.scan.CachedItem toLocationEntity(Location location, long cachedAt) {
        if (isMockLocation(location)) {
            return null;
        }

        String provider = location.getProvider();
        if (provider == null) {
            provider = "";
        }
        return new com.garlano.mytunerlib.scan.CachedItem(
                0L,
                cachedAt,
                location.getTime(),
                location.getLatitude(),
                location.getLongitude(),
                provider,
                location.hasAltitude() ? Double.valueOf(location.getAltitude()) : null,
                location.hasBearing() ? Float.valueOf(location.getBearing()) : null,
                location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null,
                location.hasAccuracy() ? Float.valueOf(location.getAccuracy()) : null,
                location.hasVerticalAccuracy() ? Float.valueOf(location.getVerticalAccuracyMeters()) : null,
                false
        );
    }

    /**
     * Reads the same three Intent sources as getLatestLocation but drops only mock fixes.
     * Accuracy, age and (0, 0) go unchecked, duplicates stay, and the order is source order, not
     * time order.
     */
    public static final ArrayList getValidLocationsFromIntent(Intent intent) {
        ArrayList locations = new ArrayList();
        if (LocationResult.hasResult(intent)) {
            LocationResult lr = LocationResult.extractResult(intent);
            Iterable iterable = lr == null ? (Iterable) CollectionsKt.emptyList() : (Iterable) CollectionsKt.filterNotNull(lr.getLocations());
            Collection nonMockLocations = new ArrayList();
            Iterator it = iterable.iterator();
            Object element;
            while (it.hasNext()) {
                element = it.next();
                Location candidate = (Location) element;
                Location location = !isMockLocation(candidate) ? candidate : null;
                if (location != null) {
                    nonMockLocations.add(location);
                }
            }
            locations.addAll((List) nonMockLocations);
        }

        if (Build.VERSION.SDK_INT >= 31 && intent.hasExtra("locations")) {
            Parcelable[] extraLocations = Build.VERSION.SDK_INT >= 33 ?
                    intent.getParcelableArrayExtra("locations", Location.class) :
                    intent.getParcelableArrayExtra("locations");
            java.util.Collections.addAll(locations, extraLocations != null ? extraLocations : new Location[0]);
        }

        if (intent.hasExtra("location")) {
            Location location = Build.VERSION.SDK_INT >= 33 ?
                    intent.getParcelableExtra("location", Location.class) :
                    intent.getParcelableExtra("location");
            locations.addAll(CollectionsKt.listOfNotNull(location));
        }

        // The mock filter runs again over everything, so both extras are screened too.
        Iterable allLocations = CollectionsKt.toList(locations);
        Collection validLocations = new ArrayList();
        Iterator iterator = allLocations.iterator();
        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            Location location = (Location) element;
            location = !isMockLocation(location) ? location : null;
            if (location != null) {
                validLocations.add(location);
            }
        }
        return (ArrayList) validLocations;
    }

    /**
     * Skips null and mock elements, and a null list returns an empty list.
     */
    public static final List toLocationEntities(List locations) {
        if (locations == null) return CollectionsKt.emptyList();
        // One timestamp is taken before the loop, so every entity from a single call shares the
        // same cachedAt.
        long now = System.currentTimeMillis();
        ArrayList entities = new ArrayList();
        for (Object item : locations) {
            Location it = (Location) item;
            Location filtered = it != null ? !isMockLocation(it) ? it : null : null;
            com.garlano.mytunerlib.scan.CachedItem entity = filtered != null ? toLocationEntity(filtered, now) : null;
            if (entity != null) {
                entities.add(entity);
            }
        }
        return entities;
    }

    public static final boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static final boolean isMockLocation(Location location) {
        return Build.VERSION.SDK_INT >= 31 ? location.isMock() : location.isFromMockProvider();
    }

    /**
     * Sends any Throwable, including Errors, to FirebaseCrashlytics instead of rethrowing, so the
     * caller gets no sign of failure.
     */
    public static final void runSafely(Function0 block) {
        try {
            block.invoke();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
