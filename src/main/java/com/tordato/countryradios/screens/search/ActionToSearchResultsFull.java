/*
 * Describes a navigation to the full search results screen that carries one content type. The
 * action id comes from the generated resource ids, and the content type travels in a new argument
 * Bundle. Equality, hash and text form all depend only on that content type.
 */
package com.tordato.countryradios.screens.search;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.tordato.radios.sg.R;

public final class ActionToSearchResultsFull implements NavDirections {
    public final int contentType;

    public ActionToSearchResultsFull(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ActionToSearchResultsFull) {
                ActionToSearchResultsFull action = (ActionToSearchResultsFull) other;
                if (contentType == action.contentType) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int getActionId() {
        return R.id.action_to_searchResultsFullFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A fresh Bundle is built on every call, holding the content type under the key
        // "contentType".
        bundle.putInt("contentType", contentType);
        return bundle;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(contentType);
    }

    @Override
    public final String toString() {
        return "ActionToSearchResultsFullFragment(contentType=" + contentType + ")";
    }
}
