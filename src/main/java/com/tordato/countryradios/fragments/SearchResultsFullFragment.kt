/*
 * Shows the full list of search results for one content type, taken from the navigation arguments.
 * It shares the activity-scoped SearchViewModel and observes four of its LiveData streams against
 * the view lifecycle. onViewCreated creates the MediaConnection and the adapter, so both exist
 * before onStart connects the media connection and registers the broadcast receiver. onStop
 * unregisters the receiver and disconnects. The list/grid toggle writes a shared preference and
 * broadcasts the change, and this fragment is registered for that action too.
 */
package com.tordato.countryradios.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.databinding.CrFragmentSearchResultsFullBinding
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.countryradios.screens.search.SearchResultsAdapter
import com.tordato.countryradios.screens.search.SearchViewModel
import com.tordato.radios.sg.R

import kotlinx.coroutines.launch

class SearchResultsFullFragment : Fragment() {

    val bindingDelegate = com.tordato.countryradios.utils.viewBindingHolder(this)
    val binding: CrFragmentSearchResultsFullBinding
        get() = bindingDelegate.requireBinding() as CrFragmentSearchResultsFullBinding

    /**
     * The model is scoped to the activity, so other fragments of that activity share the same
     * instance, and it outlives this fragment's view.
     */
    val viewModel: SearchViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    @Suppress("UNUSED")
    @JvmField
    var analyticsManager: AnalyticsManager? = null

    /**
     * This stays -1 when there are no arguments and becomes 0 when the arguments lack contentType.
     * Only 1 and 2 give the list a title.
     */
    var contentType: Int = -1

    @JvmField
    var listAdapter: SearchResultsAdapter? = null

    lateinit var mediaConnection: MediaConnection

    var isSearchActive = false
    var sessionMapping: SessionMapping? = null

    val userEventsReceiver = DispatchingReceiver(this, 4)

    /**
     * Returns grid (true) when the preference has never been written.
     */
    fun isGridListingEnabled(): Boolean =
        com.tordato.countryradios.utils.getBooleanPreference(requireActivity().application, R.string.pref_key_best_list_is_grid, true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingDelegate.target = CrFragmentSearchResultsFullBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // mediaConnection is lateinit, but onViewCreated has already set it because it runs before
        // onStart.
        mediaConnection.connect2()
        BroadcastHelper.register(requireContext(), userEventsReceiver, arrayOf(
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        ))
    }

    override fun onStop() {
        super.onStop()
        BroadcastHelper.unregister(requireContext(), userEventsReceiver)
        mediaConnection.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticsManager = AppContext.instance.analyticsManager

        arguments?.apply {
            // The class loader is set before reading, so parcelled values in the arguments resolve
            // with the app's class loader.
            classLoader = SearchResultsFullFragmentArgs::class.java.classLoader
            contentType = when {
                containsKey("contentType") -> getInt("contentType")
                else -> 0
            }
        }

        mediaConnection = MediaConnection(requireContext())
        lifecycleScope.launch {
            observeLiveData()
        }

        binding.listTitle.text = when (contentType) {
            1 -> getString(R.string.TRANS_DRAWER_ROW_STATIONS)
            2 -> getString(R.string.TRANS_DRAWER_ROW_PODCASTS)
            else -> ""
        }

        binding.ibBack.setOnClickListener { findNavController().navigateUp() }

        // The list/grid choice is stored for every list screen and announced to them.
        binding.ibListFormat.setOnListTypeSelected { isGrid ->
            com.tordato.countryradios.utils.setBooleanPreference(requireContext(), R.string.pref_key_best_list_is_grid, isGrid)
            // While this fragment is started, userEventsReceiver is registered for this action, so
            // the fragment also gets its own announcement.
            BroadcastHelper.send(requireContext(), "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED")
        }

        val adapter = AdapterBinder.bindSearchAdapter(requireContext(), binding.resultsFullList)
        // System back leaves the full results the way the back button does.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
        adapter.wide = false
        adapter.listener = TunesDatabaseAccessor(this, 19)
        listAdapter = adapter

        // apply current icons and sizing
        val isEnabled = isGridListingEnabled()
        binding.ibListFormat.setListingType(isEnabled, false)
        listAdapter?.wide = isEnabled
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it detaches when the view is destroyed and
     * a recreated view registers fresh ones. Kinds 0, 1 and 2 of SearchResultsCallback must pair
     * with the state, state event and navigation streams, or the callback's cast fails.
     */
    fun observeLiveData() {
        val context = requireContext()
        viewModel.resultsLiveData.observe(viewLifecycleOwner,
            FunctionObserverAdapter(androidx.compose.runtime.y(11, this, context), 0))

        viewModel.stateLiveData.observe(viewLifecycleOwner, FunctionObserverAdapter(SearchResultsCallback(this, 0), 0))

        viewModel.stateEventLiveData.observe(viewLifecycleOwner, FunctionObserverAdapter(SearchResultsCallback(this, 1), 0))

        viewModel.navEventLiveData.observe(viewLifecycleOwner, FunctionObserverAdapter(SearchResultsCallback(this, 2), 0))
    }
}
