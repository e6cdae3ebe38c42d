/*
 * Shows the world screen as one RecyclerView: a category section, then station items, laid out in
 * a grid whose span count comes from remote config. onViewCreated builds the adapters, the layout
 * manager, the media connection and the observer of the view model's items. onStart and onStop
 * pair up to connect and disconnect media and to add and remove the broadcast receiver and the
 * billing listener. Because onViewCreated runs before onStart, the lateinit connection is set by
 * the time it is used.
 */
package com.tordato.countryradios.screens.world

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import com.garlano.android.fragment.LambdaObserver
import com.garlano.coreprovider.billing.BillingService
import com.garlano.ituner.AppContext
import com.garlano.ituner.MainThreadPoster
import com.garlano.ituner.application.activities.MediaCallbackDispatcher
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.managers.analytics.events.ViewedWorldMainTop
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager
import com.tordato.countryradios.databinding.CrFragmentWorldPlayablesBinding
import com.tordato.countryradios.screens.common.adapters.MarginDecoration
import com.tordato.countryradios.screens.favoritesrecents.PlaybackConnectionCallback
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R
import java.lang.ref.WeakReference

class WorldPlayablesFragment : Fragment() {
    
    var binding: CrFragmentWorldPlayablesBinding by com.tordato.countryradios.utils.viewBindingHolder(this)

    @JvmField
    val analytics: AnalyticsManager = AppContext.instance.analyticsManager
    private val billingManager: BillingService = AppContext.instance.billingRepository

    /**
     * The games API is fetched only on first read, which happens when the dynamic header is set
     * up.
     */
    private val gamesLazy = lazy {
        AppContext.instance.gamesApi
    }

    /**
     * Shared with the hosting activity, whereas worldViewModel below is scoped to this fragment
     * alone.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val worldViewModel: WorldPlayablesViewModel by viewModels(
            factoryProducer = WorldPlayablesInvoker(this, 1) as () -> androidx.lifecycle.ViewModelProvider.Factory
    )


    @JvmField
    var stationAdapter: TabItemAdapter? = null
    /**
     * Assigned in onViewCreated; onStart and onStop dereference it, so they rely on the view
     * having been created first.
     */
    private lateinit var serviceConnection: MediaConnection
    @JvmField
    var isReady: Boolean = false
    @JvmField
    var sessionMapping: SessionMapping? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentWorldPlayablesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not just on the first display.
        analytics.logEvent(ViewedWorldMainTop)
    }

    override fun onStart() {
        super.onStart()
        serviceConnection.connect2()

        val context = requireContext()
        // Listens for the two user event actions only between onStart and onStop, matching the
        // unregister call in onStop.
        BroadcastHelper.register(context, userEventReceiver, arrayOf("com.garlano.mytuner.events.USER_SELECTED_UPDATE", "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"))
        billingManager.addListener(billingObserver)
    }

    override fun onStop() {
        super.onStop()
        serviceConnection.disconnect()

        BroadcastHelper.unregister(requireContext(), userEventReceiver)
        billingManager.removeListener(billingObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // init dynamic header menu
        binding.dynamicHeader.init(requireActivity().application, true,
            findNavController(), gamesLazy.value, analytics, mainViewModel
        )

        val categoryAdapter = WorldCategoryAdapter(androidx.compose.runtime.snapshots.h(this, 20))

        val context = requireContext()
        val remoteConfig = CountryRadiosApplication.instance!!.remoteConfigManager

        // The same remote span count is used by the grid layout manager, so the adapter's layout
        // and the grid agree; the assertion fails if the placeholder drawable cannot be loaded.
        stationAdapter = TabItemAdapter(AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations)!!, remoteConfig.spanCount,
                remoteConfig.headerAdapter, remoteConfig.footerAdapter, remoteConfig.listAdapter).also {
            it.clickListener = com.tordato.countryradios.screens.common.adapters.PlayItemListener(mainViewModel, null)
        }

        val headerFooterAdapter = ConcatAdapter()
        val gridLayoutManager = WrapContentGridLayoutManager(context, remoteConfig.spanCount)
        // The lookup gets the combined adapter while it is still empty; the category and station
        // adapters are added further down, before the list gets its adapter.
        gridLayoutManager.spanSizeLookup = WorldSpanSizeLookup(headerFooterAdapter, gridLayoutManager, stationAdapter!!, context)

        binding.rvList.apply {
            addItemDecoration(MarginDecoration(context))
            // Fixed size means adapter updates do not trigger a re-measure of the list itself, and
            // up to 30 off-screen item views are kept ready for reuse.
            setHasFixedSize(true)
            setItemViewCacheSize(30)
        }

        stationAdapter?.also { adapter ->
            adapter.isGridMode = com.tordato.countryradios.utils.getBooleanPreference(this.context, R.string.pref_key_best_list_is_grid, true)
            adapter.refreshItems(requireContext())
        }

        com.tordato.countryradios.utils.doOnDestroyView(this, WorldPlayablesInvoker(this, 0) as () -> Unit)

        // Categories are added first, so they sit above the stations in the combined list.
        headerFooterAdapter.addAdapter(categoryAdapter)
        headerFooterAdapter.addAdapter(stationAdapter!!)
        binding.rvList.adapter = headerFooterAdapter
        binding.rvList.layoutManager = gridLayoutManager

        // A weak reference lets the media callbacks reach the fragment without keeping it
        // reachable after it is gone.
        val contextRef = WeakReference(this)
        // A new connection is made each time the view is created; it only connects once onStart
        // calls connect2.
        serviceConnection = MediaConnection(requireContext()).apply {
            listener = PlaybackConnectionCallback(contextRef, 3)
            addPlaybackListener(MediaCallbackDispatcher(contextRef, 10))
        }


        val observerContext = requireContext()
        // Bound to the view lifecycle, so updates stop when the view is destroyed even if the
        // fragment lives on.
        worldViewModel.items.observe(viewLifecycleOwner, LambdaObserver(androidx.compose.runtime.y(18, this, observerContext), 13))
    }

    /**
     * Built when the fragment is constructed; it is added as a billing listener in onStart and
     * removed in onStop.
     */
    private val billingObserver = MainThreadPoster(this, 11)

    private val userEventReceiver = DispatchingReceiver(this, 15)
}
