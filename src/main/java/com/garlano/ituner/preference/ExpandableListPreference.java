package com.garlano.ituner.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.tordato.radios.sg.R;

/**
 * A dialog preference that shows its entries in an expandable list.
 */
public class ExpandableListPreference extends DialogPreference {

    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public CharSequence[] entryIcons;
    public CharSequence[] entryGroups;

    public ExpandableListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDialogLayoutResource(R.layout.expandablelistpreference_layout);
        // There is no positive button. ChildClickListener persists the choice and dismisses the
        // dialog on click.
        setPositiveButtonText(null);
    }

    /**
     * Returns "0" when nothing has been persisted yet.
     */
    public String getSavedValue() {
        return getSharedPreferences().getString(getKey(), "0");
    }

    // Widened to the package, for the dialogs that store the chosen value.
    @Override
    protected boolean persistString(String value) {
        return super.persistString(value);
    }

    @Override
    protected void notifyChanged() {
        super.notifyChanged();
    }
}
