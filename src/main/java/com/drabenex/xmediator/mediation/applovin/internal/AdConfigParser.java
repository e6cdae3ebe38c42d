package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class AdConfigParser {

    /**
     * Only adunit_id is required, and it must be a String or the result is InvalidConfiguration.
     * Other values are turned into text with toString, and a missing key gives null.
     */
    public static Either parseConfig(Map map) {
        Object objGet = map.get("adunit_id");
        String strB = objGet instanceof String ? (String) objGet : null;
        if (strB == null) return EitherKt.error(AdapterLoadError.InvalidConfiguration.INSTANCE);

        Object objGet2 = map.get("adapter_ad_space");
        String strB2 = objGet2 != null ? objGet2.toString() : null;

        Object objGet3 = map.get("aps_slot_id");
        String strB3 = objGet3 != null ? objGet3.toString() : null;

        Object objGet4 = map.get("adapter_max_enable_autorefresh");
        String strB4 = objGet4 != null ? objGet4.toString() : null;

        Object objGet5 = map.get("enable_autorefresh");
        String strB5 = objGet5 != null ? objGet5.toString() : null;

        // True when the key is absent. Only its presence matters; its value is ignored.
        boolean containsKey = map.containsKey("adapter_max_fix_autorefresh_disabled") ^ true;

        Object objGet6 = map.get("lep");
        Map map2 = objGet6 instanceof Map ? (Map) objGet6 : null;
        Map map3;
        if (map2 != null) {
            // Only string values are passed on as extra parameters
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
                if (entry.getValue() instanceof String) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            LinkedHashMap linkedHashMap2 = new LinkedHashMap(linkedHashMap.size());
            for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                linkedHashMap2.put(entry2.getKey(), entry2.getValue().toString());
            }
            map3 = linkedHashMap2;
        } else {
            map3 = java.util.Collections.emptyMap();
        }
        // Autorefresh is on if either key parses as true. parseBoolean accepts "TRUE" but treats
        // "1" or "yes" as false.
        return EitherKt.success(new PostbidParams(strB, strB2, strB3, (strB4 != null ? Boolean.parseBoolean(strB4) : false) || (strB5 != null ? Boolean.parseBoolean(strB5) : false), containsKey, map3));
    }
}
