/*
 * Both arguments are cast to WaterfallNetwork, so sorting other types throws ClassCastException;
 * the order comes from comparing the two sortKey fields.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Comparator;

// Orders entries by their sort key.
public final class WaterfallComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        WaterfallNetwork network = (WaterfallNetwork) obj;
        WaterfallNetwork network2 = (WaterfallNetwork) obj2;
        return com.google.common.util.concurrent.t.b(network.sortKey, network2.sortKey);
    }

}
