package com.tordato.countryradios.common

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.tordato.countryradios.base.ui.SnackbarDialogFragment
import com.tordato.countryradios.screens.main.AutoPlayFirstSession
import com.tordato.countryradios.screens.main.MainActionHandler
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SessionPromptHelper {

    /**
     * Runs the "home autoplay first session" flow if eligible, waiting for the
     * lifecycle to be resumed before applying it.
     *
     * Returns an updated [AutoPlayResult] (with `autoplayCompleted = true` if autoplay happened),
     * or the original [result] if the flow wasn’t needed.
     */
    suspend fun runFirstSessionFlow(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        usageTracker: UsageTracker,
        mainViewModel: MainViewModel,
        storeId: String,
        loadedMediaItems: List<MediaItem3>,
        result: AutoPlayResult
    ): AutoPlayResult {
        val autoplayRequested = checkCountryTopEligible(context, usageTracker, storeId, result.autoplayCompleted)
        if (!autoplayRequested) return result
        // An empty list skips autoplay and returns the result unchanged.
        val firstItem = loadedMediaItems.firstOrNull() ?: return result
        // Suspends until the lifecycle is resumed; the block is empty because only the wait
        // matters. If the owner is destroyed first, this throws and cancels the flow.
        lifecycleOwner.withResumed { }
        return completeAutoplayFirstSession(context, usageTracker, mainViewModel, storeId, firstItem, result)
    }

    /**
     * Applies autoplay side-effects if eligible.
     */
    suspend fun completeAutoplayFirstSession(
        context: Context,
        usageTracker: UsageTracker,
        mainViewModel: MainViewModel,
        storeId: String,
        firstItem: MediaItem3,
        result: AutoPlayResult
    ): AutoPlayResult {
        // Eligibility is checked again because the purchase state or session count may have
        // changed during the wait, and callers can also reach this directly.
        if (!checkCountryTopEligible(context, usageTracker, storeId, result.autoplayCompleted)) return result
        com.tordato.countryradios.utils.setBooleanPreference(context, R.string.first_session_home_autoplay_complete, true)
        mainViewModel.selectedStationEvent.postValue(AutoPlayFirstSession(firstItem))
        // A completed result makes later eligibility checks fail, so autoplay runs at most once
        // per result chain.
        return AutoPlayResult(true)
    }

    /**
     * Shows the favorite-add prompt if eligible.
     */
    suspend fun showFavoriteAddPrompt(
        context: Context,
        usageTracker: UsageTracker,
        mediaItem: MediaItem3,
        sessionIdsForTesting: Set<Int>,
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        mainActionHandler: MainActionHandler
    ): Boolean {
        val item = mediaItem as? NonSeekableItem ?: return false
        if (!isFavoriteInSet(usageTracker, item, sessionIdsForTesting)) return false

        // Handles the prompt's answer for the item.
        fragmentManager.setFragmentResultListener(
            "SnackbarDialogFragment.RESULT",
            lifecycleOwner,
        ) { _, bundle ->
            // The listener removes itself first, so one registration handles one result; a
            // missing RESULT_CONFIRMED counts as not confirmed.
            fragmentManager.clearFragmentResultListener("SnackbarDialogFragment.RESULT")
            if (bundle.getBoolean("RESULT_CONFIRMED", false)) mainActionHandler(item)
        }

        val shown = SnackbarDialogFragment.showSnackbar(
            fragmentManager,
            context.getString(R.string.TRANS_FAVORITE_ADD_PROMPT, item.title),
            context.getString(R.string.TRANS_LOGOUT_CONFIRMATION_YES),
            context.getString(R.string.TRANS_LOGOUT_CONFIRMATION_NO)
        )

        // Without a shown prompt, the listener would stay registered and could handle a later
        // result meant for another prompt.
        if (!shown) {
            fragmentManager.clearFragmentResultListener("SnackbarDialogFragment.RESULT")
        }
        return shown
    }

    /**
     * Country-top is shown only on the first session and when [isOfferPurchased] reports false.
     */
    suspend fun shouldShowCountryTop(context: Context, usageTracker: UsageTracker): Boolean {
        // A count of 0, with no session recorded yet, also counts as the first session.
        val firstSession = usageTracker.getSessionsCount() <= 1
        // The purchase state is read on the IO dispatcher, off the main thread.
        val offerPurchased = withContext(Dispatchers.IO) {
            isOfferPurchased(context)
        }
        return firstSession && !offerPurchased
    }

    suspend fun checkCountryTopEligible(
        context: Context,
        usageTracker: UsageTracker,
        storeId: String,
        isTransitioning: Boolean,
    ): Boolean {
        // Cheap checks go first, so the IO read in shouldShowCountryTop runs only for country-top
        // stores when autoplay has not completed.
        return isTransitioning.not() &&
                // stored once it has run: a later start or link in the first session isn't played over
                !com.tordato.countryradios.utils.getBooleanPreference(context, R.string.first_session_home_autoplay_complete, false) &&
                (storeId == "REGIONAL_APP_COUNTRY_TOP" ||
                        storeId == "COUNTRY_TOP") &&
                shouldShowCountryTop(context, usageTracker)
    }

    /**
     * True when the current session count is in [sessionIdsForTesting] and the item is not a favorite yet.
     */
    suspend fun isFavoriteInSet(
        usageTracker: UsageTracker,
        item: NonSeekableItem?,
        sessionIdsForTesting: Set<Int>
    ): Boolean {
        if (item == null) return false
        val sessionsCount = usageTracker.getSessionsCount()
        // An empty set means the prompt is never shown.
        if (!sessionIdsForTesting.contains(sessionsCount)) return false
        return !withContext(Dispatchers.IO) {
            UserDataHelper.isFavorite(AppContext.instance.daoSession(), item)
        }
    }

    /** The in-app purchase (premium) of this install. */
    private fun isOfferPurchased(@Suppress("UNUSED_PARAMETER") context: Context): Boolean =
        AppContext.instance.adEventTracker.hasBoughtInApp()
}
