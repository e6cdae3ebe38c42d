/*
 * Keeps one ServiceStateHolder per slot index, each bound to that slot's TelephonyManager and
 * sharing the services passed to the constructor. The main constructor builds holders for the
 * slots that sources.r() maps at that moment, stores them in taskMap, and starts a probe through
 * probeCallback for each holder whose liveness checker reports alive. getOrCreate later returns a
 * stored holder, or builds, probes and stores one for a slot that has appeared since, all under a
 * lock on taskMap. A second constructor fills the fields with integers and a string, and
 * describeRange formats two fields as a bracketed pair.
 */
package com.cyleren;

import android.telephony.TelephonyManager;

import com.garlano.ituner.media.service2.ApiLevelChecker;
import com.garlano.mytunerlib.factory.lazy.LazyValueFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskRegistry {

    /**
     * Fields are typed Object and hold either the service objects from the first constructor or
     * the integers and string from the second. Each reader casts back to the type it needs, and a
     * mismatch throws ClassCastException.
     */
    public Object sources;
    public Object players;
    public Object cloudBridgeHandler;
    public Object cloudBridge;
    public Object serviceStateDependency;
    public Object lottieHandler;
    public Object networkFeatureFlags;
    public Object cellInfoSource;
    public Object livenessChecker;
    public Object probeCallback;
    public Object sdkHelper;
    public Object executor;
    public Object secondCloudBridge;
    /**
     * In the first constructor this is a LinkedHashMap from Integer slot index to
     * ServiceStateHolder, iterated in insertion order. It is also the lock that getOrCreate holds.
     */
    public final Serializable taskMap;

    public TaskRegistry(
            coil.b sources,
            ApiLevelChecker players,
            com.facebook.appevents.cloudbridge.i cloudBridgeHandler,
            com.facebook.appevents.cloudbridge.f cloudBridge,
            ServiceStateDependency serviceStateDependency,
            com.airbnb.lottie.utils.h lottieHandler,
            NetworkFeatureFlags networkFeatureFlags,
            CellInfoSource cellInfoSource,
            LivenessChecker livenessChecker,
            ProbeCallback probeCallback,
            SdkHelper sdkHelper,
            ExecutorService executor,
            com.facebook.appevents.cloudbridge.f secondCloudBridge
    ) {
        this.sources = sources;
        this.players = players;
        this.cloudBridgeHandler = cloudBridgeHandler;
        this.cloudBridge = cloudBridge;
        this.serviceStateDependency = serviceStateDependency;
        this.lottieHandler = lottieHandler;
        this.networkFeatureFlags = networkFeatureFlags;
        this.cellInfoSource = cellInfoSource;
        this.livenessChecker = livenessChecker;
        this.probeCallback = probeCallback;
        this.sdkHelper = sdkHelper;
        this.executor = executor;
        this.secondCloudBridge = secondCloudBridge;

        this.taskMap = new LinkedHashMap<>();

        // Holders are first built into a HashMap, so their insertion into taskMap follows the
        // HashMap's iteration order rather than the source map's.
        HashMap map2 = new HashMap<>();

        // Populate for all currently available indices
        for (Object item : sources.r().entrySet()) {
            // Each source value must be a TelephonyManager. Every holder shares the same handler,
            // flags, executor and callback instances.
            Map.Entry entry = (Map.Entry) item;
            map2.put(
                    entry.getKey(),
                    new ServiceStateHolder(
                            cloudBridgeHandler, cloudBridge, (TelephonyManager) entry.getValue(),
                            players, lottieHandler, serviceStateDependency,
                            networkFeatureFlags, cellInfoSource,
                            executor, secondCloudBridge,
                            sdkHelper, probeCallback, livenessChecker));
        }

        for (Object item : map2.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // Keys must be Numbers; intValue() turns each into the Integer key that getOrCreate
            // looks up.
            int index = ((Number) entry.getKey()).intValue();
            ServiceStateHolder holder = (ServiceStateHolder) entry.getValue();

            Map map3 = (Map) this.taskMap;
            Integer intKey = index;
            map3.put(intKey, holder);

            // The holder is stored before the liveness check, so a holder that is not alive stays
            // in the map and getOrCreate later returns it without starting a probe.
            if (!holder.livenessChecker.isAlive()) {
                // Calling getClass() dereferences stateReporter, which throws NullPointerException
                // if it is null; otherwise the holder is simply skipped.
                holder.stateReporter.getClass();
                continue;
            }

            // The probe runs through probeCallback.execute, with a LazyValueFactory wrapping the
            // holder and 26 as its second argument.
            LazyValueFactory factory = new LazyValueFactory(holder, 26);
            holder.probeCallback.execute(factory);
        }
    }

    /**
     * Returns the holder for slotIndex, creating it on first request when sources.r() now has a
     * TelephonyManager for that slot. It returns null when neither the map nor the source has one.
     * For example, a slot added after construction is built here once and reused by every later
     * call.
     */
    public ServiceStateHolder getOrCreate(int slotIndex) {
        Map map = (Map) this.taskMap;
        // The lookup, creation and store all run under the map's lock, so two threads asking for
        // the same new slot build only one holder.
        synchronized (map) {
            Object obj = ((LinkedHashMap) this.taskMap).get(Integer.valueOf(slotIndex));
            ServiceStateHolder existing = (ServiceStateHolder) obj;

            if (existing == null) {
                Object telephonyManager = ((coil.b) this.sources).r().get(Integer.valueOf(slotIndex));
                TelephonyManager tm = (TelephonyManager) telephonyManager;

                if (tm != null) {
                    LivenessChecker checker = (LivenessChecker) this.livenessChecker;
                    ServiceStateHolder newTask = new ServiceStateHolder(
                            (com.facebook.appevents.cloudbridge.i) this.cloudBridgeHandler,
                            (com.facebook.appevents.cloudbridge.f) this.cloudBridge,
                            tm,
                            (ApiLevelChecker) this.players,
                            (com.airbnb.lottie.utils.h) this.lottieHandler,
                            (ServiceStateDependency) this.serviceStateDependency,
                            (NetworkFeatureFlags) this.networkFeatureFlags,
                            (CellInfoSource) this.cellInfoSource,
                            (Executor) this.executor,
                            (com.facebook.appevents.cloudbridge.f) this.secondCloudBridge,
                            (SdkHelper) this.sdkHelper,
                            (ProbeCallback) this.probeCallback,
                            checker
                    );

                    // As in the constructor, the probe starts only when the checker reports alive,
                    // and the holder is stored either way.
                    boolean alive = checker.isAlive();
                    if (alive) {
                        LazyValueFactory lazyFactory = new LazyValueFactory(newTask, 26);
                        ProbeCallback callback = (ProbeCallback) this.probeCallback;
                        callback.execute(lazyFactory);
                    }

                    Map map2 = (Map) this.taskMap;
                    Integer key = slotIndex;
                    map2.put(key, newTask);
                }
            }

            // Re-reading the map yields the new holder, the existing one, or null when no
            // TelephonyManager exists for the slot.
            Object resolved = ((LinkedHashMap) this.taskMap).get(Integer.valueOf(slotIndex));
            return (ServiceStateHolder) resolved;
        }
    }

    /**
     * Reads executor and secondCloudBridge as Strings. Each is used as is when it is non-null and
     * contains none of '[', ',' or ']', and is otherwise replaced by "-32768". For example, "10"
     * and null give the parts "10" and "-32768", which are passed with "[", "," and "]" to a
     * helper that forms the result.
     */
    public String describeRange() {
        String upperCaseValue;
        String lowerCaseValue;

        if (this.executor != null) {
            Object executorObj = this.executor;
            String localExecutor = (String) executorObj;
            // The pattern matches any string containing at least one '[', ',' or ']', since such a
            // value would clash with the bracketed format.
            boolean found = localExecutor.matches(".*[\\[,\\]].*");
            if (!found) {
                Object executorObj1 = this.executor;
                lowerCaseValue = (String) executorObj1;
            } else {
                lowerCaseValue = "-32768";
            }
        } else {
            lowerCaseValue = "-32768";
        }

        if (this.secondCloudBridge != null) {
            Object rangeObj2 = this.secondCloudBridge;
            String localRange = (String) rangeObj2;
            boolean found2 = localRange.matches(".*[\\[,\\]].*");
            if (!found2) {
                Object rangeObj3 = this.secondCloudBridge;
                upperCaseValue = (String) rangeObj3;
            } else {
                upperCaseValue = "-32768";
            }
        } else {
            upperCaseValue = "-32768";
        }

        return ads_mobile_sdk.i.m("[", lowerCaseValue, ",", upperCaseValue, "]");
    }

    /**
     * Builds an instance with no services. sdkHelper gets ResultStatus.NOT_PERFORMED's code 2 as
     * an Integer, networkFeatureFlags, cellInfoSource and livenessChecker get the three integers,
     * and taskMap holds the string.
     */
    public TaskRegistry(Integer num1, Integer num2, Integer num3, String str) {
        this.sources = null;
        this.players = null;
        this.cloudBridgeHandler = null;
        this.cloudBridge = null;
        this.serviceStateDependency = null;
        this.lottieHandler = null;
        this.networkFeatureFlags = null;
        this.cellInfoSource = null;
        this.livenessChecker = null;
        this.probeCallback = null;
        this.sdkHelper = ResultStatus.NOT_PERFORMED.getValue();
        this.executor = null;
        this.secondCloudBridge = null;
        this.networkFeatureFlags = num1;
        this.cellInfoSource = num2;
        this.livenessChecker = num3;
        this.taskMap = str;
    }

}
