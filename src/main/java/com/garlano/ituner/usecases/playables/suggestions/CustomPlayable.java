/*
 * Suggestion entry that points at one specific playable by numeric id.
 * SuggestionsLoader.parseSuggestions creates it for numeric config tokens, and its equality and
 * hash code depend only on that id.
 */
package com.garlano.ituner.usecases.playables.suggestions;

import androidx.compose.runtime.w;

public final class CustomPlayable implements SuggestionItem {
    public final long id;

    public CustomPlayable(long id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CustomPlayable)) return false;
        CustomPlayable customPlayable = (CustomPlayable) obj;
        return this.id == customPlayable.id;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return w.m(this.id, "CustomPlayable(id=", ")");
    }
}
