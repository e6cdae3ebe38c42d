/*
 * Converts crash reports, with their feature toggles and A/B test entries, to and from JSON
 * objects. Writing omits null optional fields. Reading fills absent text fields with empty strings
 * and threads_count with 0, so a round trip does not restore nulls.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReportJson {
    @NotNull
    public static final JSONObject toJson(@NotNull CrashReport crashReport) throws JSONException {
        JSONArray jSONArray;
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", crashReport.id);
        jSONObject.put("timestamp_seconds", crashReport.timestampSeconds);
        jSONObject.put("type", crashReport.type);
        // putOpt skips null values, so a missing optional field produces no key at all rather than
        // a JSON null.
        jSONObject.putOpt("threads_count", crashReport.threadsCount);
        jSONObject.putOpt("component", crashReport.component);
        jSONObject.putOpt("message", crashReport.message);
        jSONObject.putOpt("stacktrace", crashReport.stacktrace);
        jSONObject.putOpt("toggles", crashReport.toggles != null ? new JSONArray(crashReport.toggles) : null);
        Iterable abTests = crashReport.abTests;
        if (abTests != null) {
            // Each A/B test becomes an object with id, type, name and group, and the iteration
            // order of the source is kept in the array.
            JSONArray abTestsArray = new JSONArray();
            Iterator it = abTests.iterator();
            while (it.hasNext()) {
                AbTestSource abTestSource = (AbTestSource) it.next();
                JSONObject abTestJson = new JSONObject();
                abTestJson.put("id", abTestSource.id);
                abTestJson.put("type", abTestSource.type);
                abTestJson.put("name", abTestSource.name);
                abTestJson.put("group", abTestSource.group);
                abTestsArray.put(abTestJson);
            }
            jSONArray = abTestsArray;
        } else {
            jSONArray = null;
        }
        jSONObject.putOpt("ab_tests", jSONArray);
        return jSONObject;
    }

    @NotNull
    public static final CrashReport fromJson(@NotNull JSONObject jSONObject, long j) throws JSONException {
        // id and type are required: getString throws JSONException if either is missing.
        String id = jSONObject.getString("id");
        String type = jSONObject.getString("type");
        long optLong = jSONObject.optLong("date", 0L);
        if (optLong > 0) {
            new Date(optLong);
        }
        // A report without timestamp_seconds takes the caller-supplied fallback j.
        long timestampSeconds = jSONObject.optLong("timestamp_seconds", j);
        String component = jSONObject.optString("component");
        String message = jSONObject.optString("message");
        // optInt yields 0 for an absent key, so threadsCount is never null after reading.
        Integer valueOf = Integer.valueOf(jSONObject.optInt("threads_count"));
        String stacktrace = jSONObject.optString("stacktrace");
        Set stringSet = toStringSet(jSONObject.optJSONArray("toggles"));
        JSONArray optJSONArray = jSONObject.optJSONArray("ab_tests");
        ArrayList arrayList = null;
        // An absent ab_tests key gives a null list, while an empty array gives an empty list.
        if (optJSONArray != null) {
            arrayList = new ArrayList();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject abTestJson = optJSONArray.getJSONObject(i);
                long abTestId = abTestJson.getLong("id");
                // Only type has a default, "placement"; a missing id, name or group throws
                // JSONException and aborts the whole read.
                String abTestType = abTestJson.optString("type", "placement");
                String name = abTestJson.getString("name");
                String group = abTestJson.getString("group");
                arrayList.add(new AbTestSource(abTestId, abTestType, name, group));
            }
        }
        return new CrashReport(id, type, timestampSeconds, component, message, valueOf, stacktrace, stringSet, arrayList);
    }

    /**
     * Returns null for a null array. Otherwise it maps each index from 0 to length minus 1 through
     * the transform object and collects the results into a set, so duplicates collapse and
     * first-seen order is kept.
     */
    public static final Set<String> toStringSet(JSONArray jSONArray) {
        if (jSONArray == null) {
            return null;
        }
        kotlin.ranges.IntRange indices = kotlin.ranges.RangesKt.until(0, jSONArray.length());
        kotlin.sequences.Sequence<Integer> indexSequence = kotlin.collections.CollectionsKt.asSequence(indices);
        com.moloco.sdk.internal.publisher.d0 transform = new com.moloco.sdk.internal.publisher.d0(jSONArray, 29);
        return kotlin.sequences.SequencesKt.toSet(kotlin.sequences.SequencesKt.map(indexSequence, (kotlin.jvm.functions.Function1) transform));
    }

    public static final String optStringAt(JSONArray jSONArray, int i) {
        // optString returns an empty string when the index holds no value.
        return jSONArray.optString(i);
    }
}
