/*
 * Turns a JSON schedule document into a LocalPushNotificationSpec that maps each recognised
 * category to its schedules. Each schedule holds a day, a minute offset and a list of pushes. Any
 * schema_version other than 1 yields the empty spec. Most bad entries are skipped silently, but
 * invalid JSON, or a non-object inside a schedules or pushes array, throws JSONException.
 */
package com.tordato.countryradios.localpushes.spec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushScheduleJsonParser {
    /**
     * Top-level keys that are skipped before the category lookup.
     */
    public static final Set<String> reservedKeys = Collections.singleton("schema_version");

    public static LocalPushNotificationSpec parseSchedules(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // A missing or non-numeric version reads as -1, so only a version of 1 passes. For
        // example, "schema_version": 2 returns EMPTY without reading any category.
        if (root.optInt("schema_version", -1) != 1) {
            return LocalPushNotificationSpec.EMPTY;
        }
        // Categories are stored in the order root.keys() returns them. If two keys resolve to the
        // same category, the later key's list replaces the earlier one.
        Map<LocalPushCategory, List<LocalPushNotificationSchedule>> schedulesByCategory = new LinkedHashMap<>();
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (reservedKeys.contains(key)) {
                continue;
            }
            // Keys of no LocalPushCategory are skipped, as are values that are neither array nor
            // object.
            LocalPushCategory category = LocalPushCategory.getCategory(key);
            if (category == null) {
                continue;
            }
            Object value = root.get(key);
            JSONArray schedulesArray;
            // A category is either a plain array of schedules or an object with an "enabled" flag and "schedules"
            if (value instanceof JSONArray) {
                schedulesArray = (JSONArray) value;
            } else {
                if (!(value instanceof JSONObject)) {
                    continue;
                }
                JSONObject categoryObject = (JSONObject) value;
                // An object-form category is enabled by default. "enabled": false drops it
                // completely, so it gets no map entry, unlike an empty array.
                if (!categoryObject.optBoolean("enabled", true)) {
                    continue;
                }
                schedulesArray = categoryObject.optJSONArray("schedules");
                if (schedulesArray == null) {
                    continue;
                }
            }
            List<LocalPushNotificationSchedule> schedules = new ArrayList<>();
            int scheduleCount = schedulesArray.length();
            for (int i = 0; i < scheduleCount; i++) {
                JSONObject scheduleObject = schedulesArray.getJSONObject(i);
                // Each schedule can be disabled on its own, and enabled defaults to true.
                if (!scheduleObject.optBoolean("enabled", true)) {
                    continue;
                }
                // A missing or negative day skips the schedule, but day 0 is kept. A missing
                // offset counts as 0 minutes.
                int daysAfterFirstOpen = scheduleObject.optInt("days_after_first_open", -1);
                if (daysAfterFirstOpen < 0) {
                    continue;
                }
                int offsetMinutes = scheduleObject.optInt("offset_minutes", 0);
                JSONArray pushesArray = scheduleObject.optJSONArray("pushes");
                if (pushesArray == null) {
                    continue;
                }
                List<LocalPushNotification> pushes = new ArrayList<>();
                int pushCount = pushesArray.length();
                for (int j = 0; j < pushCount; j++) {
                    JSONObject pushObject = pushesArray.getJSONObject(j);
                    // Missing fields become empty strings, so a push with no title or content is
                    // still added.
                    String playable = pushObject.optString("playable", "");
                    String title = pushObject.optString("title", "");
                    String content = pushObject.optString("content", "");
                    // A blank playable means the push opens no specific content
                    String playableOrNull = kotlin.text.StringsKt.isBlank(playable) ? null : playable;
                    pushes.add(new LocalPushNotification(title, content, playableOrNull));
                }
                // A schedule with no pushes is dropped. For example, {"days_after_first_open": 2,
                // "pushes": []} adds nothing.
                if (!pushes.isEmpty()) {
                    schedules.add(new LocalPushNotificationSchedule(daysAfterFirstOpen, offsetMinutes, pushes));
                }
            }
            // A category whose schedules were all skipped still gets an entry, mapped to an empty
            // list.
            schedulesByCategory.put(category, schedules);
        }
        return new LocalPushNotificationSpec(schedulesByCategory);
    }
}
