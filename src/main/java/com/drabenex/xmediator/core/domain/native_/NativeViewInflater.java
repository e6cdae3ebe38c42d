/*
 * Inflates a layout resource into a detached view for native ads. Any failure during inflation
 * becomes a logged error and a null result.
 */
package com.drabenex.xmediator.core.domain.native_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

public final class NativeViewInflater {
    public static View inflate2(Context context, int layoutResId) {
        try {
            // Passing null as the parent with attach set to false returns the inflated root
            // unattached. Callers must add it to a container themselves and must handle the null
            // that comes back when inflation throws.
            return LayoutInflater.from(context).inflate(layoutResId, null, false);
        } catch (Throwable error) {
            // Inflation failures are logged and reported as a null view.
            XMediatorLogger.INSTANCE.error_brL6HTI(Category.Companion.getNative_07kVy60$com_weldedor_android_xmediator_core(),
                    new ErrorMessageSupplier(error, 0));
            return null;
        }
    }

    public static final String describeInflateFailure(Throwable error) {
        return androidx.media3.common.audio.c.m(error, new StringBuilder("Failed to inflate layout resource: "));
    }
}
