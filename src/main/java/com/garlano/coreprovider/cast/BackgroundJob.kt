package com.garlano.coreprovider.cast

import android.content.BroadcastReceiver.PendingResult
import android.content.Context
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.preferences.ConsentPreferences
import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.GetRecentPlayablesUseCase
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntity
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntityDao
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataType
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntities
import com.tordato.countryradios.ConsentHandler
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.localpushes.LocalPushScheduler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Suspend block whose work is selected by [type]; [p1] to [p4] hold the arguments of that work.
 * Kinds 16 and 17 are CountryRadiosApplication's start (the consent set-up and the last played
 * radio), 18 LocalPushNotificationReceiver's reschedule after a reboot. (The merged class's kinds
 * 1-13 were the next-gen ads SDK's insides, 21 the IPinfo SDK's traceroute insides and 22-26 ktor
 * channel and kotlinx flow insides, none with a public counterpart; kinds 0, 15 and 19 had no
 * caller, and 14, 20 and the web-browsing default were called only by the held NetworkFlowSource,
 * MultiTaskSuspendLambda and TestManager, which nothing in the program runs.)
 */
class BackgroundJob(
    private val type: Int,
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
    private val p4: Any?
) : suspend (Any?) -> Any? {

    /** The application's start: the application is [p4], the continuation is not kept. */
    constructor(type: Int, application: Any?, completion: Continuation<*>?) : this(type, null, null, null, application)

    private suspend fun initializeConsent(application: CountryRadiosApplication) {
        val flag = ConsentPreferences(application)
        // A missing SharedPreferences counts as no stored value. This is read before the
        // application runnable is queued, so isFirstRun is true only when the key was absent at
        // that point.
        val hasStoredValue = flag.prefs?.contains(flag.consentKey) ?: false
        val isFirstRun = AtomicBoolean(!hasStoredValue)
        application.consentManager.addObserver(ConsentHandler(0, application, isFirstRun))
        // Three lines stay out: AppExecutor.execute(ApplicationRunnable(application, 2)) after the
        // read, com.facebook.appevents.codeless.k.H(application.consentManager) and
        // GlobalScope.launch(MergedCoroutineTask(application, application, null, 7)). None of
        // AppExecutor, ApplicationRunnable, k (an R8-merged holder that no library of the build
        // has; facebook-core's codeless package has no class k) and MergedCoroutineTask is in any
        // file, and their callers show only that they take the application or its consent
        // manager, not what they do.
    }

    private suspend fun restoreLastPlayedRadio(application: CountryRadiosApplication) {
        ItemRepository()
        val daoSession = ItemRepository.getDatabase()
        val types = listOf(UserDataType.RADIO)
        val subtype: Int = 1
        val typeCodes = types.map {
            when (it) {
                UserDataType.RADIO -> 0
                else -> 1
            }
        }.toTypedArray()
        val query = daoSession.userSelectedEntityDao.queryBuilder()
        // This selects radio entries (type code 0) with subtype 1, newest timestamp first.
        query.where(GDAOUserSelectedEntityDao.Properties.Subtype.eq(subtype))
        query.where(GDAOUserSelectedEntityDao.Properties.Type.`in`(*typeCodes))
        query.orderDesc(GDAOUserSelectedEntityDao.Properties.Timestamp)
        query.limit(subtype)
        val entity = query.unique() as GDAOUserSelectedEntity?
        val selection = entity?.let { UserSelectedEntities.toSelection(it, daoSession, 2) }
        val lastSelected = selection?.selectable
        if (lastSelected is NonSeekableItem) {
            // postValue is used because this may run off the main thread.
            application.lastPlayedRadio.postValue(lastSelected)
            return
        }
        val homeTabsRepository = AppContext.instance.homeTabsRepository
        // The fallback is the first radio among the six most recent playables. It posts null when
        // none of them is a radio.
        val recentPlayables = GetRecentPlayablesUseCase(homeTabsRepository, TunesDatabaseAccessor(LocationUseCase, 12))
        val playables = recentPlayables.execute(6)
        val radio = playables.firstOrNull { it is NonSeekableItem } as NonSeekableItem?
        application.lastPlayedRadio.postValue(radio)
    }

    /**
     * The finally block always finishes the broadcast's pending result and cancels the scope,
     * whether scheduling ran, was skipped or threw. Notifications are scheduled only when the
     * database file exists.
     */
    private suspend fun checkDatabaseAndReport(pendingResult: PendingResult, context: Context, scope: CoroutineScope) {
        try {
            if (context.getDatabasePath("ituner.sqlite").exists()) {
                LocalPushScheduler.scheduleAfterUsageDelay(CountryRadiosApplication.instance)
            }
        } catch (throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } finally {
            pendingResult.finish()
            scope.cancel()
        }
    }

    override suspend fun invoke(receiver: Any?): Any? {
        return when (type) {
            16 -> initializeConsent(p4 as CountryRadiosApplication)
            17 -> restoreLastPlayedRadio(p4 as CountryRadiosApplication)
            // kind 18
            else -> checkDatabaseAndReport(p3 as PendingResult, p2 as Context, p4 as CoroutineScope)
        }
    }
}
