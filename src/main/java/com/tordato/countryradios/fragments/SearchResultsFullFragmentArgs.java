/*
 * Holds the one navigation argument of the full search results screen, an integer content type. It
 * reads the value from a Bundle and compares instances by that value alone.
 */
package com.tordato.countryradios.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;

public final class SearchResultsFullFragmentArgs
    implements NavArgs
{

    @NotNull
    public static final SearchResultsFullFragmentArgsCompanion Companion = new SearchResultsFullFragmentArgsCompanion();
    public final int contentType;

    public SearchResultsFullFragmentArgs(int contenttype)
    {
        contentType = contenttype;
    }

    @NotNull
    public static final SearchResultsFullFragmentArgs fromBundle(@NotNull Bundle bundle)
    {
        // Set before any read, so that parcelled values in the bundle are unmarshalled with this
        // class's loader.
        bundle.setClassLoader(SearchResultsFullFragmentArgs.class.getClassLoader());
        // A bundle without the contentType key yields 0 rather than failing.
        int contenttype = bundle.containsKey("contentType") ? bundle.getInt("contentType") : 0;
        return new SearchResultsFullFragmentArgs(contenttype);
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof SearchResultsFullFragmentArgs))
        {
            return false;
        } else
        {
            // Equality and hashCode both rest only on contentType, which keeps them consistent
            // with each other.
            return contentType == ((SearchResultsFullFragmentArgs)obj).contentType;
        }
    }

    @Override
    public final int hashCode()
    {
        return Integer.hashCode(contentType);
    }

    @Override
    public final String toString()
    {
        return "SearchResultsFullFragmentArgs(contentType=" + contentType + ")";
    }
}
