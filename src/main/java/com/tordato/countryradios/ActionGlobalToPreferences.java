/*
 * Navigation directions for the global action to the preferences screen. The only argument is the
 * preferences XML resource id, stored under the key ARG_PREFERENCES_RES.
 */
package com.tordato.countryradios;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.tordato.radios.sg.R;

public final class ActionGlobalToPreferences implements NavDirections {
    @Override
    public final boolean equals(Object obj) {
        // Every instance carries the same argument, so any two instances are equal. hashCode
        // hashes that same constant, so equal instances also share a hash.
        return this == obj || (obj instanceof ActionGlobalToPreferences);
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_to_preferences;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_PREFERENCES_RES", R.xml.preferences);
        return bundle;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(R.xml.preferences);
    }

    @Override
    public final String toString() {
        return "ActionGlobalToPreferences(ARGPREFERENCESRES=2132213767)";
    }
}
