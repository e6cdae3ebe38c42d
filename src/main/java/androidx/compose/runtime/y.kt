/*
 * Routes many small callbacks through one class: each instance holds a kind number and two
 * captured values, and invoke picks its branch by that kind. It serves both as a plain function
 * and as a LiveData observer. Some kinds draw a ViewState into a fragment's progress, empty-text
 * and list views. Others store a scheduled alarm, handle a back press, react to list or preference
 * events, record an ad network source, start ad SDK initialisation or bid requests that finish a
 * SafeContinuation, or turn a Result<String> into ad load options. The kind must match the types
 * placed in first and second, because each branch casts them and a mismatch throws
 * ClassCastException on the first call.
 */
package androidx.compose.runtime

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.SQLiteConnection
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmDaoImpl
import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmEntity
import com.tordato.countryradios.screens.common.CommonEvent
import com.tordato.countryradios.screens.common.ListChanged
import com.tordato.countryradios.screens.common.PreferenceChanged
import com.tordato.countryradios.screens.home.recents.RecentsFragment2
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import com.tordato.countryradios.screens.locals.LocalsNavigator
import androidx.navigation.NavOptionsBuilder
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.tordato.countryradios.screens.search.SearchAllFragment
import com.tordato.countryradios.screens.search.SearchResultResolved
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.tordato.radios.sg.R
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.WarningMessageProvider
import com.drabenex.xmediator.mediation.facebook.FacebookInitListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.AdState
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitial
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.NetworkSource
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.facebook.FacebookInitParams
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapterListener
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapterListener
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapterListener
import com.drabenex.xmediator.mediation.unity.AdLoadOptionsResolver
import com.drabenex.xmediator.mediation.unity.UnityInitParams
import com.drabenex.xmediator.mediation.unity.utils.InitializationListener
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.drabenex.xmediator.mediation.vungle.XMediatorVungleMediationNetwork
import com.drabenex.xmediator.mediation.vungle.InitVungleListener
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams
import com.facebook.ads.AudienceNetworkAds
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import com.vungle.ads.VungleAds
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.rewarded.RewardedRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The meaning of first and second depends on kind: most kinds put the screen or adapter in first
 * and a Context or parameter object in second, but kind 17 reverses that order. Any kind not
 * listed in invoke, such as 29 or 0, falls to the final Vungle initialisation branch.
 */
class y(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Unit, androidx.lifecycle.Observer<Any?> {

    /** As an observer of a LiveData, each value goes to [invoke]. */
    override fun onChanged(value: Any?) = invoke(value)

    /**
     * Every branch runs only for its side effects and ends at the shared return of Unit. (Kinds 0
     * to 10 of the merged class were Compose and Navigation lambdas that no caller creates; those
     * libraries run their own.)
     */
    override fun invoke(value: Any?) {
        // Each branch casts value to its own expected type, so the same instance must only be
        // handed values of that type.
        when (kind) {
            11 -> {
                // Kind 11 fills the full search results list.
                val fragment = first as SearchResultsFullFragment
                val context = second as Context
                val it = value as ViewState<*>

                // A LoadingState is ignored here, so the previous results stay on screen until a
                // success or failure arrives.
                if (it !is LoadingState) {
                    if (it is SuccessResult<*>) {
                        // contentType chooses which half of the resolved search to show: 1 gives
                        // stations, 2 gives podcasts, and any other value throws even though data
                        // did arrive.
                        val results = when (fragment.contentType) {
                            1 -> (it.data as SearchResultResolved).stations
                            2 -> (it.data as SearchResultResolved).podcasts
                            else -> throw IllegalArgumentException("Unrecognized search results")
                        }
                        // A null listAdapter means the list is not set up yet; the update is then
                        // dropped without error.
                        val adapter = fragment.listAdapter
                        if (adapter != null) {
                            adapter.updateItems(context, results)
                            // Selection is refreshed after updateItems, so it is applied against
                            // the list that was just set.
                            adapter.updateSelection(fragment.isSearchActive, fragment.sessionMapping)
                        }
                    } else {
                        // Only FailedResult is accepted as the remaining case; any other ViewState
                        // subtype throws.
                        if (it !is FailedResult) {
                            throw NoWhenBranchMatchedException()
                        }
                        val adapter = fragment.listAdapter
                        if (adapter != null) {
                            // A failure shows an empty list rather than an error text on this
                            // screen.
                            adapter.updateItems(context, emptyList<Any>())
                            adapter.updateSelection(fragment.isSearchActive, fragment.sessionMapping)
                        }
                    }
                }

            }
            // Kind 12 stores one scheduled-alarm row; the SQLiteConnection passed in as value is
            // cast but the write goes through the DAO instead.
            12 -> {
                val dao = first as LocalPushScheduledAlarmDaoImpl
                val alarmIds = second as LocalPushScheduledAlarmEntity
                val connection = value as SQLiteConnection

                // The DAO's insert adapter is private to the generated code; its public insert
                // writes the row in a transaction of its own.
                kotlinx.coroutines.runBlocking { dao.insert(listOf(alarmIds)) }

            }
            // Kind 13 draws the recents list; binding!! throws if the view binding is already
            // null.
            13 -> {
                val fragment = first as RecentsFragment2
                val context = second as Context
                val it = value as ViewState<*>

                when {
                    // Loading is matched here by equality with LoadingState, while results are
                    // matched by type.
                    it == LoadingState -> {
                        (fragment.binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
                        (fragment.binding!!.emptyText as TextView).visibility = View.GONE
                        (fragment.binding!!.listView as RecyclerView).visibility = View.GONE
                    }

                    it is SuccessResult<*> -> {
                        (fragment.binding!!.progressBar as ProgressBar).visibility = View.GONE
                        // The empty text is set on every success but shown only for an empty list:
                        // 0 items gives VISIBLE, 3 items gives GONE, and the list is made visible
                        // in both cases.
                        val emptyText = fragment.binding!!.emptyText as TextView
                        emptyText.text = fragment.getString(R.string.TRANS_HOME_EMPTY_RECENTS)
                        val items = it.data as List<*>
                        emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                        val adapter = fragment.tabAdapter
                        if (adapter != null) {
                            adapter.updateItems(context, items)
                            adapter.updateSelectedItem(fragment.isRefreshing, fragment.sessionMapping)
                        }
                        (fragment.binding!!.listView as RecyclerView).visibility = View.VISIBLE
                    }

                    // On failure the list keeps its current visibility and adapter contents; only
                    // the spinner is hidden and the error text shown.
                    it is FailedResult -> {
                        (fragment.binding!!.progressBar as ProgressBar).visibility = View.GONE
                        val emptyText = fragment.binding!!.emptyText as TextView
                        emptyText.text = fragment.getString(R.string.TRANS_DATABASE_ERROR)
                        emptyText.visibility = View.VISIBLE
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

            }
            // Kind 14 draws one home tab list.
            14 -> {
                val fragment = first as HomeTabItemFragment
                val context = second as Context
                val it = value as ViewState<*>

                when {
                    // Unlike kind 13, loading keeps the list visible but clears it to empty and
                    // removes the selection with false and null.
                    it == LoadingState -> {
                        (fragment.binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
                        (fragment.binding!!.emptyText as TextView).visibility = View.GONE
                        (fragment.binding!!.listView as RecyclerView).visibility = View.VISIBLE
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            adapter.updateItems(context, emptyList<Any>())
                            adapter.updateSelectedItem(false, null)
                        }
                    }

                    it is SuccessResult<*> -> {
                        (fragment.binding!!.progressBar as ProgressBar).visibility = View.GONE
                        val emptyText = fragment.binding!!.emptyText as TextView
                        emptyText.text = fragment.getString(R.string.TRANS_GENERAL_LIST_EMPTY)
                        val items = it.data as List<*>
                        // Same rule as above: the empty text is visible only when the loaded list
                        // has no items.
                        emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            adapter.updateItems(context, items)
                            adapter.updateSelectedItem(fragment.wasStarted, fragment.mediaSessionMapping)
                        }
                        // The coroutine runs in the view lifecycle scope, so it is cancelled when
                        // the fragment's view is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = coil.m(fragment, items, null, 29) as suspend CoroutineScope.() -> Unit,
                        )
                        (fragment.binding!!.listView as RecyclerView).visibility = View.VISIBLE
                    }

                    it is FailedResult -> {
                        (fragment.binding!!.progressBar as ProgressBar).visibility = View.GONE
                        val emptyText = fragment.binding!!.emptyText as TextView
                        emptyText.text = fragment.getString(R.string.TRANS_DATABASE_ERROR)
                        emptyText.visibility = View.VISIBLE
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

            }
            // Kind 15 handles a back press on the main activity; the OnBackPressedCallback value
            // is cast but not used.
            15 -> {
                val navControler = first as NavController
                val activity = second as MainActivity
                val onBackPressedCallback = value as OnBackPressedCallback
                try {
                    // The tab check only runs when the back stack holds exactly two entries.
                    if (navControler.currentBackStack.value.size == 2) {
                        var isTopLevelTab = false
                        val currentDestination = navControler.currentDestination
                        if (currentDestination != null) {
                            val displayName = currentDestination.displayName
                            // The match is case sensitive because ignoreCase is false, so only
                            // route names ending exactly in these two suffixes count.
                            if (displayName != null && (displayName.endsWith("/tab_preferences", false) ||
                                    displayName.endsWith("/tab_favorites", false))
                            ) {
                                isTopLevelTab = true
                            }
                        }
                        if (isTopLevelTab) {
                            // The current tab is popped before navigating, so the nationals tab
                            // replaces it instead of stacking on top of it.
                            navControler.popBackStack()
                            navControler.navigate(
                                R.id.tab_nationals,
                                null,
                                navOptions(LocalsNavigator(navControler, 1) as NavOptionsBuilder.() -> Unit),
                            )
                            // Returning here skips navigateUp below, so a back press on one of
                            // these tabs never closes the activity.
                            return
                        }
                    }
                } catch (e: Throwable) {
                }
                // navigateUp returns false when there is nowhere to go up to, and only then is the
                // activity finished.
                if (!navControler.navigateUp()) {
                    activity.finish()
                }
            }

            // Kind 16 draws a region's station list; progress and error views use INVISIBLE, so
            // they keep their layout space, while the list uses GONE.
            16 -> {
                val fragment = first as RegionDetailFragment
                val context = second as Context
                val it = value as ViewState<*>

                when (it) {
                    is LoadingState -> {
                        fragment.binding.progressView.visibility = View.VISIBLE
                        fragment.binding.rvRadiosList.visibility = View.GONE
                        fragment.binding.errorView.visibility = View.INVISIBLE
                    }

                    is SuccessResult<*> -> {
                        fragment.binding.errorView.visibility = View.INVISIBLE
                        fragment.binding.progressView.visibility = View.INVISIBLE
                        fragment.binding.rvRadiosList.visibility = View.VISIBLE
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            // No selection update is made here, unlike the home and recents lists.
                            adapter.updateItems(context, it.data as List<*>)
                        }
                    }

                    is FailedResult -> {
                        fragment.binding.progressView.visibility = View.INVISIBLE
                        fragment.binding.rvRadiosList.visibility = View.GONE
                        fragment.binding.errorView.visibility = View.VISIBLE
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

            }

            // Kind 17 handles CommonEvent values for the search-all screen, with the Context in
            // first and the fragment in second.
            17-> {
                val searchAllFragment = this.first as Context
                val fragment = this.second as SearchAllFragment
                val t = value as CommonEvent

                if (t is ListChanged) {
                    // Rebinding happens only when this call returns false for the grid preference
                    // key, with true as the default.
                    if (!com.bumptech.glide.c.i(searchAllFragment, R.string.pref_key_best_list_is_grid, true)) {
                        val primaryAdapter = fragment.stationsAdapter
                        if (primaryAdapter != null) {
                            // Every row is marked changed with payload true; for an itemCount of
                            // 12 that covers positions 0 to 11, and an itemCount of 0 gives an
                            // empty range.
                            primaryAdapter.notifyItemRangeChanged(0, primaryAdapter.itemCount, true)
                        }
                        val secondaryAdapter = fragment.podcastsAdapter
                        if (secondaryAdapter != null) {
                            secondaryAdapter.notifyItemRangeChanged(0, secondaryAdapter.itemCount, true)
                        }
                    }
                } else {
                    // Only PreferenceChanged is accepted as the other event; any other CommonEvent
                    // throws.
                    if (t !is PreferenceChanged) {
                        throw NoWhenBranchMatchedException()
                    }
                    com.google.android.play.core.hsdp.service.y.g(fragment.binding.root)
                    // The preference is read again here, this time through the fragment's own
                    // context, and applied to both adapters through wide.
                    val isGrid = com.bumptech.glide.c.i(
                        fragment.requireContext(),
                        R.string.pref_key_best_list_is_grid,
                        true,
                    )
                    val primaryAdapter = fragment.stationsAdapter
                    if (primaryAdapter != null) {
                        primaryAdapter.wide = isGrid
                    }
                    val secondaryAdapter = fragment.podcastsAdapter
                    if (secondaryAdapter != null) {
                        secondaryAdapter.wide = isGrid
                    }
                    // The LiveData value is null until the view model first posts a state, and in
                    // that case no re-render happens.
                    val state = fragment.viewModel.stateLiveData.value as ViewState<*>?
                    if (state != null) {
                        fragment.renderState(state, true)
                    }
                }
            }

            // Kind 18 draws the world station list.
            18 -> {
                val fragment = first as WorldPlayablesFragment
                val context = second as Context
                val it = value as ViewState<*>
                when {
                    it == LoadingState -> {
                        fragment.binding.progressBar.visibility = View.VISIBLE
                        fragment.binding.emptyText.visibility = View.GONE
                        fragment.binding.rvList.visibility = View.GONE
                    }

                    it is SuccessResult<*> -> {
                        fragment.binding.progressBar.visibility = View.GONE
                        val adapter = fragment.stationAdapter
                        if (adapter != null) {
                            adapter.updateItems(context, it.data as List<*>)
                            adapter.updateSelectedItem(fragment.isReady, fragment.sessionMapping)
                        }
                        // The list is made visible only when it has items. After a LoadingState it
                        // stays GONE, so an empty success shows only the empty text.
                        if ((it.data as List<*>).isEmpty()) {
                            val emptyText = fragment.binding.emptyText
                            emptyText.text = fragment.getString(R.string.TRANS_GENERAL_LIST_EMPTY)
                            emptyText.visibility = View.VISIBLE
                        } else {
                            fragment.binding.emptyText.visibility = View.GONE
                            fragment.binding.rvList.visibility = View.VISIBLE
                        }
                    }

                    // Failure hides the spinner and shows the database error text, but leaves the
                    // list's visibility unchanged.
                    it is FailedResult -> {
                        fragment.binding.progressBar.visibility = View.GONE
                        val emptyText = fragment.binding.emptyText
                        emptyText.text = fragment.getString(R.string.TRANS_DATABASE_ERROR)
                        emptyText.visibility = View.VISIBLE
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Kind 19 follows the same view rules as kind 16 for the filtered world list.
            19 -> {
                val fragment = first as WorldPlayablesFilterListFragment
                val context = second as Context
                val it = value as ViewState<*>

                when (it) {
                    is LoadingState -> {
                        fragment.binding.progressView.visibility = View.VISIBLE
                        fragment.binding.rvRadiosList.visibility = View.GONE
                        fragment.binding.errorView.visibility = View.INVISIBLE
                    }

                    is SuccessResult<*> -> {
                        fragment.binding.errorView.visibility = View.INVISIBLE
                        fragment.binding.progressView.visibility = View.INVISIBLE
                        fragment.binding.rvRadiosList.visibility = View.VISIBLE
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            adapter.updateItems(context, it.data as List<*>)
                        }
                    }

                    is FailedResult -> {
                        fragment.binding.progressView.visibility = View.INVISIBLE
                        fragment.binding.rvRadiosList.visibility = View.GONE
                        fragment.binding.errorView.visibility = View.VISIBLE
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Kinds 20 and 21 store the detected NetworkSource in the shared AdState.state, so the
            // interstitial and rewarded paths overwrite each other and the last write wins.
            20 -> {
                val interstitial = first as AppLovinInterstitial
                val sdkKey = second as String
                val actionType = value as NetworkSource
                AdState.state = actionType
                // The message sits inside a lambda, so the string is only built if the logger
                // invokes it.
                XMediatorLogger.info(Category(interstitial.logTag)) { "$sdkKey detected $actionType" }
            }

            21 -> {
                val rewardedAd = first as ApplovinRewardedAd
                val sdkKey = second as String
                val actionType = value as NetworkSource
                AdState.state = actionType
                XMediatorLogger.info(Category(rewardedAd.logTag)) { "$sdkKey detected $actionType" }
            }

            // Kind 22 starts Audience Network initialisation from the placement IDs and mediation
            // name. The continuation is handed to FacebookInitListener, and the result is reported
            // there.
            22 -> {
                val activity = first as Context
                val initParams = second as FacebookInitParams
                val continuation = value as SafeContinuation<Unit>
                val builder = AudienceNetworkAds.buildInitSettings(activity)
                builder.withPlacementIds(initParams.placementIds.toList())
                builder.withMediationService(initParams.mediationName)
                builder.withInitListener(FacebookInitListener(continuation))
                // Settings must all be applied before initialize, because it starts initialisation
                // with the builder's current values.
                builder.initialize()
            }
            // Kinds 23 to 25 share one pattern: attach a listener holding the continuation and
            // adapter, build the request, then send it with the adapter's context.
            23-> {
                val adapter = first as StackBannerBidderAdapter
                val requestBuilder = second as BannerRequest.Builder
                val continuation = value as SafeContinuation<Unit>
                // The listener is set before build so that the built request carries it; the
                // continuation is widened to SafeContinuation<Any?> to fit the listener's type.
                requestBuilder.setListener(StackBannerBidderAdapterListener(continuation as SafeContinuation<Any?>, adapter))
                (requestBuilder.build() as BannerRequest).request(adapter.context)
            }

            24 -> {
                val adapter = first as StackInterstitialBidderAdapter
                val requestBuilder = second as InterstitialRequest.Builder
                // Same flow as kind 23, for an interstitial request.
                val continuation = value as SafeContinuation<Unit>
                requestBuilder.setListener(StackInterstitialBidderAdapterListener(continuation as SafeContinuation<Any?>, adapter))
                (requestBuilder.build() as InterstitialRequest).request(adapter.context)
            }

            25 -> {
                val adapter = first as StackVideoBidderAdapter
                val requestBuilder = second as RewardedRequest.Builder
                // Same flow as kind 23, for a rewarded request.
                val continuation = value as SafeContinuation<Unit>
                requestBuilder.setListener(StackVideoBidderAdapterListener(continuation as SafeContinuation<Any?>, adapter))
                (requestBuilder.build() as RewardedRequest).request(adapter.context)
            }

            // Kind 26 converts a markup result into a load outcome passed to the callback in
            // first: success gives UnityAdsLoadOptions carrying the markup, wrapped by success().
            26 -> {
                val onCompletion = first as (Any?) -> Unit
                val creator = second as AdLoadOptionsResolver
                val result = value as Result<String>
                val error = result.exceptionOrNull()
                if (error == null) {
                    val markup = result.getOrNull() as String
                    val options: UnityAdsLoadOptions = creator.createLoadOptions()
                    options.setAdMarkup(markup)
                    onCompletion(options.success())
                } else {
                    // Failure reports RequestFailed with code 100101 and the exception's message,
                    // which may be null.
                    onCompletion(AdapterLoadError.RequestFailed(100101, errorMessage = error.message).error())
                }
            }

            // Kind 27 reads the callback and resolver from another y instance built with the same
            // first and second layout as kind 26.
            27 -> {
                val callingClass = first as y
                val creator = callingClass.second as AdLoadOptionsResolver
                val onCompletion = callingClass.first as (Any?) -> Unit
                val adUnitId = second as String
                val result = value as Result<String>
                // A successful token is logged at debug level and then set as the ad markup on new
                // load options, in the same way as kind 26.
                val error = result.exceptionOrNull()
                if (error == null) {
                    val token = result.getOrNull() as String
                    XMediatorLogger.debug(loggerCategory) { "Bidder token: $token" }
                    val tokenError = Result.success(token).exceptionOrNull()
                    if (tokenError == null) {
                        val options: UnityAdsLoadOptions = creator.createLoadOptions()
                        options.setAdMarkup(token)
                        onCompletion(options.success())
                    } else {
                        onCompletion(AdapterLoadError.RequestFailed(100101, errorMessage = tokenError.message).error())
                    }
                } else {
                    // On failure a warning is logged first. failure.exceptionOrNull then returns
                    // that same error, so the callback receives RequestFailed with code 100101 and
                    // the error's message.
                    XMediatorLogger.warning(loggerCategory, WarningMessageProvider(error))
                    val failure = Result.failure<String>(error)
                    val failureError = failure.exceptionOrNull()
                    if (failureError == null) {
                        val markup = failure.getOrNull() as String
                        val options: UnityAdsLoadOptions = creator.createLoadOptions()
                        options.setAdMarkup(markup)
                        onCompletion(options.success())
                    } else {
                        onCompletion(AdapterLoadError.RequestFailed(100101, errorMessage = failureError.message).error())
                    }
                }
            }

             // Kind 28 starts UnityAds with the game ID and test flag; the continuation is handed
             // to InitializationListener, and the result is reported there.
             28 -> {
                val context = first as Context
                val params = second as UnityInitParams
                val continuation = value as SafeContinuation<Unit>
                UnityAds.initialize(context, params.gameId, params.isTest, InitializationListener(continuation as SafeContinuation<Any?>))
                // Debug mode is set right after the initialize call, using the verbose flag from
                // the same params.
                UnityAds.setDebugMode(params.isVerbose)
            }

            else -> {
                // Every kind not matched above lands here and starts VungleAds with the app ID.
                // The continuation is handed to InitVungleListener, and the result is reported
                // there.
                val params = first as VungleInitParams
                val context = second as Context
                val continuation = value as SafeContinuation<Unit>
                VungleAds.init(context, params.appId, InitVungleListener(continuation as SafeContinuation<Any?>))
            }
        }
    }

    /**
     * Creates kind 29, which reaches the else branch, with params in first and context in second
     * as that branch's casts require. The network argument is not stored.
     */
    internal constructor(
        network: XMediatorVungleMediationNetwork,
        vungleInitParams: VungleInitParams,
        context: Context,
        ) : this(29, vungleInitParams, context)

    /**
     * Creates kind 28 with context in first and initParams in second, matching that branch's
     * casts. The action argument is not stored; a new InitializationListener is made at invoke
     * time instead.
     */
    internal constructor(
        context: Context,
        initParams: UnityInitParams,
        action: InitializationListener,
    ) : this(28, context, initParams)
}
