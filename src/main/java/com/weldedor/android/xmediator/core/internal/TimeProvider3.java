/*
 * Supplies a long timestamp through one method, so the clock behind it can be swapped.
 */
package com.weldedor.android.xmediator.core.internal;

public interface TimeProvider3 {

    long getTimestamp();
}
