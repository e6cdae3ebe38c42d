/*
 * Loads the items of one home tab, turns them into playable objects and publishes the outcome on a
 * LiveData as LoadingState, SuccessResult or FailedResult. Construction starts refreshTabs, which
 * shows the loading state first. startLoading reloads from the IO dispatcher without that state,
 * so the previous result stays visible until the new one is posted. Both paths go through
 * loadTabs.
 */
package com.tordato.countryradios.screens.home.tabitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.NearbyRadiosRepository
import com.garlano.ituner.repositories.hometabs.PodcastData
import com.garlano.ituner.repositories.hometabs.RadioData
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.garlano.ituner.usecases.usercontent.UserContentManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeTabViewModel(
    val homeTabType: String,
    val homeTabsRepository: HomeTabsRepository,
    val contentRepository: NearbyRadiosRepository,
    val userContentUseCase: UserContentManager
) : ViewModel() {
    /**
     * Holds one of LoadingState, SuccessResult or FailedResult, or null before the first write.
     */
    val mutableTabs: MutableLiveData<Any?> = MutableLiveData()

    /**
     * Milliseconds since the epoch, stamped at the start of each refreshTabs; 0 until the first
     * refresh.
     */
    var lastRefreshTime: Long = 0

    /**
     * The init block must stay below mutableTabs. When the view model is built on the main thread,
     * viewModelScope runs the launched block at once, so mutableTabs is written before the
     * constructor returns.
     */
    init {
        // The tabs start loading as soon as the view model is created
        refreshTabs()
    }

    val tabs: LiveData<Any?> = mutableTabs

    suspend fun loadTabs(): Any? {
        // The load itself runs on the IO dispatcher, off the main thread.
        // The tab's entries become the playables the list shows: a station from the catalogue, a podcast as sent.
        return withContext(Dispatchers.IO) {
            // A missing tab yields an empty list, and mapNotNull drops any station id the DAO
            // cannot load. For example, entries [station 5 found, station 9 missing, podcast]
            // become [NonSeekableItem, Podcast]. Entries of other types are passed through
            // unchanged.
            homeTabsRepository.findTabByType(homeTabType)?.items.orEmpty().mapNotNull { item ->
                when (item) {
                    is RadioData -> AppContext.instance.daoSession().gdaoRadioDao.load(item.radioId)?.let { NonSeekableItem(it, null) }
                    is PodcastData -> Podcast(item.podcast.id, item.podcast.name, null, item.podcast.artist, item.podcast.artworkUrl)
                    else -> item
                }
            }
        }
    }

    fun startLoading() {
        // This coroutine runs off the main thread, so the result is handed over with postValue
        // instead of a direct value assignment.
        viewModelScope.launch(Dispatchers.IO) {
            // CancellationException is rethrown so that clearing the view model is not published
            // as a FailedResult.
            mutableTabs.postValue(try { SuccessResult(loadTabs()) } catch (err: Throwable) { if (err is CancellationException) throw err; FailedResult(err) })
        }
    }

    fun refreshTabs() {
        // This launch uses viewModelScope's main dispatcher, which permits the direct value
        // assignments below.
        viewModelScope.launch {
            mutableTabs.value = LoadingState
            try {
                lastRefreshTime = System.currentTimeMillis()
                mutableTabs.value = SuccessResult(loadTabs())
            } catch (err: Throwable) {
                if (err is CancellationException) throw err
                mutableTabs.value = FailedResult(err)
            }
        }
    }
}
