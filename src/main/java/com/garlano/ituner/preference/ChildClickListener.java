/*
 * Handles a tap on a child row of the expandable preference dialog. It stores that row's value in
 * the dialog's preference and closes the dialog, so one tap is the whole choice.
 */
package com.garlano.ituner.preference;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ExpandableListPreferenceDialog fragment;

    public ChildClickListener(ExpandableListPreferenceDialog expandableListPreferenceDialog) {

        this.fragment = expandableListPreferenceDialog;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ExpandableListPreferenceDialog dialogFragment = fragment;
        Dialog listPreferenceDialog = dialogFragment.getDialog();
        // Returns false, leaving the click unhandled, while the dialog or its adapter does not
        // exist yet.
        if (listPreferenceDialog == null) {

            return false;
        } else {
            ExpandableChoiceAdapter choiceAdapter = dialogFragment.adapter;
            if (choiceAdapter == null) {
                return false;
            } else {
                ChoiceItem item = (ChoiceItem) choiceAdapter.getChild(groupPosition, childPosition);
                ExpandableListPreference pref = (ExpandableListPreference) dialogFragment.getPreference();
                // Persisting before notifyChanged lets the preference show the new value; the
                // dialog is dismissed only afterwards.
                pref.persistString(item.value.toString());
                pref.notifyChanged();

                listPreferenceDialog.dismiss();
                return true;
            }
        }
    }
}
