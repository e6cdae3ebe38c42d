/*
 * Serves as a lazy initializer whose kind picks the value it builds. For the default kind it reads
 * the stored TCF purpose-consent and legitimate-interest strings, collects the purpose ids 1 to 11
 * whose character is '1' in either, derives four ad flags from that set and pushes them to every
 * analytics listener.
 */
package com.garlano.coreprovider.consent;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsListener;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import java.util.Collections;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyConsentProvider implements Function0<Object> {
    /**
     * Fixed at construction; GoogleConsentManager uses kind 0, and a Kotlin Lazy calls invoke at
     * most once and caches the result.
     */
    public final int kind;
    public final AppContext context;

    public LazyConsentProvider(AppContext context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Kind 0 yields UMP ConsentInformation, kind 1 the default SharedPreferences. Any other
        // kind recomputes the ad purpose flags and returns Unit.
        switch (this.kind) {
            case 0:
                return UserMessagingPlatform.getConsentInformation(this.context);
            case 1:
                return PreferenceManager.getDefaultSharedPreferences(this.context);
            default:
                List legitList;
                List list;
                AppContext appContext = this.context;
                // Purpose ids 1..11 looked up in the IAB TCF purpose strings
                int[] consentPurposeIds = new int[11];
                for (int i = 0; i < 11; i++) {
                    consentPurposeIds[i] = i + 1;
                }
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                String string = defaultSharedPreferences.getString("IABTCF_PurposeConsents", null);
                // A null or blank string skips parsing entirely.
                if (string == null || string.trim().isEmpty()) {
                    list = Collections.emptyList();
                } else {
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < 11; i++) {
                        int purposeId = consentPurposeIds[i];
                        // Character purposeId - 1 holds purpose purposeId, and ids past the
                        // string's end count as not granted: for example "1011" yields 1, 3 and 4,
                        // while 5 to 11 fail the length check.
                        if (purposeId > 0 && string.length() >= purposeId && string.charAt(purposeId - 1) == '1') {
                            arrayList.add(Integer.valueOf(purposeId));
                        }
                    }
                    list = arrayList;
                }
                int[] legitimatePurposeIds = new int[11];
                for (int i = 0; i < 11; i++) {
                    legitimatePurposeIds[i] = i + 1;
                }
                String string2 = PreferenceManager.getDefaultSharedPreferences(appContext).getString("IABTCF_PurposeLegitimateInterests", null);
                if (string2 == null || string2.trim().isEmpty()) {
                    legitList = Collections.emptyList();
                } else {
                    legitList = new ArrayList();
                    for (int i = 0; i < 11; i++) {
                        int purposeId = legitimatePurposeIds[i];
                        if (purposeId > 0 && string2.length() >= purposeId && string2.charAt(purposeId - 1) == '1') {
                            legitList.add(Integer.valueOf(purposeId));
                        }
                    }
                }
                // A purpose counts if it appears in either list; ids present in both collapse to
                // one entry.
                Set purposes = new HashSet(list);
                purposes.addAll(legitList);
                // With the set {1, 3, 4}: purpose 1 is present, measurement is false for lack of
                // 7, and personalization is true since 3 and 4 are both present.
                boolean contains = purposes.contains(1);
                boolean canMeasureAds = contains && purposes.contains(7);
                boolean canPersonalizeAds = purposes.contains(3) && purposes.contains(4);
                // Always equal to contains, since both test purpose 1.
                boolean canStoreInfo = purposes.contains(1);
                AnalyticsManager analyticsManager = appContext.analyticsManager;
                for (AnalyticsListener analyticsListener : analyticsManager.listeners) {
                    // Arguments go as store-info, purpose 1, measure, personalize, so the first
                    // two always carry the same value.
                    analyticsListener.onPurposesUpdated(canStoreInfo, contains, canMeasureAds, canPersonalizeAds);
                }
                // Unit is returned because this kind is run only for its listener side effects.
                return Unit.INSTANCE;
        }
    }
}
