/*
 * Runs catalogue searches and holds the results for the search screens as LiveData. search caches
 * a successful result per query for about half an hour, otherwise it cancels any running search,
 * posts LoadingState and posts the new result from an IO coroutine. openItem posts a navigation
 * event and records the click, and the click is tracked only when it matches the query that search
 * stored in pendingQuery.
 */
package com.tordato.countryradios.screens.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.repositories.search.SearchFacade
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.base.viewmodel.ViewState
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class SearchViewModel(
    private val fragmentNavigator: TunesDatabaseAccessor,
    private val userContentUseCase: UserContentManager,
    private val gamesApi: GamesApi
) : ViewModel() {

    val searchRepository = SearchFacade.instance

    private var searchJob: Job? = null
    /**
     * Set to the query by search and cleared by the first tracked click, so each search produces
     * at most one tracking call.
     */
    private val pendingQuery = AtomicReference<String?>(null)

    val state = MutableLiveData<ViewState<*>>()
    val stateLiveData: MutableLiveData<ViewState<*>> = state

    private val results = MutableLiveData<ViewState<*>>()
    val resultsLiveData: MutableLiveData<ViewState<*>> = results

    /**
     * LiveEvent sends each value to the observers present when it is posted, which suits one-off
     * events such as navigation.
     */
    private val stateEvent = LiveEvent<Any>()
    val stateEventLiveData: LiveEvent<Any> = stateEvent

    private val navEvent = LiveEvent<Any>()
    val navEventLiveData: LiveEvent<Any> = navEvent

    fun search(query: String, fromGesture: Boolean) {
        val currentState = state.value

        // Only a successful result can short-circuit. Loading or failed states always start a new
        // search.
        if (currentState is SuccessResult<*>) {
            val queryResults = currentState.data as SearchResultResolved
            // Check the diff between the two search dates to refresh them if a huge amount of time passed
            val diffTime = System.currentTimeMillis() - queryResults.timestamp
            val diffMin = TimeUnit.MILLISECONDS.toMinutes(diffTime)
            // Minutes are truncated, so a result 30 minutes and 50 seconds old still counts as 30
            // and is reused; at 31 minutes the query runs again.
            if (queryResults.query == query && diffMin <= 30) {
                // We don't search the same result we already have
                Timber.d("SearchResults already available")
                return
            }
        }

        // Cancelling first keeps an older, slower search from posting after this one.
        searchJob?.cancel()

        state.postValue(LoadingState)
        pendingQuery.set(query)

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val results: ViewState<*> = try {
                // The catalogue search gives stations and podcasts in one list.
                val found = searchRepository.searchAll(query)
                // The mixed list is split by type: NonSeekableItem entries become stations and
                // Podcast entries become podcasts.
                SuccessResult(SearchResultResolved(query, System.currentTimeMillis(), null,
                    found.filterIsInstance<NonSeekableItem>(), found.filterIsInstance<Podcast>()))
            } catch (exc: Throwable) {
                FailedResult(exc)
            }

            if (isActive) {
                state.postValue(results)
            }
        }
    }

    fun toggleFavorite(item: MediaItem3) {
        // The update broadcast is sent only when toggleSaved returns true.
        if (userContentUseCase.toggleSaved(item)) {
            BroadcastHelper.send(CountryRadiosApplication.instance, "com.garlano.mytuner.events.USER_SELECTED_UPDATE")
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun openItem(position: Int, item: MediaItem3) {
        // Tracking runs in GlobalScope on IO so it does not delay the navigation event and is not
        // cancelled with the view model.
        GlobalScope.launch(Dispatchers.IO) {
            trackItemClick(position, item)
        }

        navEvent.postValue(SelectedListItem(item))
    }

    fun trackItemClick(position: Int, item: MediaItem3) {
        // Only podcasts and stations are tracked
        val itemType = when (item) {
            is Podcast -> 2
            is NonSeekableItem -> 1
            else -> return
        }

        val objectId = item.objectId
        // The query comes from the current success state; it is null during loading or after a
        // failure, and then nothing is tracked.
        val searchString = ((state.value as? SuccessResult<*>)?.data as SearchResultResolved?)?.query

        if (searchString != null && searchString.isNotBlank()) {
            // Check if the pending query is the same as the query in state
            if (pendingQuery.getAndSet(null) == searchString) {
                // position is 0-based in the adapter and sent 1-based, so the first row is
                // reported as 1.
                ApiHolder.track(
                    position + 1,
                    com.google.common.util.concurrent.t.a_4,
                    itemType,
                    searchString,
                    objectId
                )
            }
        }
    }

    /**
     * Cancels the running search so it cannot post to state after the view model is cleared.
     */
    override fun onCleared() {
        searchJob?.cancel()
        searchJob = null
    }
}
