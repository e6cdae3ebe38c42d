/*
 * Callback contract that receives a toggle's new checked state as a boolean.
 */
package com.tordato.countryradios.base.customviews;

public interface ToggleCallback {
    void onToggle(boolean checked);
}
