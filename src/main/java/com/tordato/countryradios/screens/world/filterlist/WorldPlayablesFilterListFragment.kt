/*
 * Shows playables filtered by optional genre and country ids taken from navigation arguments,
 * loaded through FilterListViewModel. onViewCreated parses the arguments, builds the media
 * connection, wires the header buttons and the list adapter, observes viewModel.playables, then
 * requests the first fetch and logs an analytics event. onStart and onStop bracket the media
 * connection, the broadcast receiver and the billing listener, releasing them in reverse order.
 * serviceConnection is assigned only in onViewCreated, so onStart relies on the view having been
 * created first.
 */
package com.tordato.countryradios.screens.world.filterlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.y
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garlano.android.fragment.LambdaObserver
import com.garlano.coreprovider.billing.BillingService
import com.garlano.ituner.MainThreadPoster
import com.garlano.ituner.application.activities.MediaCallbackDispatcher
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.managers.analytics.events.ViewedWorldRadiosByXList
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.databinding.CrFragmentWorldPlayablesFilterListBinding
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.countryradios.screens.common.adapters.MarginDecoration
import com.tordato.countryradios.screens.favoritesrecents.PlaybackConnectionCallback
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.world.bygenre.GenreDependencyProvider
import com.tordato.radios.sg.R
import java.lang.ref.WeakReference

internal class WorldPlayablesFilterListFragment : Fragment() {

    /**
     * Resolved on first access; the analytics getter casts the value to AnalyticsManager on every
     * read.
     */
    @JvmField
    val analyticsLazy = lazy(GenreDependencyProvider(2))
    private val analytics: AnalyticsManager
        get() = analyticsLazy.value as AnalyticsManager

    /**
     * Null until onViewCreated assigns it, which is why the grid-mode update uses a safe call.
     */
    @JvmField
    var adapter: TabItemAdapter? = null
    /**
     * Assigned in onCreateView and read throughout onViewCreated, which runs after it.
     */
    var binding: CrFragmentWorldPlayablesFilterListBinding by com.tordato.countryradios.utils.viewBindingHolder(this)
    @JvmField
    val userContentLazy = lazy(FilterListInitializer(this, 1))
    /**
     * Created on first use in onStart; onStop removes the listener from this same instance.
     */
    private val billingService: BillingService by lazy { GenreDependencyProvider(3).invoke() as BillingService }
    /**
     * Null when the argument is absent or not numeric, and passed to fetchByGenre as-is.
     */
    @JvmField
    var countryId: Long? = null
    @JvmField
    var genreId: Long? = null

    private var name: String? = null
    /**
     * Set only by the list-format selector; the stored preference is applied to the adapter, not
     * to this field.
     */
    var isGridMode: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CrFragmentWorldPlayablesFilterListBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onStart() {
        super.onStart()

        // The lateinit serviceConnection is already set here because onViewCreated runs before
        // onStart.
        serviceConnection.connect2()
        BroadcastHelper.registerReceiver(
            requireContext(),
            mediaEventReceiver,
            arrayOf(
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
            )
        )
        // Each registration here is undone in onStop.
        billingService.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        // Teardown runs in the reverse order of onStart, so nothing stays attached after the
        // fragment stops.
        billingService.removeListener(billingListener)
        BroadcastHelper.unregisterReceiver(requireContext(), mediaEventReceiver)
        serviceConnection.disconnect()
    }

    private fun refreshPlayables() {
        // Ids pass through unchanged. For example, argGenreId "12" with no country id gives
        // fetchByGenre(12, null).
        viewModel.fetchByGenre(genreId, countryId)
    }

    // Reads the stored list presentation preference (grid or list)
    fun isGridLayout(): Boolean =
        com.tordato.countryradios.utils.getBooleanPreference(requireActivity().application, R.string.pref_key_best_list_is_grid, true)

    /**
     * Uses the factory from FilterListInitializer instead of the default, and the view model is
     * created on first access in onViewCreated.
     */
    private val viewModel by viewModels<FilterListViewModel>(
        factoryProducer = FilterListInitializer(this, 2) as () -> androidx.lifecycle.ViewModelProvider.Factory
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments, all three fields stay null and the title shows no text.
        arguments?.let {
            val navArgs = WorldPlayablesFilterListFragmentArgs.fromBundle(it)
            // toLongOrNull maps a non-numeric id to null, so "abc" gives null and "42" gives 42.
            genreId = navArgs.argGenreId?.toLongOrNull()
            countryId = navArgs.argCountryId?.toLongOrNull()
            name = navArgs.argName
        }

        // Uses the application context, and the fragment is passed to callbacks only through
        // WeakReferences.
        serviceConnection = MediaConnection(view.context.applicationContext).also {
            it.listener = PlaybackConnectionCallback(WeakReference(this), 4)
        }

        serviceConnection.addPlaybackListener(MediaCallbackDispatcher(WeakReference(this), 11))

        binding.ibBack.setOnClickListener(FilterListClickListener(this, 0))
        binding.listTitle.text = name
        binding.ibSearch.setOnClickListener(FilterListClickListener(this, 1))
        // The callback only updates isGridMode and leaves the adapter's grid mode unchanged.
        binding.ibListFormat.setOnListTypeSelected { position ->
            isGridMode = position
        }

        // The returned adapter is stored and configured in apply, with a FilterListInitializer
        // callback run on view destruction and item clicks routed to FilterListItemCallback.
        adapter = AdapterBinder.bindHomeAdapter(requireContext(), binding.rvRadiosList).apply {
            com.tordato.countryradios.utils.doOnDestroyView(
                this@WorldPlayablesFilterListFragment,
                FilterListInitializer(this@WorldPlayablesFilterListFragment, 0) as () -> Unit
            )
            clickListener = FilterListItemCallback(this@WorldPlayablesFilterListFragment)
        }

        binding.rvRadiosList.setHasFixedSize(false)
        binding.rvRadiosList.addItemDecoration(MarginDecoration(binding.rvRadiosList.context))
        // The selector receives the inverse of the preference, so a stored true passes false to
        // setListingType while the adapter gets true.
        isGridLayout().let {
            binding.ibListFormat.setListingType(!it, false)
            adapter?.isGridMode = it
        }

        val context = requireContext()
        // Tied to viewLifecycleOwner, so delivery stops once the view is destroyed and no update
        // reaches a released binding.
        viewModel.playables.observe(
            viewLifecycleOwner,
            LambdaObserver(y(19, this, context), 16)
        )

        // Called after the observer is attached, so the result arrives through playables.
        refreshPlayables()
        analytics.logEvent(ViewedWorldRadiosByXList)
    }

    /**
     * Reading it before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var serviceConnection: MediaConnection

    /**
     * Kept as fields so onStop removes the same listener and receiver instances that onStart
     * added.
     */
    private val billingListener = MainThreadPoster(this, 12)
    private val mediaEventReceiver = DispatchingReceiver(this, 16)

    @JvmField
    var sessionMapping: SessionMapping? = null

}
