/*
 * Runs the search screen: text typed in the dynamic header is debounced and sent to an
 * activity-scoped SearchViewModel, whose states switch between a progress bar and a tabbed
 * ViewPager2 of result pages. A MediaConnection, a broadcast receiver and a billing listener are
 * registered in onStart and removed in onStop. The receiver calls emitAndPostUiState, which posts
 * the playback flag and session mapping back to the view model. observeViewModel is reached from
 * an activity-lifecycle hook set in onAttach and from onViewCreated; the observing flag and the
 * view check let only one of those calls register the observers.
 */
package com.tordato.countryradios.screens.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.garlano.coreprovider.billing.BillingService
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.base.customviews.SearchDynamicHeaderView
import com.garlano.ituner.AppContext
import com.garlano.ituner.application.activities.MediaCallbackDispatcher
import com.garlano.ituner.managers.analytics.events.ClickedSettings
import com.tordato.countryradios.screens.favoritesrecents.PlaybackConnectionCallback
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.CrFragmentSearchBinding
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.radios.sg.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.lang.ref.WeakReference
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SearchFragment : Fragment() {

    /**
     * wasPlaying and mapping are plain fields for Java access; emitAndPostUiState copies both into
     * the UiPlayerState it posts.
     */
    @JvmField
    var wasPlaying = false
    @JvmField
    var mapping: SessionMapping? = null

    // region fields

    lateinit var connection: MediaConnection
    /**
     * Set once observeViewModel has registered its observers, so they are not registered twice.
     */
    @JvmField
    var observing: Boolean = false
    /**
     * Kept as a Lazy object rather than a delegate, so callers read analytics.value; the manager
     * is fetched on the first read.
     */
    @JvmField
    val analytics = lazy { AppContext.instance.analyticsManager }
    private val games: GamesApi by lazy { GamesApi.getInstance() }
    var binding: CrFragmentSearchBinding by com.tordato.countryradios.utils.viewBindingHolder(this)
    /**
     * Owned by the activity, not this fragment: store and extras come from requireActivity(), so
     * the same SearchViewModel outlives this fragment's view and can be shared with other
     * fragments of that activity.
     */
    private val viewModel: SearchViewModel by run {
        val owner = lazy { requireActivity() }
        createViewModelLazy(
            SearchViewModel::class,
            { owner.value.viewModelStore },
            { owner.value.defaultViewModelCreationExtras },
            com.tordato.countryradios.screens.main.DependencyFactory(20) as () -> androidx.lifecycle.ViewModelProvider.Factory
        )
    }

    private val billing: BillingService by lazy { BillingService.getInstance() }

    //endregion

    // region lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity is already CREATED, the lifecycle replays onCreate to the new observer
        // at once, while this fragment has no view yet, so observeViewModel returns early and
        // onViewCreated does the registration. The observer removes itself, so it fires only once.
        with(requireActivity().lifecycle) {
            addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    removeObserver(this)
                    observeViewModel()
                }
            })
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.cr_fragment_search, container, false)
        // missingId always tracks the view looked up next; if pbLoading is missing, the exception
        // names pbLoading.
        var missingId = R.id.cr_search_tabs
        val crSearchTabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.cr_search_tabs)
        if (crSearchTabs != null) {
            missingId = R.id.cr_search_view_pager
            val crSearchViewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.cr_search_view_pager)
            if (crSearchViewPager != null) {
                missingId = R.id.dynamic_header
                val dynamicHeader = ViewBindings.findChildViewById<SearchDynamicHeaderView>(view, R.id.dynamic_header)
                if (dynamicHeader != null) {
                    missingId = R.id.fl_search_tabs_background
                    val flSearchTabsBackground =
                        ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_search_tabs_background)
                    if (flSearchTabsBackground != null) {
                        missingId = R.id.fragment_container
                        // fragment_container and ll_header_and_tabs are only checked for presence;
                        // the binding does not keep them.
                        if (ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.fragment_container) != null) {
                            missingId = R.id.ll_header_and_tabs
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_header_and_tabs) != null) {
                                missingId = R.id.pbLoading
                                val pbLoading = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbLoading)
                                if (pbLoading != null) {
                                    binding = CrFragmentSearchBinding(
                                        view as RelativeLayout,
                                        crSearchTabs,
                                        crSearchViewPager,
                                        dynamicHeader,
                                        flSearchTabsBackground,
                                        pbLoading
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()

        // connection is lateinit and set in onViewCreated, which runs before onStart, so it exists
        // here; each start reconnects it.
        connection.connect2()
        // Both actions reach the same receiver, which reposts the UI state;
        // LIST_PRESENTATION_TYPE_CHANGED is also sent by this screen's own list/grid toggle.
        BroadcastHelper.register(
            requireContext(),
            userUpdateBroadcastReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        )
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()

        // Teardown mirrors onStart in reverse order, using the same listener and receiver
        // instances so each removal matches its registration.
        billing.removeListener(billingListener)
        BroadcastHelper.unregister(requireContext(), userUpdateBroadcastReceiver)
        connection.disconnect()
    }
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val playbackRef = WeakReference(this)
        // A new connection is built for every view; callbacks get WeakReferences so the connection
        // does not keep the fragment alive.
        connection = MediaConnection(requireContext()).apply {
            listener = PlaybackConnectionCallback(playbackRef, 2)
        }
        val mappingRef = WeakReference(this)
        connection.addPlaybackListener(MediaCallbackDispatcher(mappingRef, 9))

        val editText = binding.dynamicHeader.editText
        // Each text change is pushed into the flow, and awaitClose removes the watcher when the
        // view lifecycle scope cancels collection. debounce(400) emits only after 400 ms without
        // typing, so quickly typing jazz runs one search, and trimming turns "  rock " into rock.
        callbackFlow {
            val watcher = editText.doAfterTextChanged { trySend(it) }
            awaitClose { editText.removeTextChangedListener(watcher) }
        }
            .debounce(400L)
            .map { it?.toString().orEmpty() }
            .map { it.trim() }
            .onEach { viewModel.search(it, true) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The search key only drops focus, since the search already runs from the debounced flow;
        // other actions return false so their default handling still applies.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                editText.clearFocus()
                true
            } else {
                false
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            editText.requestFocus()
        }

        val controller = findNavController()
        binding.dynamicHeader.run {
            val application = requireActivity().application
            val gamesApi = games
            val analyticsManager = analytics.value

            // The click is tracked before navigating to preferences.
            btnSettings.setOnClickListener {
                analyticsManager.track(ClickedSettings)
                controller.navigate(R.id.action_global_to_preferences)
            }

            backButton.setOnClickListener { controller.navigateUp() }

            // The selector reports list mode while the preference stores grid mode, so the value
            // is inverted: listSelected true stores false. The broadcast then reaches registered
            // receivers, including this fragment's own.
            listingType.setOnListTypeSelected { listSelected ->
                com.tordato.countryradios.utils.setBooleanPreference(application, R.string.pref_key_best_list_is_grid, !listSelected)
                BroadcastHelper.send(application, "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED")
            }

            // Initialize list mode / grid mode
            val isGridMode = com.tordato.countryradios.utils.getBooleanPreference(application, R.string.pref_key_best_list_is_grid, true)
            // Inverted the same way: with no stored value grid defaults to true, so list mode is
            // set to false.
            listingType.setListingType(!isGridMode, false)
        }

        // Pages are child fragments tied to the fragment lifecycle, not the view lifecycle; the
        // mediator takes each tab title from the adapter by position.
        val pagerAdapter = SearchPagerAdapter(childFragmentManager, lifecycle)
        binding.crSearchViewPager.adapter = pagerAdapter
        TabLayoutMediator(binding.crSearchTabs, binding.crSearchViewPager) { tab, position ->
            tab.setText(pagerAdapter.getPageTitle(position))
        }.attach()

        observeViewModel()
    }

    /**
     * Reveals the tab background, tabs and pager; the progress bar is left to the caller.
     */
    fun showResults() {
        binding.flSearchTabsBackground.visibility = View.VISIBLE
        binding.crSearchTabs.visibility = View.VISIBLE
        binding.crSearchViewPager.visibility = View.VISIBLE
    }

    fun observeViewModel() {
        // Registration needs a created activity, an existing view for viewLifecycleOwner, and no
        // earlier registration; otherwise the call does nothing, so of the calls from onAttach and
        // onViewCreated only one registers.
        if (!requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) || view == null || observing) {
            return
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state: ViewState<*> ->
            when (state) {
                is LoadingState -> {
                    // Loading shows the spinner and hides the pager and tabs but keeps the tab
                    // background.
                    binding.pbLoading.visibility = View.VISIBLE
                    binding.crSearchViewPager.visibility = View.GONE
                    binding.crSearchTabs.visibility = View.GONE
                }
                is SuccessResult<*> -> {
                    binding.pbLoading.visibility = View.GONE
                    showResults()
                }
                is FailedResult -> {
                    // Failure is handled exactly like success: spinner hidden, results shown.
                    binding.pbLoading.visibility = View.GONE
                    showResults()
                }
                else -> {}
            }
        }

        // Any navigation event reveals the result area; a chosen item is opened or played (SearchEventHandler).
        viewModel.navEventLiveData.observe(viewLifecycleOwner) { event: Any ->
            showResults()
            SearchEventHandler(this, 1).invoke(event)
        }
        observing = true

        // On view destruction the current playback state is posted, so the activity-scoped view
        // model still holds it after this view is gone.
        com.tordato.countryradios.utils.doOnDestroyView(this) {
            emitAndPostUiState()
        }
        com.tordato.countryradios.utils.doOnDestroyView(this, SearchFragmentAction(this, 1) as () -> Unit)

    }

    /**
     * Packs wasPlaying and mapping as they stand into a UiPlayerState; postValue hands it to the
     * main thread, so this may be called from the broadcast receiver or off the main thread.
     */
    fun emitAndPostUiState() {
        with(viewModel) {
            val state = UiPlayerState(wasPlaying, mapping)
            stateEventLiveData.postValue(state)
        }
    }

    /** Shows the results page of one type: 1 stations, 2 podcasts (SearchTab ordinals). */
    fun showTab(itemType: Int) {
        // Sets the ViewPager2 page directly, so the value is used as a page index into
        // SearchPagerAdapter.
        binding.crSearchViewPager.currentItem = itemType
    }

    /**
     * Reposts the UI state on any registered action; the intent contents are not read.
     */
    private val userUpdateBroadcastReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            emitAndPostUiState()
        }
    }

    /**
     * Added in onStart and removed in onStop as this same instance.
     */
    private val billingListener = com.garlano.ituner.MainThreadPoster(this, 10)

    companion object {
        /** Static form for the Java media callbacks. */
        @JvmStatic
        fun postSearchState(fragment: SearchFragment) = fragment.emitAndPostUiState()
    }

}
