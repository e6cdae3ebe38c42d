/*
 * Creates one instance at class initialization and exposes it as the only element of a static
 * list.
 */
package com.cyleren;

import java.util.Collections;
import java.util.List;

public final class SingletonListHolder {
    public static final List<SingletonListHolder> SINGLE_ITEM_LIST;
    static {
        SingletonListHolder holder = new SingletonListHolder();
        // Collections.singletonList returns an immutable one-element list, so add, remove or set
        // on SINGLE_ITEM_LIST throw UnsupportedOperationException.
        List emitter = Collections.singletonList(holder);

        SINGLE_ITEM_LIST = emitter;
    }


}
