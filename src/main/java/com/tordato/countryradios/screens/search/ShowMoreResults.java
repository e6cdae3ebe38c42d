/*
 * Carries a content type as the SearchEvent that asks for more results of that type.
 */
package com.tordato.countryradios.screens.search;


public final class ShowMoreResults implements SearchEvent {
    public final int contentType;

    public ShowMoreResults(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality, like the hash, rests only on contentType, so two events with the same type are
        // equal.
        if (this != other) {
            if (other instanceof ShowMoreResults) {
                ShowMoreResults results = (ShowMoreResults) other;
                if (contentType == results.contentType) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(contentType);
    }

    @Override
    public final String toString() {
        return "ShowMoreResults(contentType=" + contentType + ")";
    }
}
