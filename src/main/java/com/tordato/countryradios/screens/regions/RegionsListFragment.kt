/*
 * Shows the list of regions and opens a region's detail screen when one is tapped. onViewCreated
 * sets up the header and a RecyclerView whose adapter starts empty, then calls observeRegions.
 * When an item is tapped, the adapter's handler builds a RegionDetailAction from that item's id
 * and name. observeRegions subscribes to the activity-scoped regions LiveData. It returns early
 * unless the activity is at least CREATED, a view exists and no subscription is active yet, so
 * repeated calls add no extra observers.
 */
package com.tordato.countryradios.screens.regions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.managers.analytics.events.RegionsListScreenEvent
import com.tordato.countryradios.databinding.CrFragmentRegionsListBinding
import com.tordato.countryradios.screens.common.adapters.MarginDecoration
import com.tordato.countryradios.screens.main.DependencyFactory
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.screens.podcasts.LifecycleStartObserver
import com.garlano.ituner.repositories.model.RadioListWithCount

class RegionsListFragment : Fragment() {

    val analytics by lazy(DependencyFactory(14))
    val gamesApi by lazy(DependencyFactory(15))

    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * ownerProducer scopes this view model to the activity, so the regions data outlives this
     * fragment's view. Other fragments that use the activity as owner get the same instance.
     */
    val regionsViewModel: RegionsViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = DependencyFactory(16) as () -> ViewModelProvider.Factory
    )

    var binding: CrFragmentRegionsListBinding by com.tordato.countryradios.utils.viewBindingHolder(this)
    @JvmField
    var regionsAdapter: RegionsAdapter? = null
    /**
     * Becomes true once observeRegions subscribes, and stops a second observer from being added.
     */
    @JvmField
    var observing = false

    // ================================
    // LIFECYCLE METHODS
    // ================================

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activityLifecycle = requireActivity().lifecycle
        // The observer is added to the activity's lifecycle, not the fragment's, and receives this
        // fragment.
        activityLifecycle.addObserver(LifecycleStartObserver(activityLifecycle, this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentRegionsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (analytics as AnalyticsManager).logEvent(RegionsListScreenEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup navigation
        val navController = findNavController()
        binding.dynamicHeader.init(requireActivity().application, false, navController,
            gamesApi as GamesApi, analytics as AnalyticsManager, mainViewModel
        )

        // Setup RecyclerView
        val layoutManager = LinearLayoutManager(context)
        regionsAdapter = RegionsAdapter().apply {
            // The list starts empty, and rows come later through the regions observer.
            items = emptyList<Any>()
            com.tordato.countryradios.utils.doOnDestroyView(this@RegionsListFragment, RegionsListAction(this@RegionsListFragment, 0) as () -> Unit)
            // Each tapped item is cast to RadioListWithCount, and its id and name become the
            // detail screen's arguments. Any other item type would throw a ClassCastException
            // here.
            eventBus = { region: Any? ->
                (region as RadioListWithCount).let { findNavController().navigate(RegionDetailAction(it.id, it.name)) }
            }
        }

        binding.regionsList.layoutManager = layoutManager
        binding.regionsList.adapter = regionsAdapter
        // This tells RecyclerView that changes to the adapter's content do not change the list's
        // own size.
        binding.regionsList.setHasFixedSize(true)
        binding.regionsList.addItemDecoration(MarginDecoration(binding.regionsList.context))

        // Observe regions data
        observeRegions()
    }

    // ================================
    // OTHER METHODS
    // ================================

    fun observeRegions() {
        // While the activity is below CREATED, the method returns without observing.
        if (!requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }

        // Without a view there is no viewLifecycleOwner to observe with. The observing flag
        // prevents a duplicate subscription.
        if (view == null || observing) {
            return
        }

        // Observe regions LiveData
        regionsViewModel.regions.observe(viewLifecycleOwner, androidx.compose.runtime.snapshots.h(this, 18) as (Any?) -> Unit)

        // Now we are observing, no need to observe again
        observing = true
        com.tordato.countryradios.utils.doOnDestroyView(this, RegionsListAction(this, 1) as () -> Unit)
    }
}
