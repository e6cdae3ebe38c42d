/*
 * Builds a suggestion setup from the Remote Config key NOTIF_WIDGET_ITEMS. loadConfig chooses
 * between the remote or default value and a built-in JSON string. It reads a schedule delay and
 * four comma-separated position strings, and hands each position string to parseSuggestions, which
 * maps its tokens to SuggestionItem objects. Each failure is recorded in Crashlytics and replaced
 * by a default, so a bad or missing value does not stop a SuggestionsRemoteData with four position
 * lists from being returned.
 */
package com.garlano.ituner.usecases.playables.suggestions;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class SuggestionsLoader {
    public static SuggestionsRemoteData loadConfig() {
        FirebaseRemoteConfig firebaseConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigValue value = firebaseConfig.getValue("NOTIF_WIDGET_ITEMS");
        // In Firebase Remote Config, source 1 means an in-app default and 2 a fetched remote
        // value. Any other source leaves the built-in JSON in use.
        int source = value.getSource();
        String configJsonStr = "{\n    \"schedule_delay\": -1,\n    \"pos_1\": \"recent\",\n    \"pos_2\": \"recent\",\n    \"pos_3\": \"recent\",\n    \"pos_4\": \"recent\"\n}";

        String firebaseConfigJsonStr = configJsonStr;
        if (source == 1 || source == 2) {
            Object string;
            // A failure from asString is held as the caught value and then swapped for the
            // built-in JSON, so a read error does not reach the parser.
            try {
                string = value.asString();
            } catch (Throwable e) {
                string = e;
            }

            firebaseConfigJsonStr = string instanceof Throwable ? configJsonStr : (String) string;
        }

        // Each position defaults to a single TopSuggestion, which stays in place for any key that
        // is missing or fails to parse.
        TopSuggestion topSuggestion = TopSuggestion.INSTANCE;
        List defaultPos1 = Collections.singletonList(topSuggestion);
        List defaultPos2 = Collections.singletonList(topSuggestion);
        List defaultPos3 = Collections.singletonList(topSuggestion);
        List defaultPos4 = Collections.singletonList(topSuggestion);

        // The delay stays -1 when schedule_delay is absent or not an integer, or when the whole
        // JSON is unreadable.
        Integer delay = -1;
        List pos1 = defaultPos1;
        List pos2 = defaultPos2;
        List pos3 = defaultPos3;
        List pos4 = defaultPos4;

        // Each field has its own try, so one bad key resets only that field. The outer catch
        // covers invalid JSON; in that case all four positions stay TopSuggestion rather than
        // taking the "recent" entries of the built-in JSON.
        try {
            JSONObject json = new JSONObject(firebaseConfigJsonStr);

            try {
                delay = json.getInt("schedule_delay");
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                pos1 = parseSuggestions(json.getString("pos_1"));
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                pos2 = parseSuggestions(json.getString("pos_2"));
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                pos3 = parseSuggestions(json.getString("pos_3"));
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                pos4 = parseSuggestions(json.getString("pos_4"));
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        Integer delayFinalValue = delay;
        // The lists keep their order, so index 0 holds pos_1 and index 3 holds pos_4.
        List positions = CollectionsKt.listOf(new List[]{
                pos1, pos2, pos3, pos4
        });

        return new SuggestionsRemoteData(delayFinalValue, positions);
    }

    /**
     * Splits on commas, then trims and lower-cases each token and maps it to a suggestion. For
     * example, "Recent, 42, foo" gives RecentSuggestion, CustomPlayable(42), TopSuggestion. The
     * output has one entry per token, so order and duplicates are kept.
     */
    public static List parseSuggestions(String suggestionsStr) {
        List parsedSuggestions;
        List<String> split = StringsKt.split(suggestionsStr, new String[]{","}, false, 0);

        if (split.isEmpty()) {
            TopSuggestion topSuggestion = TopSuggestion.INSTANCE;
            parsedSuggestions = Collections.singletonList(topSuggestion);
        } else {
            ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(split, 10));
            for (String entry : split) {
                // Locale.ROOT makes lower-casing independent of the device language, so "TOP"
                // matches "top" everywhere.
                String itStr = StringsKt.trim((CharSequence) entry).toString().toLowerCase(Locale.ROOT);

                Object suggestion;
                switch (itStr) {
                    case "recent": {
                        suggestion = RecentSuggestion.INSTANCE;
                        break;
                    }
                    case "top": {
                        suggestion = TopSuggestion.INSTANCE;
                        break;
                    }
                    case "favorite": {
                        suggestion = FavoriteSuggestion.INSTANCE;
                        break;
                    }
                    case "recommended": {
                        suggestion = RecommendedSuggestion.INSTANCE;
                        break;
                    }
                    default: {
                        // A numeric entry names a specific playable
                        Long longObj = StringsKt.toLongOrNull(itStr);
                        if (longObj != null) {
                            suggestion = new CustomPlayable(longObj);
                        } else {
                            // A token that is neither a known word nor a valid long becomes
                            // TopSuggestion. Examples are "foo", the empty token from a doubled
                            // comma, and a number beyond the long range.
                            suggestion = TopSuggestion.INSTANCE;
                        }
                    }
                }

                destination.add(suggestion);
            }

            parsedSuggestions = destination;
        }

        return parsedSuggestions;
    }
}
