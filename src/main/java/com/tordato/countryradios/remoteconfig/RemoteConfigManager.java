/*
 * Turns Firebase Remote Config values into typed app settings, falling back to built-in defaults.
 * The constructor seeds the object-valued fields with defaults and then calls fetchValues.
 * fetchValues reads each key's active value and accepts it only when its source is the in-app
 * default or a fetched remote value. It parses that value and falls back to the default on any
 * parse failure. The grid-four flag, together with isTabletLayout, selects the span policies and
 * span count used by lists. Two static readers return the location popup settings and the AI news
 * flag on demand without storing them.
 */
package com.tordato.countryradios.remoteconfig;


import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;


import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.localpushes.spec.LocalPushNotificationSpec;
import com.tordato.countryradios.localpushes.spec.PushScheduleJsonParser;
import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupConfig;
import com.tordato.countryradios.remoteconfig.cmppopup.ConsentConfigParser;
import com.tordato.countryradios.remoteconfig.design.AbTestMainActivityColors;
import com.tordato.countryradios.remoteconfig.marketing.MarketingPopupRemoteConfig;
import com.tordato.countryradios.remoteconfig.nearme.LocationPopupSettings;
import com.tordato.countryradios.screens.common.adapters.AdIntervalSource;
import com.tordato.countryradios.screens.common.adapters.SpanCountSource;
import com.tordato.countryradios.screens.common.adapters.SpanPolicy;
import com.tordato.radios.sg.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;
import java.util.Set;


import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfigManager {

    /**
     * Default for promptSessions: an immutable set holding only session 1.
     */
    public static final Set defaultSessions = Collections.singleton(1);
    public final CountryRadiosApplication application;
    public CmpPopupConfig consentConfig;
    /**
     * Set from USE_GRID_FOUR: true when the key has no default or remote source, false when its
     * value cannot be read as a boolean.
     */
    public boolean gridFourEnabled;
    /**
     * Session numbers read from ADD_TO_FAVORITE_PROMPT_ALLOWED_SESSIONS, each at least 1; it can
     * be empty when the remote list is an empty array.
     */
    public Set promptSessions;
    public MarketingPopupRemoteConfig marketingPopup;
    public LocalPushNotificationSpec localPushes;
    public AbTestMainActivityColors menuColors;
    /**
     * Set from ENABLE_PLAYER_DETAIL_MREC with the same defaults as gridFourEnabled.
     */
    public boolean mrecEnabled;
    /**
     * Set from SPLASH_1_HOUR; false unless a default or remote value reads as true.
     */
    public boolean splashOneHour;

    public RemoteConfigManager(CountryRadiosApplication application) {
        this.application = application;
        LocationPopupSettings.Companion.getClass();
        CmpPopupConfig.Companion.getClass();
        consentConfig = CmpPopupConfig.DEFAULT;
        AbTestMainActivityColors.Companion.getClass();
        menuColors = AbTestMainActivityColors.EMPTY;
        promptSessions = defaultSessions;
        MarketingPopupRemoteConfig.Companion.getClass();
        marketingPopup = MarketingPopupRemoteConfig.EMPTY;
        LocalPushNotificationSpec.Companion.getClass();
        localPushes = LocalPushNotificationSpec.EMPTY;
        // The fields hold real values from construction on, and fetchValues can be called again
        // later to pick up newly activated values.
        fetchValues();
    }

    /**
     * Reads SHOW_LOCATION_POPUP_SETTINGS as a JSON object with integer popup_location and
     * show_at_session. For example, {"popup_location":2,"show_at_session":3} yields settings (2,
     * 3) when 2 is one of MODES. A missing key, non-JSON text or a location not in MODES all end
     * in DEFAULT.
     */
    public static LocationPopupSettings fetchLocationPopupSettings() {
        Object locationPopupSettings;
        FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue("SHOW_LOCATION_POPUP_SETTINGS");
        LocationPopupSettings.Companion.getClass();
        int source = value.getSource();
        Object obj = LocationPopupSettings.DEFAULT;
        // Only in-app defaults (1) and fetched remote values (2) are taken into account
        if (source != 1 && source != 2) {
            return (LocationPopupSettings) obj;
        }
        try {
            String asString = value.asString();
            JSONObject jSONObject = new JSONObject(asString);
            int popupLocation = jSONObject.getInt("popup_location");
            int showAtSession = jSONObject.getInt("show_at_session");
            int[] popupTypes = LocationPopupSettings.MODES;
            int length = popupTypes.length;
            int index = 0;
            // This is a linear search of MODES for the requested location; running off the end
            // throws, and the catch below turns that into a failure.
            while (true) {
                if (index >= length) {
                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
                int popupType = popupTypes[index];
                if (popupType == popupLocation) {
                    locationPopupSettings = new LocationPopupSettings(popupType, showAtSession);
                    break;
                }
                index++;
            }
        } catch (Throwable th) {
            // Any Throwable, including a JSONException from a missing or non-integer field, is
            // wrapped as a failure so that the default is returned.
            locationPopupSettings = kotlin.ResultKt.createFailure(th);
        }
        if (locationPopupSettings instanceof kotlin.Result.Failure) {
            return (LocationPopupSettings) obj;
        }
        return (LocationPopupSettings) locationPopupSettings;
    }

    /**
     * Returns the SHOW_AI_NEWS_UX flag, or false when the value has no default or remote source or
     * cannot be read as a boolean.
     */
    public static boolean isAiNewsEnabled() {
        Object result;
        FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue("SHOW_AI_NEWS_UX");
        int source = value.getSource();
        if (source != 1 && source != 2) {
            return false;
        }
        try {
            result = value.asBoolean();
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        if (result instanceof kotlin.Result.Failure) {
            return false;
        }
        return ((Boolean) result).booleanValue();
    }

    /**
     * Grid-four policies apply only when both the tablet layout check and the USE_GRID_FOUR flag
     * hold; the same condition drives the header, footer and span count getters.
     */
    public final AdIntervalSource getListAdapter() {
        if (!isTabletLayout() || !gridFourEnabled) {
            return SpanPolicy.ITEM;
        }
        return SpanPolicy.GRID_FOUR_ITEM;
    }

    public final SpanCountSource getHeaderAdapter() {
        if (!isTabletLayout() || !gridFourEnabled) {
            return SpanPolicy.AD;
        }
        return SpanPolicy.GRID_FOUR_AD;
    }

    /**
     * In grid-four mode the footer uses GRID_FOUR_ITEM, the same policy getListAdapter returns.
     */
    public final SpanCountSource getFooterAdapter() {
        if (!isTabletLayout() || !gridFourEnabled) {
            return SpanPolicy.HEADER;
        }
        return SpanPolicy.GRID_FOUR_ITEM;
    }

    /**
     * Four columns in grid-four mode, otherwise the resource value v_best_span_total.
     */
    public final int getSpanCount() {
        if (!isTabletLayout() || !gridFourEnabled) {
            return this.application.getResources().getInteger(R.integer.v_best_span_total);
        }
        return 4;
    }

    /**
     * True only when the resource span total is 3 and the width is at least 330dp. For example,
     * 1080 px at density 2.625 is about 411dp and qualifies, while 720 px at that density is about
     * 274dp and does not.
     */
    public final boolean isTabletLayout() {
        boolean z;
        Context context = this.application;
        if (context.getResources().getInteger(R.integer.v_best_span_total) != 3) {
            return false;
        }
        Object systemService = context.getSystemService("window");
        WindowManager windowManager = (WindowManager) systemService;
        float density = context.getResources().getDisplayMetrics().density;
        // The screen counts as wide when it is at least 330dp across
        if (Build.VERSION.SDK_INT >= 30) {
            // From API 30 the width comes from the current window's bounds, which can be narrower
            // than the screen in multi-window; before that it is the full physical display size.
            z = ((float) windowManager.getCurrentWindowMetrics().getBounds().width()) / density >= 330;
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            z = ((float) point.x) / density >= 330;
        }
        return z;
    }

    public final void fetchValues() {
        fetchLocationPopupSettings();
        FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue("USE_GRID_FOUR");
        int source = value.getSource();
        boolean gridFour;
        // With no default or remote source the grid is enabled, but a value that cannot be read as
        // a boolean disables it.
        if (source != 1 && source != 2) {
            gridFour = true;
        } else {
            Object result;
            try {
                result = value.asBoolean();
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
            gridFour = result instanceof kotlin.Result.Failure ? false : (Boolean) result;
        }
        this.gridFourEnabled = gridFour;
        FirebaseRemoteConfigValue mrecValue = FirebaseRemoteConfig.getInstance().getValue("ENABLE_PLAYER_DETAIL_MREC");
        int mrecSource = mrecValue.getSource();
        boolean mrec;
        // The MREC flag follows the same rule: on when unset, off when unreadable.
        if (mrecSource != 1 && mrecSource != 2) {
            mrec = true;
        } else {
            Object result;
            try {
                result = mrecValue.asBoolean();
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
            mrec = result instanceof kotlin.Result.Failure ? false : (Boolean) result;
        }
        this.mrecEnabled = mrec;
        FirebaseRemoteConfigValue splashValue = FirebaseRemoteConfig.getInstance().getValue("SPLASH_1_HOUR");
        int splashSource = splashValue.getSource();
        boolean splash = false;
        // Only IllegalArgumentException is caught here, unlike the other keys, which catch any
        // Throwable.
        if (splashSource == 1 || splashSource == 2) {
            try {
                splash = splashValue.asBoolean();
            } catch (IllegalArgumentException e) {
                splash = false;
            }
        }
        this.splashOneHour = splash;
        FirebaseRemoteConfigValue consentValue = FirebaseRemoteConfig.getInstance().getValue("CONSENT_CONFIGURATION");
        CmpPopupConfig.Companion.getClass();
        int consentSource = consentValue.getSource();
        Object consent = CmpPopupConfig.DEFAULT;
        // The consent JSON is parsed by ConsentConfigParser, and any failure keeps
        // CmpPopupConfig.DEFAULT.
        if (consentSource == 1 || consentSource == 2) {
            try {
                consent = ConsentConfigParser.parse(consentValue.asString());
            } catch (Throwable th) {
                consent = kotlin.ResultKt.createFailure(th);
            }
            if (consent instanceof kotlin.Result.Failure) {
                consent = CmpPopupConfig.DEFAULT;
            }
        }
        consentConfig = (CmpPopupConfig) consent;
        FirebaseRemoteConfigValue colorsValue = FirebaseRemoteConfig.getInstance().getValue("MENU_COLORS_V2");
        AbTestMainActivityColors.Companion.getClass();
        int colorsSource = colorsValue.getSource();
        Object colors = AbTestMainActivityColors.EMPTY;
        // Menu colors are parsed the same way and fall back to the EMPTY colors.
        if (colorsSource == 1 || colorsSource == 2) {
            try {
                colors = AbTestMainActivityColors.Companion.parse(colorsValue.asString());
            } catch (Throwable th) {
                colors = kotlin.ResultKt.createFailure(th);
            }
            if (colors instanceof kotlin.Result.Failure) {
                colors = AbTestMainActivityColors.EMPTY;
            }
        }
        menuColors = (AbTestMainActivityColors) colors;
        FirebaseRemoteConfigValue sessionsValue = FirebaseRemoteConfig.getInstance().getValue("ADD_TO_FAVORITE_PROMPT_ALLOWED_SESSIONS");
        int sessionsSource = sessionsValue.getSource();
        Set parsedSessions = null;
        Set sessionsJson = defaultSessions;
        // The value must be a JSON array whose entries are numbers, truncated by intValue, or
        // base-10 integer strings, each at least 1. Duplicates collapse and first-seen order is
        // kept. For example, ["1", 3, 3] gives {1, 3}; [1, 0] or non-array text keeps {1}; and []
        // gives an empty set.
        if (sessionsSource == 1 || sessionsSource == 2) {
            String sessionsText = sessionsValue.asString();
            Object result;
            try {
                result = new JSONArray(sessionsText);
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
            JSONArray sessionsArray = (JSONArray) (result instanceof kotlin.Result.Failure ? null : result);
            // A single invalid entry discards the whole list
            parse:
            if (sessionsArray != null) {
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                int length = sessionsArray.length();
                for (int i = 0; i < length; i++) {
                    Object item = sessionsArray.opt(i);
                    Integer number = item instanceof Number ? Integer.valueOf(((Number) item).intValue()) : item instanceof String ? kotlin.text.StringsKt.toIntOrNull((String) item, 10) : null;
                    if (number == null || number.intValue() < 1) {
                        // Leaving the labelled block skips the assignment below, so parsedSessions
                        // stays null and the default set is kept.
                        break parse;
                    }
                    linkedHashSet.add(number);
                }
                parsedSessions = linkedHashSet;
            }
            if (parsedSessions != null) {
                sessionsJson = parsedSessions;
            }
        }
        promptSessions = sessionsJson;
        FirebaseRemoteConfigValue marketingValue = FirebaseRemoteConfig.getInstance().getValue("MARKETING_POPUP");
        MarketingPopupRemoteConfig.Companion.getClass();
        MarketingPopupRemoteConfig marketingPopupRemoteConfig = MarketingPopupRemoteConfig.EMPTY;
        Object marketing = marketingPopupRemoteConfig;
        int marketingSource = marketingValue.getSource();
        // MARKETING_POPUP JSON is parsed the same way, with EMPTY on any failure.
        if (marketingSource == 1 || marketingSource == 2) {
            try {
                marketing = MarketingPopupRemoteConfig.Companion.parse(marketingValue.asString());
            } catch (Throwable th) {
                marketing = kotlin.ResultKt.createFailure(th);
            }
            if (marketing instanceof kotlin.Result.Failure) {
                marketing = marketingPopupRemoteConfig;
            }
        }
        marketingPopup = (MarketingPopupRemoteConfig) marketing;
        FirebaseRemoteConfigValue pushesValue = FirebaseRemoteConfig.getInstance().getValue("LOCAL_PUSHES");
        // The lazy yields the EMPTY push spec only when a fallback is needed, and serves both the
        // missing-source and the parse-failure cases.
        kotlin.Lazy lazy = kotlin.LazyKt.lazy(() -> LocalPushNotificationSpec.EMPTY);
        int pushesSource = pushesValue.getSource();
        Object pushes;
        // Outside default and remote sources, the default push spec (no campaigns) is used.
        if (pushesSource != 1 && pushesSource != 2) {
            pushes = lazy.getValue();
        } else {
            try {
                // PushScheduleJsonParser turns the LOCAL_PUSHES text into the push spec, and any
                // thrown error leads to the EMPTY spec.
                pushes = PushScheduleJsonParser.parseSchedules(pushesValue.asString());
            } catch (Throwable th) {
                pushes = kotlin.ResultKt.createFailure(th);
            }
            if (pushes instanceof kotlin.Result.Failure) {
                pushes = lazy.getValue();
            }
        }
        localPushes = (LocalPushNotificationSpec) pushes;
    }
}
