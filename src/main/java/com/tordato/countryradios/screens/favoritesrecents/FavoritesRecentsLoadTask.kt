/*
 * Loads favorites or recents from the repository behind favoritesSource, maps each item to its
 * selectable field, and posts a success or failure result to the matching LiveData. kind 0 fills
 * favoritesLiveData; every other kind fills recentsLiveData.
 */
package com.tordato.countryradios.screens.favoritesrecents

import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class FavoritesRecentsLoadTask(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val viewModel: FavoritesViewModel,
) {
    fun run() {
        when (kind) {
            0 -> {
                val liveData = viewModel.favoritesLiveData
                try {
                    // The cast fails with ClassCastException if the source is not an
                    // ItemRepository, and the catch turns that into a FailedResult.
                    val selected = (viewModel.favoritesSource.value as com.garlano.ituner.repositories.ItemRepository).favorites.map { it.selectable }
                    // postValue allows run to execute off the main thread; the isActive check
                    // drops results once the scope is cancelled.
                    if (scope.isActive) liveData.postValue(SuccessResult(selected))
                } catch (ex: Exception) {
                    if (scope.isActive) liveData.postValue(FailedResult(ex))
                }
            }
            else -> {
                val liveData = viewModel.recentsLiveData
                try {
                    // Same flow as the favorites branch, but it reads recents.
                    val selected = (viewModel.favoritesSource.value as com.garlano.ituner.repositories.ItemRepository).recents.map { it.selectable }
                    if (scope.isActive) liveData.postValue(SuccessResult(selected))
                } catch (ex: Exception) {
                    if (scope.isActive) liveData.postValue(FailedResult(ex))
                }
            }
        }
    }
}
