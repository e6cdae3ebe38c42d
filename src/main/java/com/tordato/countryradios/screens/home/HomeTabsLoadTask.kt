package com.tordato.countryradios.screens.home

import com.garlano.ituner.repositories.hometabs.HomeTabsResult
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * HomeViewModel's load: posts LoadingState, then the server's tabs for the country, or the
 * built-in tabs when the server gives none, as a SuccessResult; a failure posts FailedResult.
 */
class HomeTabsLoadTask(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.tabs.postValue(LoadingState)
        try {
            val result = withContext(Dispatchers.IO) {
                val remote = viewModel.tabsRepository.fetchTabs()
                if (remote != null) HomeTabsResult(remote, HomeTabsResult.Source.REMOTE)
                else HomeTabsResult(viewModel.tabsRepository.defaultTabs(), HomeTabsResult.Source.FALLBACK_STATIC)
            }
            if (scope.isActive) viewModel.tabs.postValue(SuccessResult(result))
        } catch (e: Exception) {
            if (scope.isActive) viewModel.tabs.postValue(FailedResult(e))
        }
    }
}
