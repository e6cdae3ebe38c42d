/*
 * An empty final class with no fields or methods of its own.
 */
package com.tordato.countryradios.screens.preferences;

public final class PreferencesDefaults {
}
