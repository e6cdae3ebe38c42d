/*
 * Copies each toggle name from XMediatorToggles that begins with "adapter_" into the caller's map
 * as a key set to Boolean.TRUE; existing values for those keys are overwritten and other toggles
 * are ignored.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

public final class AdapterToggleCollector {
    public static final void addAdapterToggles(Map<String, Object> map) {
        XMediatorToggles xMediatorToggles = XMediatorToggles.INSTANCE;
        Iterable<String> toggleNames = xMediatorToggles.getAll();
        List<String> arrayList = new ArrayList<>();
        for (String next : toggleNames) {
            // The false argument makes the prefix match case-sensitive, so a name like "Adapter_x"
            // is skipped.
            if (StringsKt.startsWith(next, "adapter_", false)) {
                arrayList.add(next);
            }
        }
        for (String str : arrayList) {
            map.put(str, Boolean.TRUE);
        }
    }
}
