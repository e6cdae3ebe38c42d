package com.garlano.ituner.ad

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataType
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
 * A coroutine body chosen by kind, launched by the screens' view models: 10 loads the recents
 * (RecentsViewModel), 11 tells the locals tab whether the country has regions (LocalsViewModel),
 * 12 signals the end of the splash's remote-config fetch on its channel, and 14 loads the world
 * radios (WorldPlayablesViewModel).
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
                // The newest plays first, radios and podcasts alike.
                val recents = UserDataHelper.queryItems(
                    AppContext.instance.daoSession(), UserDataHelper.LIST_RECENTS,
                    listOf(UserDataType.RADIO, UserDataType.PODCAST)
                ).map { it.selectable }
                vm.mutableState.postValue(SuccessResult(recents))
            } catch (e: Exception) {
                vm.mutableState.postValue(FailedResult(e))
            }
            Unit
        }
        11 -> {
            val vm = target as LocalsViewModel
            // true opens the regions screen, false the near-me screen.
            vm.mutableStations.postValue(TunesDatabaseAccessor.hasMultipleRows)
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
                vm.mutableItems.postValue(SuccessResult(TunesDatabaseAccessor.getRadiosByGenreAndCountry(null, null)))
            } catch (e: Exception) {
                vm.mutableItems.postValue(FailedResult(e))
            }
            Unit
        }
        else -> throw IllegalStateException("no task of kind $kind")
    }
}
