/*
 * Shows one home tab's list inside the home pager. The tab type arrives as a fragment argument
 * written by newInstance and read in onCreate. onViewCreated sets up the RecyclerView and adapter,
 * observes the view model's tabs and creates a fresh MediaConnection. onStart and onStop then form
 * a pair: connect and disconnect, register and unregister the event receiver, and add and remove
 * the billing listener. Because onViewCreated runs before onStart, the connection already exists
 * when onStart runs, and every onStart asks the view model to reload.
 */
package com.tordato.countryradios.screens.home.tabitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.y
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garlano.android.fragment.LambdaObserver
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.billing.BillingService
import com.garlano.ituner.MainThreadPoster
import com.garlano.ituner.application.activities.MediaCallbackDispatcher
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.ituner.repositories.DependencyProvider
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.common.FlagHolder
import com.tordato.countryradios.databinding.HomeTabItemBinding
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.countryradios.screens.home.nearme.NearMeMediaCallback
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R
import java.lang.ref.WeakReference

class HomeTabItemFragment : Fragment() {
    /**
     * Null until onCreate, which copies it from the argument bundle; it stays null if the key is
     * missing.
     */
    @JvmField
    var homeTabType: String? = null

    lateinit var binding: HomeTabItemBinding

    /**
     * Assigned at the end of adapter setup in onViewCreated and replaced each time the view is
     * recreated.
     */
    @JvmField
    var adapter: TabItemAdapter? = null
    var mediaServiceConnection: MediaConnection? = null
    @JvmField
    var wasStarted = false
    @JvmField
    var mediaSessionMapping: SessionMapping? = null
    /**
     * Built lazily on first access, which is the observe call in onViewCreated. The owner and
     * factory come from the two producers passed here.
     */
    val homeTabViewModel: HomeTabViewModel by viewModels(
        ownerProducer = TabItemActivityProvider(this, 2) as () -> androidx.lifecycle.ViewModelStoreOwner,
        factoryProducer = HomeTabsInitializer(this, 1) as () -> androidx.lifecycle.ViewModelProvider.Factory,
    )
    @JvmField
    val repositoryLazy = lazy(DependencyProvider(25))
    /**
     * Each use casts it to BillingService, so a value of any other type throws ClassCastException
     * in onStart or onStop.
     */
    val billingRepository by lazy(DependencyProvider(26))
    val mainViewModel: MainViewModel by activityViewModels()
    var flagHolder = FlagHolder(false)

    /**
     * The same instance is added in onStart and removed in onStop; a new instance at either call
     * would leave the old listener registered.
     */
    val billingRepositoryListener = MainThreadPoster(this, 4)

    /**
     * One receiver is kept for the fragment's lifetime so that onStop unregisters the exact object
     * onStart registered.
     */
    val eventReceiver = DispatchingReceiver(this, 8)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was created without a
        // bundle. The key must match the one written in newInstance.
        homeTabType = requireArguments().getString("HomeTabItemFragment.ARGS_HOME_TAB_TYPE")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so reading it before this assignment throws
        // UninitializedPropertyAccessException.
        val newBinding = HomeTabItemBinding.inflate(inflater, container)
        binding = newBinding

        return newBinding
            .root
    }

    override fun onStart() {
        super.onStart()
        // The safe call skips connecting while no connection has been created yet.
        mediaServiceConnection?.connect2()

        // The receiver hears these five events only between onStart and onStop.
        BroadcastHelper.registerEventListener(requireContext(), eventReceiver, "com.garlano.mytuner.events.FINISH_UPDATE_DB", "com.garlano.mytuner.events.HOME_TABS_LOADED", "com.garlano.mytuner.events.PREF_DEFAULT_COUNTRY_CHANGED", "com.garlano.mytuner.events.USER_SELECTED_UPDATE", "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED")
        (billingRepository as BillingService).addListener(billingRepositoryListener)
        val viewModel: HomeTabViewModel = homeTabViewModel
        // Runs on every start, so returning to the page reloads the tab; the result reaches the
        // observer set up in onViewCreated.
        viewModel.startLoading()
    }

    override fun onStop() {
        super.onStop()
        // Mirrors connect2 in onStart, so the connection is held open only while the fragment is
        // started.
        mediaServiceConnection?.disconnect()

        BroadcastHelper.unregisterEventListener(requireContext(), eventReceiver)
        (billingRepository as BillingService).removeListener(billingRepositoryListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.listView as RecyclerView).setHasFixedSize(true)
        (binding.listView as RecyclerView).setItemViewCacheSize(30)
        val adapter: TabItemAdapter = AdapterBinder.bindHomeAdapter(requireContext(), binding.listView as RecyclerView)
        com.tordato.countryradios.utils.doOnDestroyView(this, HomeTabsInitializer(this, 0))
        adapter.clickListener = TunesDatabaseAccessor(this, 23)
        this.adapter = adapter
        // Defaults to grid mode when the preference has never been stored.
        adapter.isGridMode = com.tordato.countryradios.utils.getBooleanPreference(this.context, R.string.pref_key_best_list_is_grid, true)
        adapter.refreshItems(requireContext())

        val context = requireContext()

        homeTabViewModel
            .tabs
            .observe(viewLifecycleOwner, LambdaObserver(y(14, this, context), 5))
        val connection = MediaConnection(requireContext())
        // Both callbacks reach the fragment only through this weak reference, so the connection
        // does not keep the fragment strongly reachable.
        val reference = WeakReference(this)
        connection.listener = NearMeMediaCallback(reference, 2)
        connection.addPlaybackListener(MediaCallbackDispatcher(reference, 5))
        mediaServiceConnection = connection
    }

    companion object {
        /** A page of the home pager for the server tab of [type]. */
        fun newInstance(type: String): HomeTabItemFragment = HomeTabItemFragment().apply {
            // Must use the same key that onCreate reads, or homeTabType stays null.
            arguments = android.os.Bundle().apply { putString("HomeTabItemFragment.ARGS_HOME_TAB_TYPE", type) }
        }
    }
}
