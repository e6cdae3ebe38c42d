/*
 * Holds one static value, built from DefaultsFactory.settingsDefaults when the class loads.
 */
package de.pellatec.truth;

public abstract class SettingsDefaults {
    public static final kotlin.t defaults = new kotlin.t(DefaultsFactory.settingsDefaults);
}
