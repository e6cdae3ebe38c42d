/*
 * Supplies, on each call, the navigation back-stack entry of a nav graph for a fragment, picked by
 * an integer id fixed at construction. Ids 0, 4, 5 and 6 look up the search graph. Ids 1, 2, 3, 7
 * and any other value look up the main graph. In each branch the fragment is cast to a screen
 * class that depends on the id. The id must therefore match the fragment's real type, or invoke
 * throws ClassCastException before any lookup.
 */
package com.tordato.countryradios.fragments;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.tordato.countryradios.screens.locals.LocalsProxyFragment;
import com.tordato.countryradios.screens.podcasts.PodcastsFragment;
import com.tordato.countryradios.screens.regions.RegionsListFragment;
import com.tordato.countryradios.screens.search.SearchAllFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.search.SearchShortFragment;
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment;
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment;
import com.tordato.radios.sg.R;

import kotlin.jvm.functions.Function0;

public final class BackStackEntryProvider implements Function0
{
    /**
     * Chooses both the cast type and the graph in invoke. Any value outside 0 to 7 falls to the
     * default branch.
     */
    public final int classId;
    public final Fragment fragment;

    public BackStackEntryProvider(Fragment fragment, int classId)
    {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke()
    {
        // findNavController throws if the fragment has no NavController. getBackStackEntry throws
        // if the chosen graph is not on the back stack. Callers must invoke only while the
        // fragment sits inside that graph.
        switch (classId)
        {
        case 0:
            return FragmentKt.findNavController((SearchResultsFullFragment) fragment)
                    .getBackStackEntry(R.id.cr_nav_search_graph);
        case 1:
            return FragmentKt.findNavController((LocalsProxyFragment) fragment).getBackStackEntry(R.id.cr_nav_graph_main);
        case 2:
            return FragmentKt.findNavController((PodcastsFragment) fragment).getBackStackEntry(R.id.cr_nav_graph_main);
        case 3:
            return FragmentKt.findNavController((RegionsListFragment) fragment).getBackStackEntry(R.id.cr_nav_graph_main);
        case 4:
            return FragmentKt.findNavController((SearchAllFragment) fragment)
                    .getBackStackEntry(R.id.cr_nav_search_graph);
        case 5:
            return FragmentKt.findNavController((SearchFragment) fragment).getBackStackEntry(R.id.cr_nav_search_graph);
        case 6:
            return FragmentKt.findNavController((SearchShortFragment) fragment).getBackStackEntry(R.id.cr_nav_search_graph);
        case 7:
            return FragmentKt.findNavController((WorldPlayablesByCountryFragment) fragment)
                    .getBackStackEntry(R.id.cr_nav_graph_main);
        // Any id not in 0 to 7, such as 8 or -1, lands here. The fragment is then cast to
        // WorldPlayablesByGenreFragment.
        default:
            return FragmentKt.findNavController((WorldPlayablesByGenreFragment) fragment)
                    .getBackStackEntry(R.id.cr_nav_graph_main);
        }
    }
}
