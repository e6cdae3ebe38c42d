package com.garlano.mytunerlib.coroutines

import androidx.lifecycle.ViewModel
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenreDao
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataType
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.screens.main.PodcastDeeplinkInfo
import com.tordato.countryradios.screens.main.RadioDeeplinkInfo
import com.tordato.countryradios.screens.podcasts.PodcastDetailData
import com.tordato.countryradios.screens.podcasts.PodcastDetailViewModel
import com.tordato.countryradios.screens.world.bycountry.ByCountryViewModel
import com.tordato.countryradios.screens.world.bygenre.GenreViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body chosen by kind: 9 tells MainActivity's resume whether the user has no favourites
 * (list 1), 16 and 17 add a deep link's podcast or radio to the favourites (MainViewModel),
 * 18 loads a podcast's detail, 23 and 24 the world's countries and genres with their station counts.
 */
class CoroutineTask private constructor(private val target: Any?, private val info: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {

    /** The form the launches use: the continuation slot is unused. */
    constructor(kind: Int, target: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(target, null, kind)

    /** The deep link's form: the favourite prompt's view model and its radio or podcast info. */
    constructor(viewModel: ViewModel, info: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, kind: Int) : this(viewModel, info, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        9 -> UserDataHelper.queryItems(AppContext.instance.daoSession(), 1, UserDataType.values().toList()).isEmpty()
        16, 17 -> {
            val item = if (kind == 17) (info as RadioDeeplinkInfo).radio else (info as PodcastDeeplinkInfo).podcast
            if (item != null) {
                UserContentManager((target as MainViewModel).repositoryLazy.value as ItemRepository, AppContext.instance.analyticsManager).setSaved(item, true)
            }
            Unit
        }
        18 -> {
            val vm = target as PodcastDetailViewModel
            // The detail: the podcast's description and its episodes (null when the request failed).
            try {
                val repository = PodcastRepository.instance
                val detail = repository.getPodcast(vm.podcast.id)
                vm.stateLiveData.postValue(SuccessResult(PodcastDetailData(detail?.description ?: "", repository.getEpisodes(vm.podcast.id))))
            } catch (e: Exception) {
                vm.stateLiveData.postValue(FailedResult(e))
            }
            Unit
        }
        // 23: the countries, 24: the genres that have visible stations outside the user's country,
        // by name, each with its station count.
        23 -> {
            (target as ByCountryViewModel).mutableItems.postValue(AppContext.instance.daoSession().gdaoCountryDao.queryBuilder().orderAsc(GDAOCountryDao.Properties.Name).list().mapNotNull { entry ->
                TunesDatabaseAccessor.getRadiosByGenreAndCountry(null, entry.id).size.takeIf { it > 0 }?.let { SimpleItemWithCount(entry.id, entry.name, it.toLong()) }
            })
            Unit
        }
        else -> {
            (target as GenreViewModel).mutablePlayables.postValue(AppContext.instance.daoSession().gdaoGenreDao.queryBuilder().orderAsc(GDAOGenreDao.Properties.Name).list().mapNotNull { entry ->
                TunesDatabaseAccessor.getRadiosByGenreAndCountry(entry.id, null).size.takeIf { it > 0 }?.let { SimpleItemWithCount(entry.id, entry.name, it.toLong()) }
            })
            Unit
        }
    }
}
