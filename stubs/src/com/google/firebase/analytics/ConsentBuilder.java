// Stand-in for the consent builder of Firebase Analytics KTX (not served here): holds the four
// consent states and hands them to FirebaseAnalytics.setConsent as a map; unset states stay out.
package com.google.firebase.analytics;

import java.util.EnumMap;
import java.util.Map;

public final class ConsentBuilder {
    private final EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> map =
            new EnumMap<>(FirebaseAnalytics.ConsentType.class);

    public FirebaseAnalytics.ConsentStatus getAnalyticsStorage() { return map.get(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE); }
    public void setAnalyticsStorage(FirebaseAnalytics.ConsentStatus s) { map.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, s); }
    public FirebaseAnalytics.ConsentStatus getAdStorage() { return map.get(FirebaseAnalytics.ConsentType.AD_STORAGE); }
    public void setAdStorage(FirebaseAnalytics.ConsentStatus s) { map.put(FirebaseAnalytics.ConsentType.AD_STORAGE, s); }
    public FirebaseAnalytics.ConsentStatus getAdUserData() { return map.get(FirebaseAnalytics.ConsentType.AD_USER_DATA); }
    public void setAdUserData(FirebaseAnalytics.ConsentStatus s) { map.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, s); }
    public FirebaseAnalytics.ConsentStatus getAdPersonalization() { return map.get(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION); }
    public void setAdPersonalization(FirebaseAnalytics.ConsentStatus s) { map.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, s); }

    public Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> asMap() {
        return new EnumMap<>(map);
    }
}
