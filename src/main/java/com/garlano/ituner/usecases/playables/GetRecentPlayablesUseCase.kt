package com.garlano.ituner.usecases.playables

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataType

/** The playables the user heard last (BackgroundJob's restore of the last played radio). */
class GetRecentPlayablesUseCase(
    val homeTabsRepository: HomeTabsRepository,
    val localRadios: TunesDatabaseAccessor,
) {
    /** Up to [count] items of the recents list, newest first. */
    fun execute(count: Int): List<MediaItem3> =
        UserDataHelper.queryItems(AppContext.instance.daoSession(), UserDataHelper.LIST_RECENTS, UserDataType.values().toList())
            .take(count)
            .map { it.selectable }
}
