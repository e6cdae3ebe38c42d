/*
 * Shows the stations of one region, named by the navigation arguments, as a list or a grid.
 * onViewCreated does the setup in order. It reads regionId and regionName and builds the
 * MediaConnection with its listeners. It then wires the header buttons and adapter and applies the
 * saved layout preference. Finally it observes the view model's result and asks it to load the
 * region. onStart connects and registers the broadcast receiver and billing listener, and onStop
 * undoes them in reverse order. connection is lateinit and is assigned only in onViewCreated, so
 * onStart relies on the view having been created first.
 */
package com.tordato.countryradios.screens.regions.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.garlano.coreprovider.billing.BillingService
import com.garlano.ituner.MainThreadPoster
import com.garlano.ituner.application.activities.MediaCallbackDispatcher
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.managers.analytics.events.RegionDetailScreenEvent
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.databinding.CrFragmentRegionDetailBinding
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.countryradios.screens.favoritesrecents.PlaybackConnectionCallback
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.DependencyFactory
import com.tordato.radios.sg.R
import java.lang.ref.WeakReference

class RegionDetailFragment : Fragment() {

    /**
     * This is held as a Lazy object rather than a delegate, so callers read it through value.
     */
    @JvmField
    val analytics = lazy(DependencyFactory(17))
    @JvmField
    val gamesApi = lazy(DetailDeferredProvider(this, 1))
    /**
     * The view model is scoped to this fragment, not the activity, so each detail screen gets its
     * own instance.
     */
    val viewModel: RegionDetailViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = DetailDeferredProvider(this, 2) as () -> ViewModelProvider.Factory
    )
    val billing by lazy(DependencyFactory(18))
    val billingListener = MainThreadPoster(this, 9)

    var binding: CrFragmentRegionDetailBinding by com.tordato.countryradios.utils.viewBindingHolder(this)

    @JvmField
    var adapter: TabItemAdapter? = null

    /**
     * This stays null until onViewCreated reads the arguments, and loadRegion does nothing while
     * it is null.
     */
    @JvmField
    var regionId: Long? = null
    var regionName: String? = null
    @JvmField
    var sessionMapping: SessionMapping? = null
    /**
     * onStart and onStop use this field, so reaching them before onViewCreated assigns it throws
     * an UninitializedPropertyAccessException.
     */
    lateinit var connection: MediaConnection
    var gridMode = false

    // ================================
    // LIFECYCLE METHODS
    // ================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentRegionDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        connection.connect2()
        val context = requireContext()
        // The receiver listens for two broadcasts. One of them, the list presentation change, is
        // also the broadcast this screen sends when its format toggle changes.
        BroadcastHelper.registerReceiver(
            context,
            mediaReceiver,
            arrayOf(
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
            )
        )
        (billing as BillingService).addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        (billing as BillingService).removeListener(billingListener)
        BroadcastHelper.unregisterReceiver(requireContext(), mediaReceiver)
        connection.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If there are no arguments, regionId stays null and no load is requested.
        arguments?.let { args ->
            RegionDetailArgs.fromBundle(args).let {
                regionId = it.argRegionId
                regionName = it.argRegionName
            }
        }
        connection = MediaConnection(view.context.applicationContext).also {
            // The connection callbacks hold this fragment only through weak references.
            it.listener = PlaybackConnectionCallback(WeakReference(this), 1)
        }
        connection.addPlaybackListener(MediaCallbackDispatcher(WeakReference(this), 8))

        // Label code
        binding.ibBack.setOnClickListener(DetailClickListener(this, 0))
        binding.listTitle.text = regionName
        binding.ibSearch.setOnClickListener(DetailClickListener(this, 1))
        // The toggle reports whether the list layout was chosen. The stored grid preference is the
        // opposite of that, and the broadcast reaches receivers registered for it, including this
        // screen's own.
        binding.ibListFormat.setOnListTypeSelected { listSelected ->
            com.tordato.countryradios.utils.setBooleanPreference(requireContext(), R.string.pref_key_best_list_is_grid, !listSelected)
            BroadcastHelper.send(requireContext(), "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED")
        }

        // Adapter code
        adapter = AdapterBinder.bindHomeAdapter(requireContext(), binding.rvRadiosList).apply {
            com.tordato.countryradios.utils.doOnDestroyView(this@RegionDetailFragment, DetailDeferredProvider(this@RegionDetailFragment, 0) as () -> Unit)
            clickListener = RegionDetailItemListener(this@RegionDetailFragment)
        }
        binding.rvRadiosList.setHasFixedSize(false)

        // Initial data code
        val rowLayout = isGridPreferred()
        // setListingType takes the opposite of the grid flag, matching the negation used when the
        // toggle is saved. For example, a stored grid value of true passes false here.
        binding.ibListFormat.setListingType(!rowLayout, false)
        // Despite its name, rowLayout holds the grid preference, and the adapter receives it
        // unchanged.
        adapter?.isGridMode = rowLayout

        val context = requireContext()
        viewModel.result.observe(viewLifecycleOwner, com.garlano.android.fragment.LambdaObserver(androidx.compose.runtime.y(16, this, context), 12))

        loadRegion()
        (analytics.value as AnalyticsManager).logEvent(RegionDetailScreenEvent)
    }

    // ================================
    // OTHER METHODS
    // ================================

    val mediaReceiver = DispatchingReceiver(this, 13)

    /**
     * If the preference has never been set, this defaults to grid.
     */
    fun isGridPreferred(): Boolean {
        // Raw preference check
        val rawValue = com.tordato.countryradios.utils.getBooleanPreference(requireActivity().application, R.string.pref_key_best_list_is_grid, true)

        // Normalized preference
        return rawValue
    }

    fun loadRegion() {
        // No load is requested until regionId has been read from the arguments.
        regionId?.let { viewModel.load(it) }
    }
}
