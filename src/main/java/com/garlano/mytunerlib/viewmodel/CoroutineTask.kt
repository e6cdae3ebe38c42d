// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.garlano.mytunerlib.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.screens.main.RadioDeeplinkInfo
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesViewModel
import com.tordato.countryradios.screens.reorderfavorites.SaveError
import com.tordato.countryradios.screens.reorderfavorites.SaveSuccess
import com.tordato.countryradios.screens.world.filterlist.FilterListViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// One class for several coroutine bodies; caseId picks the body, first/second/third carry its arguments.
class CoroutineTask private constructor(val caseId: Int, var receiver: Any?, val first: Any?, val second: Any?, val third: Any?, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Form used for every case other than 1: the view model goes into first and the two arguments
     * into second and third, while receiver stays null until create() fills it with the coroutine
     * scope.
     */
    constructor(model: ViewModel, firstArg: Any?, secondArg: Any?, completion: Continuation<Any?>?, caseId: Int) :
        this(caseId, null, model, firstArg, secondArg, completion)

    /**
     * Form for case 1: radioId is kept in receiver rather than in an argument slot, slug goes to
     * first, the MainViewModel to second and tag to third.
     */
    constructor(radioId: Long?, slug: String?, vm: MainViewModel, tag: String?, completion: Continuation<Any?>?) :
        this(1, radioId, slug, vm, tag, completion)

    /**
     * Each start gets a fresh instance. Case 1 keeps its stored radio id in receiver; every other
     * case puts the incoming value there, which cases 2 and else then cast to CoroutineScope.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        return CoroutineTask(caseId, if (caseId == 1) receiver else value, first, second, third, completion as Continuation<Any?>)
    }

    /**
     * Runs the new copy's body at once and returns Unit without using invokeSuspend's result; no
     * case here suspends, so each body finishes inside this call.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val task = create(p1, p2 as Continuation<*>) as CoroutineTask
        task.invokeSuspend(Result.success(Unit))
        return Unit
    }

    // The first commit's case 0 (one MetadataSuspendTask per flow of a suspendable.SessionState, for
    // SessionViewModel) and its constructor stay out: both classes are in no file and its only
    // caller, SessionViewModel, is held out.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Any caseId other than 1 or 2 runs the filter-list body.
        when (caseId) {
            1 -> {
                val vm = second as MainViewModel
                val radioDao = AppContext.instance.daoSession().gdaoRadioDao
                var item: NonSeekableItem? = null
                // An id wins over the slug: the slug lookup runs only when the id is null, so an
                // id with no matching row ends with no item even if a slug was given.
                val codeId = receiver as Long?

                if (codeId != null) {
                    val row = radioDao.load(codeId)
                    if (row != null) {
                        item = NonSeekableItem(row, null)
                    }
                } else {
                    val slug = first as String?
                    if (slug != null) {
                        val builder = radioDao.queryBuilder()
                        builder.where(GDAORadioDao.Properties.Regional_slug.eq(slug))
                        // limit(1) keeps unique() from seeing more than one row when several
                        // radios share a regional slug; with no match it returns null.
                        builder.limit(1)
                        val row = builder.unique()
                        if (row != null) {
                            item = NonSeekableItem(row, null)
                        }
                    }
                }

                if (item != null) {
                    // Reading the value forces the repository lazy to initialize before the
                    // database is fetched; the value itself is dropped.
                    vm.repositoryLazy.value
                    val db = ItemRepository.getDatabase()
                    val isFavorite = UserDataHelper.isFavorite(db, item)
                    val info = RadioDeeplinkInfo(item.id, item.name, isFavorite, item)
                    // postValue may be called off the main thread; if several posts land before
                    // delivery, observers see only the last one.
                    val liveData = vm.podcastResetEvent as MutableLiveData<Pair<String?, RadioDeeplinkInfo?>?>
                    liveData.postValue(Pair<String?, RadioDeeplinkInfo?>(third as String?, info))
                    return Unit
                }
                // No radio found: nothing is posted, so observers get no event.
                return Unit
            }

            2 -> {
                val scope = receiver as CoroutineScope
                val vm = first as ReorderFavoritesViewModel
                val liveData = vm.mutableMessages
                try {
                    // Only Exception is caught, so an Error thrown while saving escapes this body.
                    ReorderFavoritesViewModel.saveOrder(vm, second as List<*>, third as List<*>)
                    // A cancelled scope posts nothing, on success or on failure.
                    if (scope.isActive) {
                        liveData.postValue(SaveSuccess)
                    }
                } catch (e: Exception) {
                    if (scope.isActive) {
                        liveData.postValue(SaveError(e))
                    }
                }
                return Unit
            }

            else -> {
                val scope = receiver as CoroutineScope
                val vm = first as FilterListViewModel
                val liveData = vm.mutablePlayables
                // Loading is posted before the query so observers can show progress until a result
                // replaces it.
                liveData.postValue(LoadingState)
                try {
                    val genreId = second as Long?
                    val countryId = third as Long?

                    val list = TunesDatabaseAccessor.getRadiosByGenreAndCountry(genreId, countryId)
                    if (scope.isActive) {
                        liveData.postValue(SuccessResult(list))
                        return Unit
                    }
                    return Unit
                } catch (e: Throwable) {
                    if (scope.isActive) {
                        liveData.postValue(FailedResult(e))
                        return Unit
                    }
                    return Unit
                }
            }
        }
    }
}
