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
        jSONObject.putOpt("threads_count", crashReport.threadsCount);
        jSONObject.putOpt("component", crashReport.component);
        jSONObject.putOpt("message", crashReport.message);
        jSONObject.putOpt("stacktrace", crashReport.stacktrace);
        jSONObject.putOpt("toggles", crashReport.toggles != null ? new JSONArray(crashReport.toggles) : null);
        // A null ab-test list leaves out the ab_tests key. An empty list still writes an empty
        // array.
        Iterable iterable2 = crashReport.abTests;
        if (iterable2 != null) {
            JSONArray jSONArray2 = new JSONArray();
            Iterator it = iterable2.iterator();
            while (it.hasNext()) {
                AbTestSource abTestSource = (AbTestSource) it.next();
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("id", abTestSource.id);
                jSONObject2.put("type", abTestSource.type);
                jSONObject2.put("name", abTestSource.name);
                jSONObject2.put("group", abTestSource.group);
                jSONArray2.put(jSONObject2);
            }
            jSONArray = jSONArray2;
        } else {
            jSONArray = null;
        }
        jSONObject.putOpt("ab_tests", jSONArray);
        return jSONObject;
    }

    @NotNull
    public static final CrashReport fromJson(@NotNull JSONObject jSONObject, long j) throws JSONException {
        String string = jSONObject.getString("id");
        String string2 = jSONObject.getString("type");
        long optLong = jSONObject.optLong("date", 0L);
        if (optLong > 0) {
            new Date(optLong);
        }
        long optLong2 = jSONObject.optLong("timestamp_seconds", j);
        // optString and optInt return "" and 0 for missing keys. A field that was null in toJson
        // therefore comes back as "" or 0, not null, after a round trip.
        String optString = jSONObject.optString("component");
        String optString2 = jSONObject.optString("message");
        Integer valueOf = Integer.valueOf(jSONObject.optInt("threads_count"));
        String optString3 = jSONObject.optString("stacktrace");
        Set stringSet = toStringSet(jSONObject.optJSONArray("toggles"));
        JSONArray optJSONArray = jSONObject.optJSONArray("ab_tests");
        ArrayList arrayList = null;
        if (optJSONArray != null) {
            arrayList = new ArrayList();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // Each entry must be an object with id, name and group, and one bad entry aborts
                // the whole parse. A missing type defaults to "placement".
                JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                long j2 = jSONObject2.getLong("id");
                String strOptString = jSONObject2.optString("type", "placement");
                String string3 = jSONObject2.getString("name");
                String string4 = jSONObject2.getString("group");
                arrayList.add(new AbTestSource(j2, strOptString, string3, string4));
            }
        }
        return new CrashReport(string, string2, optLong2, optString, optString2, valueOf, optString3, stringSet, arrayList);
    }

    /**
     * Returns null when the array is absent and an empty set when it has no items. Duplicate
     * strings collapse into one element.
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

    /**
     * For an out-of-range index this returns "" instead of throwing.
     */
    public static final String optStringAt(JSONArray jSONArray, int i) {
        return jSONArray.optString(i);
    }
}
