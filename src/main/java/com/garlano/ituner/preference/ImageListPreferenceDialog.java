package com.garlano.ituner.preference;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

/**
 * A PreferenceDialogFragmentCompat associated to an ImageListPreference that holds a list of items
 * whose layout is defined in R.layout.customlistpreference_item.
 * More specifically, each item is composed by:
 * 1. Text in a CheckedTextView
 * 2. Image in an ImageView
 */
public class ImageListPreferenceDialog extends PreferenceDialogFragmentCompat {

    /**
     * Shows an ImageListAdapter built from the preference's entries, values and images, with the
     * saved value checked.
     */
    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        ImageListPreference pref = (ImageListPreference) getPreference();
        CharSequence[] labels = pref.getEntries();
        CharSequence[] values = pref.getEntryValues();
        CharSequence[] icons = pref.entryImages;

        // "0" is the default when nothing is saved, the same as ExpandableListPreference.
        String selectedValue = pref.getSharedPreferences().getString(pref.getKey(), "0");

        ImageListAdapter adapter = new ImageListAdapter(getContext(), selectedValue, labels, icons, values);

        // Row clicks are reported to this fragment as the DialogInterface listener.
        builder.setAdapter(adapter, this);

        super.onPrepareDialogBuilder(builder);
    }

    /**
     * A clicked row is the choice: its value is stored at once (the list has no OK button).
     */
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        ImageListPreference pref = (ImageListPreference) getPreference();
        if (which >= 0 && pref.callChangeListener(pref.getEntryValues()[which].toString())) {
            pref.setValue(pref.getEntryValues()[which].toString());
        }
        super.onClick(dialog, which);
    }

    /**
     * Nothing is persisted when the dialog closes.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        //do nothing
    }
}
