package com.garlano.ituner.ad

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.repositories.ItemRepository
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.screens.home.recents.RecentsViewModel
import com.tordato.countryradios.screens.locals.LocalsViewModel
import com.tordato.countryradios.screens.world.WorldPlayablesViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

/**
 * A coroutine body chosen by kind: 10 loads the recents tab (RecentsViewModel), 11 tells the
 * locals tab whether the country has regions (LocalsViewModel), 12 signals the end of the splash's
 * remote-config fetch on its channel (androidx.navigation.internal.b kind 2), 14 loads the world
 * radios (WorldPlayablesViewModel), 17 hands the plugin's finished speed test to BackgroundService.
 * The other kinds its callers name (2, 5: async flow, telephony callback flow) belong to files that are held out.
 */
class TaskCoroutine(private val kind: Int, private val target: Any?) : suspend (CoroutineScope) -> Any? {

    /** The form the launches use: the continuation slot is unused. */
    constructor(kind: Int, target: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(kind, target)

    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? = when (kind) {
        10 -> {
            val vm = target as RecentsViewModel
            vm.mutableState.postValue(LoadingState)
            try {
                val recents = (vm.secondaryRepository.value as ItemRepository).recents.map { it.selectable }
                vm.mutableState.postValue(SuccessResult(recents))
            } catch (e: Exception) {
                vm.mutableState.postValue(FailedResult(e))
            }
            Unit
        }
        11 -> {
            // true opens the regions screen, false the near-me screen (LocalsNavigator).
            (target as LocalsViewModel).mutableStations.postValue(TunesDatabaseAccessor.hasMultipleRows)
            Unit
        }
        12 -> {
            (target as SendChannel<Unit>).send(Unit)
            Unit
        }
        14 -> {
            val vm = target as WorldPlayablesViewModel
            vm.mutableItems.postValue(LoadingState)
            try {
                // Radios outside the user's country, of every genre.
                vm.mutableItems.postValue(SuccessResult(TunesDatabaseAccessor.getRadiosByGenreAndCountry(null, null)))
            } catch (e: Exception) {
                vm.mutableItems.postValue(FailedResult(e))
            }
            Unit
        }
        17 -> { com.calbevan.background_service_plugin.BackgroundService.speedTestResult.value = target as com.calbevan.speedtest.models.SpeedTestResult2; Unit }
        else -> throw IllegalStateException("no task of kind $kind")
    }
}
