/*
 * Shows the current country's items in a RecyclerView, fed by a PodcastsViewModel shared across
 * the podcasts navigation graph. onAttach and onViewCreated both call observeViewModel, which
 * proceeds only when the activity is at least CREATED and a view exists. The observing flag stops
 * it from registering twice. Each CountrySuccess updates the adapter and shows or hides the empty
 * text, and each CountryError shows the empty text. The media receiver and billing listener are
 * registered in onStart and removed in onStop, so they are active only while the fragment is
 * started.
 */
package com.tordato.countryradios.screens.podcasts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.billing.BillingService
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.MainThreadPoster
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.databinding.CrFragmentPodcastsBinding
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.DependencyFactory
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R

class PodcastsFragment : Fragment() {

    companion object

    /**
     * Assigned in onViewCreated. It is null before then.
     */
    @JvmField
    var adapter: TabItemAdapter? = null
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to podcasts_graph, so fragments in that graph share this instance while the graph is
     * on the back stack.
     */
    private val podcastsViewModel: PodcastsViewModel by navGraphViewModels(R.id.podcasts_graph) { DependencyFactory(8).invoke() as androidx.lifecycle.ViewModelProvider.Factory }

    var binding: CrFragmentPodcastsBinding by com.tordato.countryradios.utils.viewBindingHolder(this)

    @JvmField
    var observing = false

    @JvmField
    val analytics = lazy { DependencyFactory(14).invoke() as AnalyticsManager }
    private val gamesApi: GamesApi by lazy { DependencyFactory(15).invoke() as GamesApi }
    private val billingManager: BillingService by lazy { DependencyFactory(13).invoke() as BillingService }

    private val billingListener = MainThreadPoster(this, 7)
    private val mediaReceiver = DispatchingReceiver(this, 11)

    fun observeViewModel() {
        // Returns until the activity is at least CREATED. The observer added in onAttach calls
        // again once that happens.
        if (!requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        // A view is also required, because observing uses viewLifecycleOwner and binding.
        if (view == null || observing) return

        podcastsViewModel.exposedLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is CountrySuccess -> {
                    adapter?.updateItems(requireContext(), it.data)
                    binding.pbLoading.isVisible = false
                    // An empty list shows tvEmpty, and any item hides it.
                    binding.tvEmpty.isVisible = it.data.isEmpty()
                }
                is CountryError -> {
                    binding.pbLoading.isVisible = false
                    binding.tvEmpty.isVisible = true
                }
            }
        }
        // Set before the destroy-view callback is registered and the first refresh is requested.
        observing = true
        com.tordato.countryradios.utils.doOnDestroyView(this, PodcastsCallback(this, 1) as () -> Unit)

        // The refresh is requested only after the observer is in place, so its result reaches the
        // branch above.
        podcastsViewModel.refreshCountry()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activityLifecycle = requireActivity().lifecycle
        // Starts observing once the activity has been created
        activityLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Removed before the call, so this observer fires at most once per attach.
                activityLifecycle.removeObserver(this)
                // If the activity is already created, this runs during onAttach, before any view
                // exists, and returns early. The call in onViewCreated then starts observing.
                observeViewModel()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.cr_fragment_podcasts, container, false)
        // Assigned here, so binding can be read from onViewCreated onward.
        binding = CrFragmentPodcastsBinding.bind(view)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        BroadcastHelper.register(
            requireContext(), mediaReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        )
        // The matching removal happens in onStop.
        billingManager.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        BroadcastHelper.unregister(requireContext(), mediaReceiver)
        billingManager.removeListener(billingListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.dynamicHeader.init(requireActivity().application, true,
            findNavController(), gamesApi, analytics.value, mainViewModel)

        // A new adapter is bound for each created view. The callbacks passed to doOnDestroyView
        // run when that view is torn down.
        adapter = AdapterBinder.bindHomeAdapter(requireContext(), binding.rvPodcasts).apply {
            clickListener = TunesDatabaseAccessor(this@PodcastsFragment, 26)
        }
        com.tordato.countryradios.utils.doOnDestroyView(this, PodcastsCallback(this, 0) as () -> Unit)

        binding.rvPodcasts.apply {
            setHasFixedSize(true)
            setItemViewCacheSize(30)
        }

        adapter?.let {
            // Grid mode defaults to true when the preference has never been set.
            it.isGridMode = com.tordato.countryradios.utils.getBooleanPreference(context, R.string.pref_key_best_list_is_grid, true)
            it.refreshItems(requireContext())
        }

        // Each time the view is destroyed, refreshCountry is requested.
        com.tordato.countryradios.utils.doOnDestroyView(this) { podcastsViewModel.refreshCountry() }

        // Usually this is the call that starts observing, because the view is null when onAttach's
        // observer fires.
        observeViewModel()
    }
}
