/*
 * Shows a combined search page with a short preview section for stations and one for podcasts,
 * both fed from the SearchViewModel shared with the hosting activity. onViewCreated builds an
 * adapter for each section, and observeViewModel then subscribes to the view model's LiveData once
 * both the activity and this fragment's view exist. Each ViewState is routed through renderState,
 * which dispatches to renderSection or renderError for each section in turn. The selectionPending
 * and sessionMapping fields are passed to each adapter after every render so the highlighted item
 * stays in step with the list contents.
 */
package com.tordato.countryradios.screens.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.CrFragmentSearchResultsAllBinding
import com.tordato.countryradios.databinding.CrFragmentSearchResultsShortBinding
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.radios.sg.R
import kotlin.math.min

class SearchAllFragment : Fragment() {
    var binding: CrFragmentSearchResultsAllBinding by com.tordato.countryradios.utils.viewBindingHolder(this)

    /**
     * Scoped to the activity, so this fragment, the full-list pages and the parent search screen
     * all share one SearchViewModel instance and its LiveData.
     */
    val viewModel: SearchViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = com.tordato.countryradios.screens.main.DependencyFactory(20) as () -> androidx.lifecycle.ViewModelProvider.Factory
    )

    @JvmField
    var stationsAdapter: SearchResultsAdapter? = null
    /**
     * Both adapters stay null until onViewCreated runs, so every render path uses null-safe calls
     * and skips adapter work before then.
     */
    @JvmField
    var podcastsAdapter: SearchResultsAdapter? = null
    var selectionPending = false

    var sessionMapping: SessionMapping? = null
    @JvmField
    var observersAttached = false

    /**
     * itemType 1 means stations and 2 means podcasts, matching the tabs of the parent
     * SearchFragment; any other value leaves the title empty.
     */
    fun setupSection(section: CrFragmentSearchResultsShortBinding, itemType: Int): SearchResultsAdapter {
        section.listTitle.text = when (itemType) {
            1 -> getString(R.string.TRANS_DRAWER_ROW_STATIONS)
            2 -> getString(R.string.TRANS_DRAWER_ROW_PODCASTS)
            else -> ""
        }
        // requireParentFragment must be a SearchFragment here, otherwise the cast throws when the
        // button is tapped.
        section.showMoreButton.setOnClickListener {
            (requireParentFragment() as SearchFragment).showTab(itemType)
        }

        return AdapterBinder.bindSearchAdapter(requireContext(), section.resultsList).apply {
            this.listener = object : ResultActionListener {
                // Opening an item goes through the view model, which tracks the click and posts a
                // navigation event.
                override fun onItemMenuClick(position: Int, item: MediaItem3) = viewModel.openItem(position, item)
                // The play callback toggles the item's saved state rather than starting playback.
                override fun onPlayClicked(item: MediaItem3) = viewModel.toggleFavorite(item)
            }
            // The adapter's own trailing "more" cell leads to the same full tab as the header
            // button.
            this.onShowMoreClick = {
                (requireParentFragment() as SearchFragment).showTab(itemType)
            }
        }
    }

    fun renderSection(
        section: CrFragmentSearchResultsShortBinding, adapter: SearchResultsAdapter?, itemType: Int,
        query: String, items: List<MediaItem3>, isExtrict: Boolean) {
        // The preview size depends on the grid preference: the grid and list layouts read separate
        // integer resources.
        val numElemsPerRow = if (com.tordato.countryradios.utils.getBooleanPreference(requireContext(), R.string.pref_key_best_list_is_grid, true)) {
            this.resources.getInteger(R.integer.cr_search_all_tab_preview_size_grid)
        } else {
            this.resources.getInteger(R.integer.cr_search_all_tab_preview_size)
        }
        val hasMore = items.size > numElemsPerRow

        if (hasMore) {
            section.showMoreButton.text = getString(R.string.TRANS_COMMON_SEE_ALL_COUNTER, items.size.toString())
        }

        section.showMoreButton.visibility = if (hasMore) View.VISIBLE else View.INVISIBLE

        // In grid mode with overflow, one slot is given up to the adapter's extra "more" cell. For
        // example, with a preview size of 6 and 10 results, 5 items are shown plus the cell; in
        // list mode with the same numbers, 6 items are shown and no cell appears.
        val isWide = hasMore && com.tordato.countryradios.utils.getBooleanPreference(requireContext(), R.string.pref_key_best_list_is_grid, true)
        val sliceLength = if (isWide) numElemsPerRow - 1 else numElemsPerRow

        val sliceItems = items.take(sliceLength)

        // The results stream passes true and gets explicit range notifications computed from the
        // old and new counts; the state stream takes the adapter's own updateItems path.
        if (isExtrict) {
            if (adapter != null) {
                val adapterItems = adapter.items
                val currentCount = adapterItems.size
                adapter.replaceItems(requireContext(), sliceItems)
                adapter.onItemsChanged()
                // Old and new sizes decide the notifications. Going from 3 items to 5 marks
                // positions 0 to 2 as changed and inserts 2 at position 3; going from 5 to 3
                // changes 0 to 2 and removes 2 starting at 3.
                val newCount = adapterItems.size
                val smallerSize = min(currentCount, newCount)
                if (smallerSize > 0) {
                    adapter.notifyItemRangeChanged(0, smallerSize)
                }
                if (newCount > currentCount) {
                    adapter.notifyItemRangeInserted(currentCount, newCount - currentCount)
                } else if (newCount < currentCount) {
                    adapter.notifyItemRangeRemoved(newCount, currentCount - newCount)
                }
            }
        } else {
            adapter?.updateItems(requireContext(), sliceItems)
        }

        // Runs only when the wide flag actually flips. The extra cell sits just after the last
        // item, so its insertion or removal is reported at position items.size.
        if (adapter != null && adapter.canLoadMore != isWide) {
            // Send info about larger/smaller item
            val hadExtra = adapter.shouldShowMoreItem()
            adapter.canLoadMore = isWide
            val wideState = adapter.items
            val hasExtra = adapter.shouldShowMoreItem()
            if (hadExtra != hasExtra) {
                if (hasExtra) {
                    adapter.notifyItemInserted(wideState.size)
                } else {
                    adapter.notifyItemRemoved(wideState.size)
                }
            }
        }

        // Applied after the item changes so the highlight refers to the new list.
        adapter?.updateSelection(selectionPending, sessionMapping)

        // The empty message names the query per type, e.g. no stations named the searched text;
        // the message is hidden whenever there is at least one result.
        if (items.isEmpty()) {
            section.requestMessage.text = when (itemType) {
                1 -> getString(R.string.TRANS_SEARCH_NO_STATIONS_NAMED, query)
                2 -> getString(R.string.TRANS_SEARCH_NO_PODCASTS_NAMED, query)
                else -> getString(R.string.TRANS_GENERAL_NO_RESULTS)
            }
        }
        section.requestMessage.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        section.root.visibility = View.VISIBLE
    }

    /**
     * A failed search empties the section, shows the network error text and hides the see-all
     * button, but keeps the section itself visible.
     */
    fun renderError(section: CrFragmentSearchResultsShortBinding, adapter: SearchResultsAdapter?) {
        section.run {
            showMoreButton.visibility = View.INVISIBLE
            requestMessage.apply {
                text = getString(R.string.TRANS_NETWORK_ERROR)
                visibility = View.VISIBLE
            }
        }

        adapter?.updateItems(requireContext(), listOf<Any>())

        // Turning canLoadMore off removes the trailing "more" cell, so it is reported as removed
        // at position items.size when it was showing.
        if (adapter != null && adapter.canLoadMore) {
            // Send info about larger/smaller item
            val hadExtra = adapter.shouldShowMoreItem()
            adapter.canLoadMore = false
            val wideState = adapter.items
            val hasExtra = adapter.shouldShowMoreItem()
            if (hadExtra != hasExtra) {
                if (hasExtra) {
                    adapter.notifyItemInserted(wideState.size)
                } else {
                    adapter.notifyItemRemoved(wideState.size)
                }
            }
        }

        adapter?.updateSelection(selectionPending, sessionMapping)

        section.root.visibility = View.VISIBLE
    }

    /**
     * isExtrict selects the notification strategy in renderSection and is passed through unchanged
     * for both sections.
     */
    fun renderState(componentState: ViewState<*>, isExtrict: Boolean) {
        when (componentState) {
            is LoadingState -> {
                // While loading, both sections disappear entirely; their messages are set
                // INVISIBLE so stale text does not flash when a section is shown again.
                binding.stationsResults.run {
                    root.visibility = View.GONE
                    requestMessage.visibility = View.INVISIBLE
                }
                binding.podcastsResults.run {
                    root.visibility = View.GONE
                    requestMessage.visibility = View.INVISIBLE
                }
            }

            is SuccessResult<*> -> {
                // Stations may hold null entries and are filtered before rendering; podcasts are
                // passed as is.
                val result = componentState.data as SearchResultResolved
                val query = result.query

                renderSection(
                    section = binding.stationsResults,
                    adapter = stationsAdapter,
                    itemType = 1,
                    query = query,
                    items = result.stations.filterNotNull(),
                    isExtrict = isExtrict
                )

                renderSection(
                    section = binding.podcastsResults,
                    adapter = podcastsAdapter,
                    itemType = 2,
                    query = query,
                    items = result.podcasts,
                    isExtrict = isExtrict
                )
            }

            is FailedResult -> {
                renderError(binding.stationsResults, stationsAdapter)
                renderError(binding.podcastsResults, podcastsAdapter)
            }
        }
    }

    fun observeViewModel() {
        // The observers need both an activity at least CREATED and an existing view, because they
        // are bound to viewLifecycleOwner. Whichever of the two callers runs last performs the
        // registration.
        val initialized = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) ?: false
        if (initialized && this.view != null && !observersAttached) {
            val ctx = requireContext()

            // The state stream renders with isExtrict false and the results stream with true.
            viewModel.stateLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    this@SearchAllFragment.renderState(it, false)
                }
            }

            viewModel.resultsLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    this@SearchAllFragment.renderState(it, true)
                }
            }

            viewModel.stateEventLiveData.observe(viewLifecycleOwner) {
            }

            observersAttached = true

            com.tordato.countryradios.utils.doOnDestroyView(this, SearchCleanupAction(this, 1) as () -> Unit)
        }
    }

    /**
     * Adds an activity lifecycle observer that calls observeViewModel at ON_CREATE and then
     * removes itself. If the activity is already created, the lifecycle delivers onCreate right
     * away, but the view does not exist yet, so onViewCreated performs the real registration.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val activityLifecycle = requireActivity().lifecycle
        activityLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                observeViewModel()
                activityLifecycle.removeObserver(this)
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        binding = CrFragmentSearchResultsAllBinding.bind(
            inflater.inflate(R.layout.cr_fragment_search_results_all, container, false)
        )
        return binding.root
    }

    /**
     * The adapters must exist before observeViewModel runs, since the first LiveData delivery
     * renders into them straight away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        stationsAdapter = setupSection(binding.stationsResults, 1)
        podcastsAdapter = setupSection(binding.podcastsResults, 2)

        com.tordato.countryradios.utils.doOnDestroyView(this, SearchCleanupAction(this, 0) as () -> Unit)

        // Sets the adapters' layout mode from the same grid preference that renderSection uses for
        // its preview size.
        val isGrid = com.tordato.countryradios.utils.getBooleanPreference(requireContext(), R.string.pref_key_best_list_is_grid, true)
        stationsAdapter?.setWide(isGrid)
        podcastsAdapter?.setWide(isGrid)

        observeViewModel()
    }
}
