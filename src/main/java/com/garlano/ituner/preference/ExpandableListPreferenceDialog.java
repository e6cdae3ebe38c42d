package com.garlano.ituner.preference;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.tordato.radios.sg.R;

/**
 * Dialog fragment for an ExpandableListPreference that shows its entries in an expandable list
 * and persists the value of the clicked child.
 */
public class ExpandableListPreferenceDialog extends PreferenceDialogFragmentCompat {

    public ExpandableListView listView = null;
    public ExpandableChoiceAdapter adapter;

    /**
     * One listener per fragment, bound to this fragment.
     */
    public final ChildClickListener childClickListener = new ChildClickListener(this);

    @Override
    public void onBindDialogView(@NonNull View view) {
        super.onBindDialogView(view);

        ExpandableListPreference pref = (ExpandableListPreference) getPreference();
        String savedValue = pref.getSavedValue();
        listView = view.findViewById(R.id.lvExp);

        // Get placeholder drawable. If none was defined in the preference tag, sets it to '0'
        int placeholder = requireArguments().getInt("placeholder_icon", 0);

        // The adapter is rebuilt on each bind. The preference's arrays must be non-null and
        // parallel, and the saved value marks the checked row.
        adapter = new ExpandableChoiceAdapter(getContext(), pref.entries, pref.entryValues, pref.entryGroups, pref.entryIcons, savedValue, placeholder);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(childClickListener);

        // Expand the untitled group, collapse the others
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Only the untitled group ("") starts expanded.
            if (adapter.getGroup(i).equals("")) {
                listView.expandGroup(i);
            } else {
                listView.collapseGroup(i);
            }
        }
    }

    /**
     * Nothing to save here, because ChildClickListener persists on click.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        //Do Nothing
    }
}
