/*
 * Shows radio stations near the user and drives the location permission and lookup flow around
 * them. onViewCreated binds the list adapter and observes NearMeViewModel's state to switch
 * between the progress, list and message views. It then creates the media connection and starts
 * the first refresh. onStart and onStop pair up the connection, the broadcast receiver and the
 * billing listener, so each is active only while the fragment is started. Permission results feed
 * analytics and, depending on the remote-config popup mode, can lead to the app's system settings,
 * while onResume may ask for the location on its own.
 */
package com.tordato.countryradios.screens.home.nearme

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.garlano.coreprovider.billing.BillingService
import com.garlano.ituner.MainThreadPoster
import com.garlano.ituner.location.LocationHelper
import com.garlano.ituner.managers.analytics.events.PermissionLocationGrantedEvent
import com.garlano.ituner.managers.analytics.events.PermissionLocationRejectedEvent
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.databinding.CrFragmentNearMeBinding
import com.tordato.countryradios.remoteconfig.RemoteConfigManager
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.countryradios.screens.common.adapters.PlayItemListener
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.garlano.ituner.application.activities.MediaCallbackDispatcher
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class NearMeFragment : Fragment() {

    lateinit var binding: CrFragmentNearMeBinding

    /**
     * Assigned in onViewCreated; the receiver below reads it, which works because the receiver is
     * only registered in onStart, after the view exists.
     */
    lateinit var adapter: TabItemAdapter

    /**
     * Only dismissed and cleared here, once the location permission is granted.
     */
    @JvmField
    var snackbar: Snackbar? = null

    var connection: MediaConnection? = null
    @JvmField
    var permissionRequested = false

    @JvmField
    var sessionMapping: SessionMapping? = null

    /**
     * Scoped to this fragment, unlike mainViewModel, which is shared with the hosting activity.
     */
    val viewModel: NearMeViewModel by viewModels { NearMeViewModelFactory() }

    val mainViewModel: MainViewModel by activityViewModels()

    private val billing: BillingService by lazy { BillingService.getInstance() }
    private val remoteConfig: RemoteConfigManager by lazy { CountryRadiosApplication.instance.remoteConfigManager }

    /**
     * Limits the mode-3 location prompt in onResume to once per started period; onStop sets it
     * back to true.
     */
    private var shouldCheckLocation = true

    private val billingListener = MainThreadPoster(this, 2)

    /**
     * Refreshes the list when the user's selection, the list/grid presentation or the location
     * changes; a presentation change also rereads the grid preference, which defaults to grid.
     */
    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> adapter.refreshItems(context)
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                    adapter.isGridMode = com.tordato.countryradios.utils.getBooleanPreference(getContext(), R.string.pref_key_best_list_is_grid, true)
                    adapter.refreshItems(context)
                }
                "com.garlano.mytuner.location.LOCATION_UPDATED" -> adapter.refreshItems(context)
            }
        }
    }

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches to recognise this fragment's
         * location request.
         */
        private const val REQUEST_LOCATION_PERMISSIONS = 0x7777
    }

    /**
     * Checks only coarse location, while fetchLocation asks LocationHelper about its own
     * permission list.
     */
    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Either requests the permissions and stops, or starts a background lookup; the outcome of a
     * request arrives in onRequestPermissionsResult.
     */
    fun fetchLocation() {
        val context = requireContext()
        if (!LocationHelper.hasLocationPermission(context)) {
            requestPermissions(LocationHelper.LOCATION_PERMISSIONS, REQUEST_LOCATION_PERMISSIONS)
            return
        }
        // GlobalScope is not tied to the fragment's lifecycle, so the lookup keeps running after
        // the view is destroyed.
        GlobalScope.launch(Dispatchers.IO) { LocationHelper.fetchLocation(context, 3000L) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CrFragmentNearMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_LOCATION_PERMISSIONS) {
            // LocationHelper handles the result first, before permission is checked again below.
            LocationHelper.onPermissionsResult(requireActivity(), permissions, grantResults)
            val analytics = CountryRadiosApplication.instance.analyticsManager
            val activity = requireActivity()
            val mode = RemoteConfigManager.fetchLocationPopupSettings().mode

            if (LocationHelper.hasLocationPermission(activity)) {
                // Analytics receives the popup mode minus one, so mode 3 is tracked as 2.
                analytics.track(PermissionLocationGrantedEvent(mode - 1))
            } else if (!LocationHelper.hasLocationPermission(activity)) {
                // A rejection is tracked only when the system would still show a rationale for at
                // least one of the permissions.
                if (LocationHelper.LOCATION_PERMISSIONS.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
                    analytics.track(PermissionLocationRejectedEvent(mode - 1))
                }
            }

            if (hasLocationPermission()) {
                snackbar?.dismiss()
                snackbar = null
            }
            if (!hasLocationPermission()) {
                val permissionStatus = RemoteConfigManager.fetchLocationPopupSettings()
                // Mode 1 sends the user to the app's system settings to grant the permission
                if (permissionStatus.mode == 1) {
                    // Refreshes as if without permission before leaving for the settings screen.
                    viewModel.refresh(false)
                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val status = RemoteConfigManager.fetchLocationPopupSettings()
        val usageTracker = CountryRadiosApplication.instance.usageTracker
        // Mode 3 asks for the location once enough sessions have passed
        if (status.mode == 3 && usageTracker.getSessionsCount() >= status.minSessions && shouldCheckLocation) {
            fetchLocation()
            // For example, with minSessions 5 the prompt can first run on the fifth counted
            // session, and this flag then blocks it until the next onStop.
            shouldCheckLocation = false
        }
    }

    override fun onStart() {
        super.onStart()
        // The connection is created in onViewCreated, which runs before the first onStart, so it
        // is normally present here.
        connection?.connect2()

        BroadcastHelper.register(
            requireContext(),
            eventReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED",
            "com.garlano.mytuner.location.LOCATION_UPDATED"
        )

        // The billing listener stays registered only between onStart and onStop, matching the
        // receiver above.
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        // Re-arms the mode-3 prompt for the next time the fragment resumes.
        shouldCheckLocation = true
        connection?.disconnect()

        BroadcastHelper.unregister(requireContext(), eventReceiver)

        billing.removeListener(billingListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first-time/retry button reruns the permission check and the lookup.
        binding.btnFirstTime.setOnClickListener { fetchLocation() }
        val recyclerView = binding.rvList
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(30)
        val context = requireContext()
        // Gets the adapter bound to rvList so it can be configured below and stored in adapter.
        val tabAdapter = AdapterBinder.bindHomeAdapter(context, binding.rvList)
        com.tordato.countryradios.utils.doOnDestroyView(this, NearMeAction(this, 0))
        // Taps on items are played through the shared MainViewModel, tagged with the near-me tab
        // source.
        tabAdapter.clickListener = PlayItemListener(mainViewModel, "HOMETAB:NEAR_ME")
        adapter = tabAdapter
        tabAdapter.isGridMode = com.tordato.countryradios.utils.getBooleanPreference(getContext(), R.string.pref_key_best_list_is_grid, true)
        tabAdapter.refreshItems(requireContext())

        // Observation is tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is NearMeLoading -> {
                    binding.groupErrorMessage.isVisible = false
                    binding.pbLoading.isVisible = true
                    binding.rvList.isVisible = false
                }
                is Success -> {
                    val items = state.data
                    // An empty success reuses the message group; a retry button appears only when
                    // permission was missing.
                    if (items.isEmpty()) {
                        binding.groupErrorMessage.isVisible = true
                        binding.pbLoading.isVisible = false
                        binding.rvList.isVisible = false

                        if (!state.hasPermission) {
                            binding.btnFirstTime.text = requireContext().getString(R.string.retry)
                            binding.btnFirstTime.isVisible = true
                            binding.tvMessage.setText(R.string.permission_denied_bubble_location_message)
                        } else {
                            binding.btnFirstTime.isVisible = false
                            binding.tvMessage.setText(R.string.permission_allowed_location_message)
                        }
                    } else {
                        binding.groupErrorMessage.isVisible = false
                        binding.pbLoading.isVisible = false
                        binding.rvList.isVisible = true

                        adapter.updateItems(requireContext(), items)
                    }
                }
                is FailedUnknown -> {
                    binding.groupErrorMessage.isVisible = true
                    binding.pbLoading.isVisible = false
                    binding.rvList.isVisible = false

                    // Retry is offered only when the failure happened without permission; the
                    // message is the same either way.
                    if (!state.hasPermission) {
                        binding.btnFirstTime.text = requireContext().getString(R.string.retry)
                        binding.btnFirstTime.isVisible = true
                    } else {
                        binding.btnFirstTime.isVisible = false
                    }
                    binding.tvMessage.setText(R.string.permission_denied_location_message)
                }
                else -> {
                    // Remaining states, including NearMePermissionNeeded and NearMeEmpty posted by
                    // the loader, only hide the progress bar and leave the other views as they
                    // were.
                    binding.pbLoading.isVisible = false
                }
            }
        }

        // A new connection replaces any earlier one each time the view is created.
        val newConnection = MediaConnection(requireContext())
        // The callbacks hold the fragment weakly so the connection does not leak it
        val fragmentRef = WeakReference(this)
        // Both callbacks take the same weak reference, so neither keeps the fragment alive through
        // the connection.
        newConnection.listener = NearMeMediaCallback(fragmentRef, 0)
        newConnection.addPlaybackListener(MediaCallbackDispatcher(fragmentRef, 3))
        connection = newConnection

        // Starts the first load with the current coarse-permission state.
        viewModel.refresh(hasLocationPermission())
    }
}
