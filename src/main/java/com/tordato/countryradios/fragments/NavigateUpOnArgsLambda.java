/*
 * Does one of two things for a search-results fragment, depending on whether an arguments bundle
 * was supplied. A non-null bundle makes the fragment navigate up one step. A null bundle starts
 * its live-data observation instead.
 */
package com.tordato.countryradios.fragments;

import android.os.Bundle;

import androidx.navigation.fragment.FragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateUpOnArgsLambda implements Function0
{
    public final Bundle args;
    public final SearchResultsFullFragment fragment;

    public NavigateUpOnArgsLambda(Bundle args, SearchResultsFullFragment fragment)
    {
        this.args = args;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke()
    {
        Bundle bundle = this.args;
        SearchResultsFullFragment searchresultsfullfragment = this.fragment;
        // Any non-null bundle takes this branch, even an empty one. Its contents are never read.
        if (bundle != null)
        {
            FragmentKt.findNavController(searchresultsfullfragment).navigateUp();
        } else
        {
            searchresultsfullfragment.observeLiveData();
        }
        return Unit.INSTANCE;
    }
}
