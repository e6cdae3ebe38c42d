/*
 * Turns a raw configuration map into PostbidParams wrapped in an Either, failing only when
 * "adunit_id" is missing or is not a String. Every other field is optional: scalar values are read
 * through toString, the two autorefresh flags are merged into one boolean, and the "lep" map is
 * cut down to its String-valued entries to become the extra parameters. The class keeps no state
 * and is used only through its static method.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class AdConfigParser {

    /**
     * The map must not be null, since get is called on it directly; keys not read here are
     * ignored.
     */
    public static Either parseConfig(Map map) {
        Object adUnitIdValue = map.get("adunit_id");
        // A non-String id, such as the number 123, is rejected the same way as a missing one.
        String adUnitId = adUnitIdValue instanceof String ? (String) adUnitIdValue : null;
        if (adUnitId == null) return EitherKt.error(AdapterLoadError.InvalidConfiguration.INSTANCE);

        Object adSpaceValue = map.get("adapter_ad_space");
        // Any type is accepted through toString, so a Boolean true becomes "true" and the number 7
        // becomes "7".
        String adSpace = adSpaceValue != null ? adSpaceValue.toString() : null;

        Object apsSlotIdValue = map.get("aps_slot_id");
        String apsSlotId = apsSlotIdValue != null ? apsSlotIdValue.toString() : null;

        Object maxAutorefreshValue = map.get("adapter_max_enable_autorefresh");
        String maxAutorefresh = maxAutorefreshValue != null ? maxAutorefreshValue.toString() : null;

        Object autorefreshValue = map.get("enable_autorefresh");
        String autorefresh = autorefreshValue != null ? autorefreshValue.toString() : null;

        // Despite its name this is true only when the key is absent; if the key is present with
        // any value, even false, it becomes false.
        boolean containsKey = map.containsKey("adapter_max_fix_autorefresh_disabled") ^ true;

        Object lepValue = map.get("lep");
        // A "lep" value that is not a Map is treated like a missing one and gives an empty map.
        Map lep = lepValue instanceof Map ? (Map) lepValue : null;
        Map extraParameters;
        if (lep != null) {
            // Only string values are passed on as extra parameters
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) lep.entrySet()) {
                if (entry.getValue() instanceof String) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            // The second pass copies each kept value through toString into a map presized to the
            // kept count, keeping the original key order.
            LinkedHashMap stringParameters = new LinkedHashMap(linkedHashMap.size());
            for (Map.Entry stringEntry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                stringParameters.put(stringEntry.getKey(), stringEntry.getValue().toString());
            }
            extraParameters = stringParameters;
        } else {
            extraParameters = java.util.Collections.emptyMap();
        }
        // Autorefresh is on if either flag parses as true; parseBoolean ignores case, so "TRUE"
        // counts, while "1", "yes" or a missing key count as false.
        return EitherKt.success(new PostbidParams(adUnitId, adSpace, apsSlotId, (maxAutorefresh != null ? Boolean.parseBoolean(maxAutorefresh) : false) || (autorefresh != null ? Boolean.parseBoolean(autorefresh) : false), containsKey, extraParameters));
    }
}
