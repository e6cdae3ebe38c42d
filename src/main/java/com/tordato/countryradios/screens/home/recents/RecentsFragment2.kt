package com.tordato.countryradios.screens.home.recents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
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
import com.tordato.countryradios.databinding.HomeTabItemBinding
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.countryradios.screens.favoritesrecents.MessageSupplier
import com.tordato.countryradios.screens.home.nearme.NearMeMediaCallback
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R
import java.lang.ref.WeakReference

/**
 * Tab fragment whose media connection is built in onViewCreated, connected in onStart and
 * disconnected in onStop.
 */
class RecentsFragment2 : Fragment() {
    val viewModel = viewModels<RecentsViewModel>()
    private val tabViewModel by viewModel
    val mainViewModel by activityViewModels<MainViewModel>()
    private val billingService by lazy(DependencyProvider(22))

    lateinit var binding: HomeTabItemBinding
    lateinit var tabAdapter: TabItemAdapter
    var connection: MediaConnection? = null
    @JvmField
    var isRefreshing: Boolean = false
    @JvmField
    var sessionMapping: SessionMapping? = null

    private val billingListener = MainThreadPoster(this, 3)

    private val mediaListener = DispatchingReceiver(this, 7)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HomeTabItemBinding.inflate(inflater, container)
        return binding.getRoot()
    }

    override fun onStart() {
        super.onStart()
        // The connection is assigned in onViewCreated, which runs before the first onStart; the
        // safe call skips it while it is still null.
        connection?.connect2()
        // The receiver and billing listener are added here and removed in onStop, so they only act
        // while the fragment is started.
        BroadcastHelper.registerReceiver(
            requireContext(),
            this.mediaListener,
            arrayOf(
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
            )
        )
        (billingService as BillingService).addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        // Undoes each registration made in onStart, in the same set, so nothing stays registered
        // after stop.
        connection?.disconnect()
        BroadcastHelper.unregisterReceiver(requireContext(), this.mediaListener)
        (billingService as BillingService).removeListener(billingListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.listView as androidx.recyclerview.widget.RecyclerView) {
            setHasFixedSize(true)
            // Keeps up to 30 off-screen item views bound, so scrolling back over them needs no
            // rebind.
            setItemViewCacheSize(30)
        }
        val homeAdapter = AdapterBinder.bindHomeAdapter(requireContext(), binding.listView as androidx.recyclerview.widget.RecyclerView)
        com.tordato.countryradios.utils.doOnDestroyView(this, MessageSupplier(this, 3))
        homeAdapter.clickListener = TunesDatabaseAccessor(this, 22)
        tabAdapter = homeAdapter
        homeAdapter.isGridMode = com.tordato.countryradios.utils.getBooleanPreference(context, R.string.pref_key_best_list_is_grid, true)
        // Runs after isGridMode is assigned, so the layout is built for the current mode.
        homeAdapter.refreshItems(requireContext())
        val observerContext = requireContext()
        tabViewModel.state.observe(
            viewLifecycleOwner,
            LambdaObserver(androidx.compose.runtime.y(13, this, observerContext), 4)
        )
        // Callbacks hold the fragment only weakly, so the connection does not keep a destroyed
        // fragment reachable.
        val reference = WeakReference(this)
        val mediaConnection = MediaConnection(requireContext())
        mediaConnection.listener = NearMeMediaCallback(reference, 1)
        mediaConnection.addPlaybackListener(MediaCallbackDispatcher(reference, 4))
        connection = mediaConnection
    }
}
