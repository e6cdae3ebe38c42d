/*
 * A single Function1 whose branch is picked by variant. Variant 0 turns the INIT_MONEDATA_SDK
 * remote-config value into a MonedataConfig, then checks it in a fixed order against Wi-Fi, the
 * session count in intValue, this month's starts and the zapping count in longValue. The first
 * failing check yields a StopReason and stops the Wavebrook SDK, while passing every check yields
 * an AutoPlayFlowState that sets per-adapter flags, records one more start for the month and
 * starts the SDK. Variant 1 prunes impression_details and any other variant prunes
 * waterfall_results, with intValue as the number of rows to keep and longValue as the oldest
 * timestamp kept.
 */
package com.garlano.monedata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.wavebrook.Wavebrook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MonedataStopCheckTask implements Function1 {
    // selects which of the merged lambdas this instance runs
    public final int variant;
    public final int intValue;
    public final long longValue;

    /**
     * Builds the remote-config check: intValue is compared with minSessionCountToStart and
     * longValue with maxZappingsPerMonth.
     */
    public MonedataStopCheckTask(int intValue, long longValue) {
        this.variant = 0;
        this.intValue = intValue;
        this.longValue = longValue;
    }

    /**
     * The long comes first here, unlike in the other constructor. Variant 1 selects
     * impression_details pruning and any other nonzero value waterfall_results; 0 gives the config
     * check.
     */
    public MonedataStopCheckTask(long longValue, int intValue, int variant) {
        this.variant = variant;
        this.longValue = longValue;
        this.intValue = intValue;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.variant) {
                case 0: {
                    ((Boolean) obj).getClass();
                    Timber.Tree tree = Timber.Forest;
                    Wavebrook.isReady();
                    Wavebrook.isStarted();
                    Wavebrook.isInitialized();
                    tree.getClass();
                    try {
                        Wavebrook.isReady();
                        Objects.toString(Wavebrook.getFoundAdapters());
                    } catch (Exception unused) {
                        Timber.Forest.getClass();
                    }
                    // Background location is switched off on every run, before the config is read,
                    // whatever the outcome.
                    Wavebrook.enableBackgroundLocation(org.jsoup.helper.b.a_4, Boolean.FALSE);
                    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                    Map<String, FirebaseRemoteConfigValue> all = remoteConfig.getAll();
                    FirebaseRemoteConfigValue value = remoteConfig.getValue("INIT_MONEDATA_SDK");
                    // getAll tells a missing key apart from one that getValue would still answer
                    // with a default value.
                    boolean hasKey = all.containsKey("INIT_MONEDATA_SDK");
                    // This empty list is the default disabled-adapter list and also the adapter
                    // list used if the SDK lookup below throws.
                    List adapters = Collections.emptyList();
                    MonedataConfig config;
                    // only a value fetched from the server (source 2) is used
                    if (hasKey && value.getSource() == 2) {
                        String json = value.asString();
                        JSONObject object;
                        // A value that is not a JSON object, such as true, leaves object null and
                        // sends control to the plain-boolean branch.
                        try {
                            object = new JSONObject(json);
                        } catch (Throwable t) {
                            object = null;
                        }
                        if (object != null) {
                            JSONArray array = object.optJSONArray("disabledAdapters");
                            List disabledList;
                            if (array != null) {
                                ArrayList names = new ArrayList<>(array.length());
                                for (int index = 0; index < array.length(); index++) {
                                    names.add(array.getString(index));
                                }
                                disabledList = names;
                            } else {
                                disabledList = adapters;
                            }
                            // Absent keys default to SDK off, no Wi-Fi restriction, two sessions
                            // needed and 0 for both monthly limits, which the checks below treat
                            // as no limit.
                            config = new MonedataConfig(object.optBoolean("sdkEnabled", false),
                                    object.optBoolean("startWifiOnly", false),
                                    object.optInt("minSessionCountToStart", 2),
                                    object.optInt("maxStartsPerMonth", 0), object.optInt("maxZappingsPerMonth", 0),
                                    disabledList);
                        } else {
                            // a plain boolean value only switches the SDK on or off
                            config = new MonedataConfig(value.asBoolean(), false, 2, 0, 0, adapters);
                        }
                    } else {
                        // Without a server-fetched value the state is SessionFlowState, and the
                        // SDK is neither started nor stopped.
                        config = null;
                    }
                    Object state;
                    if (config == null) {
                        Timber.Forest.getClass();
                        state = SessionFlowState.INSTANCE;
                    } else {
                        Object disabledAdapters = config.disabledAdapters;
                        MonthlyData monthlyData = org.jsoup.helper.b.e();
                        Timber.Tree configTree = Timber.Forest;
                        Objects.toString(disabledAdapters);
                        configTree.getClass();
                        Object systemService = org.jsoup.helper.b.a_4.getSystemService("connectivity");
                        // A missing connectivity service, no active network or no capabilities all
                        // count as not on Wi-Fi.
                        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                        boolean onWifi;
                        Network activeNetwork;
                        NetworkCapabilities networkCapabilities;
                        if (connectivityManager != null && (activeNetwork = connectivityManager.getActiveNetwork()) != null
                                && (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) != null) {
                            // transport 1 is Wi-Fi
                            onWifi = networkCapabilities.hasTransport(1);
                        } else {
                            onWifi = false;
                        }
                        int maxStarts = config.maxStartsPerMonth;
                        // Starts must stay strictly below the limit: with maxStartsPerMonth 3, a
                        // count of 3 stops with reason 4.
                        boolean belowStartLimit = maxStarts <= 0 || monthlyData.startsCount < maxStarts;
                        int maxZappings = config.maxZappingsPerMonth;
                        // The zapping count may equal the limit: with maxZappingsPerMonth 10,
                        // longValue 10 passes and 11 stops with reason 5.
                        boolean belowZappingLimit = maxZappings <= 0 || this.longValue <= maxZappings;
                        // The first failing check wins, so a disabled SDK while off Wi-Fi reports
                        // reason 1, not 2; codes match the names StopReason.toString prints.
                        if (!config.sdkEnabled) {
                            state = new StopReason(1);
                        } else if (config.startWifiOnly && !onWifi) {
                            state = new StopReason(2);
                        } else if (this.intValue < config.minSessionCountToStart) {
                            state = new StopReason(3);
                        } else if (!belowStartLimit) {
                            state = new StopReason(4);
                        } else if (!belowZappingLimit) {
                            state = new StopReason(5);
                        } else {
                            state = new AutoPlayFlowState((List) disabledAdapters);
                        }
                    }
                    // Any state other than SessionFlowState, StopReason or AutoPlayFlowState
                    // throws NoWhenBranchMatchedException.
                    if (!(state instanceof SessionFlowState)) {
                        if (state instanceof StopReason) {
                            Timber.Forest.getClass();
                            Wavebrook.stop(org.jsoup.helper.b.a_4);
                        } else {
                            if (!(state instanceof AutoPlayFlowState)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            Timber.Tree startTree = Timber.Forest;
                            Objects.toString(((AutoPlayFlowState) state).disabledAdapters);
                            startTree.getClass();
                            // If the lookup throws, adapters stays empty and no adapter flag is
                            // set.
                            try {
                                adapters = Wavebrook.getFoundAdapters();
                            } catch (Exception unused) {
                                Timber.Forest.getClass();
                            }
                            // Each found adapter is set explicitly, true when listed as disabled
                            // and false otherwise, so adapters taken off the list are switched
                            // back on; a failure for one adapter does not stop the loop.
                            for (String adapter : (List<String>) adapters) {
                                try {
                                    boolean disable = ((AutoPlayFlowState) state).disabledAdapters.contains(adapter);
                                    Timber.Forest.getClass();
                                    Wavebrook.disableAdapter(org.jsoup.helper.b.a_4, adapter, disable);
                                } catch (Exception unused) {
                                    Timber.Forest.getClass();
                                }
                            }
                            // The start count obtained here is stored plus one with its month id
                            // before start is called, so a count of 2 becomes 3; apply writes in
                            // the background.
                            MonthlyData currentMonth = org.jsoup.helper.b.e();
                            org.jsoup.helper.b.a_4.getSharedPreferences("monedata_wrapper_prefs", Context.MODE_PRIVATE).edit().putInt("month_id", currentMonth.monthId).putInt("monthly_starts_count", currentMonth.startsCount + 1).apply();
                            Wavebrook.start(org.jsoup.helper.b.a_4);
                        }
                    }
                    return Unit.INSTANCE;
                }
                // Keeps the newest intValue rows stamped at or after longValue and deletes the
                // rest, including every older row: with limit 100 and 150 recent rows, the 50
                // oldest recent rows go as well.
                case 1: {
                    int limit = this.intValue;
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    return deleteOlderRows("delete from  impression_details \n                        where id NOT IN (\n                            select id from impression_details \n                            where timestamp >= ?\n                            order by timestamp desc limit ?)",
                            this.longValue, limit, connection);
                }
                // The same pruning rule, applied to waterfall_results.
                default: {
                    int limit = this.intValue;
                    SQLiteConnection connection2 = (SQLiteConnection) obj;
                    return deleteOlderRows("delete from  waterfall_results \n                        where id NOT IN (\n                            select id from waterfall_results \n                            where timestamp >= ?\n                            order by timestamp desc limit ?)",
                            this.longValue, limit, connection2);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // binds the cutoff timestamp and the row limit to the prune statement and runs it
    private static Unit deleteOlderRows(String sql, long timestamp, int limit, SQLiteConnection connection) {
        // try-with-resources closes the statement even when step throws. Indexes start at 1 and
        // follow the placeholders, timestamp first, then the limit widened to long.
        try (SQLiteStatement statement = connection.prepare(sql)) {
            statement.bindLong(1, timestamp);
            statement.bindLong(2, limit);
            statement.step();
        }
        return Unit.INSTANCE;
    }

    // rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged and the method
        // never returns; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
