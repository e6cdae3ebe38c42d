package com.tordato.countryradios.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;

import com.tordato.countryradios.ActionGlobalToPreferences;
import com.tordato.countryradios.PodcastDetailDirections;
import com.tordato.countryradios.fragments.SearchResultsFullFragmentArgs;
import com.tordato.countryradios.screens.main.MainTabs;
import com.tordato.countryradios.screens.main.TabSpec;
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragmentArgs;
import com.tordato.countryradios.screens.regions.RegionDetailAction;
import com.tordato.countryradios.screens.regions.detail.RegionDetailArgs;
import com.tordato.countryradios.screens.search.ActionToSearchResultsFull;
import com.tordato.countryradios.screens.world.bycountry.CountryPlayablesDirections;
import com.tordato.countryradios.screens.world.bygenre.GenrePlayablesDirections;
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragmentArgs;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.tordato.radios.sg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screens' routes through MainActivity's graph (res/xml/cr_nav_graph_main), with the
 * directions and argument classes the screens use. Fragments are not created: each destination
 * is recorded by a navigator under the graph's "fragment" tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class NavigationRoutesTest {

    @Navigator.Name("fragment")
    public static final class ScreenNavigator extends Navigator<NavDestination> {
        @NonNull
        @Override
        public NavDestination createDestination() {
            return new NavDestination(this);
        }
    }

    private NavHostController nav;

    @Before
    public void setUp() {
        nav = new NavHostController(RuntimeEnvironment.getApplication());
        nav.getNavigatorProvider().addNavigator(new ScreenNavigator());
        nav.setGraph(R.xml.cr_nav_graph_main);
    }

    private int current() {
        return nav.getCurrentDestination().getId();
    }

    private Bundle args() {
        return nav.getCurrentBackStackEntry().getArguments();
    }

    @Test
    public void everyBottomTabOfTheDefaultSetIsADestination() {
        assertEquals(R.id.tab_nationals, current());
        for (Object tab : MainTabs.defaultTabs) {
            int id = ((TabSpec) tab).id;
            nav.navigate(id);
            assertEquals(id, current());
        }
    }

    @Test
    public void bottomBarSelectionsReachEveryTab() {
        android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(RuntimeEnvironment.getApplication());
        int order = 0;
        for (Object tab : MainTabs.defaultTabs) {
            int id = ((TabSpec) tab).id;
            android.view.MenuItem item = menu.add(android.view.Menu.NONE, id, order++, "tab");
            assertTrue(androidx.navigation.ui.NavigationUI.onNavDestinationSelected(item, nav));
            assertEquals(id, current());
        }
    }

    @Test
    public void localsRegionsThenRegionDetail() {
        nav.navigate(R.id.tab_locals);
        nav.navigate(R.id.action_tab_locals_to_tab_locals_regions);
        assertEquals(R.id.tab_locals_regions, current());
        nav.navigate(new RegionDetailAction(12L, "Central"));
        assertEquals(R.id.regionDetailFragment, current());
        RegionDetailArgs parsed = RegionDetailArgs.fromBundle(args());
        assertEquals(12L, parsed.getArgRegionId());
        assertEquals("Central", parsed.getArgRegionName());
    }

    @Test
    public void worldByGenreAndByCountryOpenTheFilteredList() {
        nav.navigate(R.id.tab_world);
        nav.navigate(R.id.action_tab_world_to_worldPlayablesByGenreFragment);
        nav.navigate(new GenrePlayablesDirections("5", "Jazz"));
        assertEquals(R.id.worldPlayablesFilterListFragment, current());
        WorldPlayablesFilterListFragmentArgs byGenre = WorldPlayablesFilterListFragmentArgs.fromBundle(args());
        assertEquals("5", byGenre.getArgGenreId());
        assertEquals(null, byGenre.getArgCountryId());
        assertEquals("Jazz", byGenre.getArgName());

        nav.navigate(R.id.tab_world);
        nav.navigate(R.id.action_tab_world_to_worldPlayablesByCountryFragment);
        nav.navigate(new CountryPlayablesDirections("3", "Chile"));
        WorldPlayablesFilterListFragmentArgs byCountry = WorldPlayablesFilterListFragmentArgs.fromBundle(args());
        assertEquals(null, byCountry.getArgGenreId());
        assertEquals("3", byCountry.getArgCountryId());
    }

    @Test
    public void podcastDetailThenEpisodeDetail() {
        nav.navigate(R.id.tab_podcasts);
        Podcast podcast = new Podcast(9L, "Morning Show", "About it", "Host", "http://127.0.0.1:18080/art.png");
        nav.navigate(new PodcastDetailDirections(podcast));
        assertEquals(R.id.podcastDetailFragment, current());
        assertEquals(podcast, PodcastDetailFragmentArgs.fromBundle(args()).getArgPodcast());
        Bundle episode = new Bundle();
        episode.putLong("argEpisodeId", 31L);
        episode.putLong("argPodcastId", 9L);
        nav.navigate(R.id.action_podcastDetail_to_episodeDetail, episode);
        assertEquals(R.id.podcastEpisodeDetailFragment, current());
        assertEquals(31L, args().getLong("argEpisodeId"));
    }

    @Test
    public void favoritesOpenReorder() {
        nav.navigate(R.id.action_global_tab_favorites);
        nav.navigate(R.id.reorderFavoritesFragment);
        assertEquals(R.id.reorderFavoritesFragment, current());
    }

    @Test
    public void searchShowMoreOpensTheFullResults() {
        nav.navigate(R.id.action_to_searchFragment);
        assertEquals(R.id.searchFragment, current());
        nav.navigate(new ActionToSearchResultsFull(2));
        assertEquals(R.id.searchResultsFullFragment, current());
        assertEquals(2, SearchResultsFullFragmentArgs.fromBundle(args()).contentType);
        nav.navigate(R.id.action_searchResultsFullFragment_to_podcastDetailFragment);
        assertEquals(R.id.podcastDetailFragment, current());
    }

    @Test
    public void preferencesOpenWithTheirXml() {
        nav.navigate(new ActionGlobalToPreferences());
        assertEquals(R.id.tab_preferences, current());
        assertEquals(R.xml.preferences, args().getInt("ARG_PREFERENCES_RES"));
    }
}
