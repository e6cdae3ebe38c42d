/*
 * Shows the full result list for one content type, chosen by the ARG_CONTENT_TYPE argument, using
 * the SearchViewModel shared with the activity. onViewCreated binds a single adapter with its
 * click callbacks and layout mode, then calls observeViewModel, which subscribes once the activity
 * is created and the view exists. Search states go through renderState, and player-state events
 * update which item is highlighted in the adapter.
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
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.CrFragmentSearchResultsShortBinding
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.radios.sg.R

class SearchShortFragment : Fragment() {
    var binding: CrFragmentSearchResultsShortBinding by com.tordato.countryradios.utils.viewBindingHolder(this)

    val viewModel: SearchViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = com.tordato.countryradios.screens.main.DependencyFactory(20) as () -> androidx.lifecycle.ViewModelProvider.Factory
    )

    @JvmField
    var resultsAdapter: SearchResultsAdapter? = null
    var isGrid = false
    var mediaMapping: SessionMapping? = null
    @JvmField
    var observersAttached = false


    fun observeViewModel() {
        val initialized = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) ?: false
        // Both the activity state and the view are required because observers are tied to
        // viewLifecycleOwner; the flag makes later calls no-ops.
        if (initialized && this.view != null && !observersAttached) {
            val ctx = requireContext()

            viewModel.stateLiveData.observe(viewLifecycleOwner) {
                renderState(it)
            }

            viewModel.resultsLiveData.observe(viewLifecycleOwner) {
                renderState(it)
            }

            // Only UiPlayerState events matter here; they mark the playing item and its play state
            // in the list.
            viewModel.stateEventLiveData.observe(viewLifecycleOwner) {
                (it as? UiPlayerState)?.let { state -> resultsAdapter?.updateSelection(state.isPlaying, state.currentPlayable) }
            }

            observersAttached = true

            com.tordato.countryradios.utils.doOnDestroyView(this, SearchResetAction(this, 1) as () -> Unit)
        }
    }

    /** The page lists every result of its type (ARG_CONTENT_TYPE: 1 stations, 2 podcasts). */
    fun renderState(state: ViewState<*>?) {
        // Returns early before onViewCreated has built the adapter.
        val adapter = resultsAdapter ?: return
        // The type is read from the fragment arguments on every render; requireArguments throws if
        // the fragment was created without them.
        val podcasts = requireArguments().getInt("ARG_CONTENT_TYPE") == 2
        when (state) {
            is SuccessResult<*> -> {
                val result = state.data as SearchResultResolved
                val items: List<MediaItem3> = if (podcasts) result.podcasts else result.stations.filterNotNull()
                adapter.updateItems(requireContext(), items)
                // The no-results text is always filled in with the query but only shown when the
                // chosen list is empty.
                binding.requestMessage.text = getString(
                    if (podcasts) R.string.TRANS_SEARCH_NO_PODCASTS_NAMED else R.string.TRANS_SEARCH_NO_STATIONS_NAMED, result.query)
                binding.requestMessage.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
            is FailedResult -> {
                // On failure the list is emptied and the network error text replaces any previous
                // message.
                adapter.updateItems(requireContext(), listOf<Any>())
                binding.requestMessage.text = getString(R.string.TRANS_NETWORK_ERROR)
                binding.requestMessage.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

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

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentSearchResultsShortBinding.bind(inflater.inflate(
            R.layout.cr_fragment_search_results_short, container, false))
        return binding.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The section header belongs to the preview layout and is not used on the full list.
        binding.sectionHeader.visibility = View.GONE

        val adapter = AdapterBinder.bindSearchAdapter(requireContext(), binding.resultsList)

        com.tordato.countryradios.utils.doOnDestroyView(this, SearchResetAction(this, 0) as () -> Unit)

        adapter.listener = object : ResultActionListener {
            override fun onItemMenuClick(position: Int, item: MediaItem3) = viewModel.openItem(position, item)
            override fun onPlayClicked(item: MediaItem3) = viewModel.toggleFavorite(item)
        }
        resultsAdapter = adapter

        // The grid preference defaults to true when unset, matching the preview page.
        adapter.setWide(com.tordato.countryradios.utils.getBooleanPreference(context, R.string.pref_key_best_list_is_grid, true))

        // Shows whatever the adapter already holds before the first LiveData value arrives.
        adapter.refreshItems(requireContext())

        observeViewModel()
    }

    companion object
}
