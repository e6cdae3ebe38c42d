/*
 * Runs one of two actions bound to a search-results fragment, chosen by an id. Id 0 builds and
 * returns a search view model factory. That factory is wired with a database accessor, a user
 * content manager and the app-wide games API. Any other id releases the fragment's list adapter
 * and returns Unit.
 */
package com.tordato.countryradios.fragments;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.tordato.countryradios.base.adapters.BaseItemAdapter;
import com.tordato.countryradios.screens.search.SearchViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchResultsFullLambda implements Function0
{
    /**
     * Zero selects the factory branch, and every other value selects adapter release.
     */
    public final int classId;
    public final SearchResultsFullFragment fragment;

    public SearchResultsFullLambda(SearchResultsFullFragment fragment, int classId)
    {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke()
    {
        int i = this.classId;
        SearchResultsFullFragment searchresultsfullfragment = this.fragment;
        switch (i)
        {
        case 0:
            // Builds the factory for the search view model
            TunesDatabaseAccessor tunesdatabaseaccessor = new TunesDatabaseAccessor(LocationUseCase.INSTANCE, 12);
            // A new repository and manager are created on every invoke with id 0. Nothing is
            // reused between calls.
            ItemRepository itemrepository = new ItemRepository();
            PodcastRepository podcastrepository = PodcastRepository.instance;
            // Reads the fragment's analyticsManager when invoke runs, not when this object is
            // constructed.
            UserContentManager usercontentmanager = new UserContentManager(itemrepository, searchresultsfullfragment.analyticsManager);
            // The gamesApi field is read straight from this static instance. It must be set up
            // before this branch runs, or a NullPointerException follows.
            AppContext appcontext = AppContext.instance;
            return new SearchViewModelFactory(tunesdatabaseaccessor, usercontentmanager, appcontext.gamesApi);
        default:
            // Releases the list adapter
            if (searchresultsfullfragment.listAdapter != null)
            {
                BaseItemAdapter baseitemadapter = searchresultsfullfragment.listAdapter;
                // Frees the adapter's ads before the fragment drops its reference.
                baseitemadapter.destroyAds();
            }
            // Cleared on both paths, so a repeated call finds null and skips destroyAds.
            searchresultsfullfragment.listAdapter = null;
            return Unit.INSTANCE;
        }
    }
}
