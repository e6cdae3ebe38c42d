/*
 * Hides the keyboard when the search field is submitted, either by the IME search action or by a
 * hardware enter key, and consumes that event.
 */
package com.tordato.countryradios.screens.search;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.garlano.android.AndroidSystemUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final EditText searchField;

    public SearchEditorActionListener(EditText searchField) {
        this.searchField = searchField;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        EditText searchField = this.searchField;
        // 3 is the IME search action
        if (actionId == 3) {
            AndroidSystemUtils.hideKeyboard(searchField);
            return true;
        }
        // 66 is the enter key
        if (actionId == 0 && event != null && event.getKeyCode() == 66) {
            AndroidSystemUtils.hideKeyboard(searchField);
            return true;
        }
        return false;
    }
}
