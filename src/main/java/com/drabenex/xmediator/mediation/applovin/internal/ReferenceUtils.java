package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.lang.ref.Reference;

public abstract class ReferenceUtils {
    // Prefers the held loadable, falls back to the weak reference and logs a warning when neither is available.
    public static final Object resolveOrWarn(WeakLoadableRef weakLoadableRef, String tag, String message) {
        Object obj;
        Object loadable = weakLoadableRef.loadable;
        if (loadable == null) {
            Reference reference = weakLoadableRef.reference;
            // A null reference field is treated the same as a cleared referent, and both yield
            // null.
            obj = reference != null ? reference.get() : null;
        } else {
            obj = loadable;
        }
        // The warning does not stop the call: the caller still receives null and must handle it.
        if (obj == null) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(tag, new androidx.navigation.internal.LazyLogMessage(message, 6));
        }
        return obj;
    }
}
