/*
 * Hosts the favorites-and-recents screen. It inflates a layout with a dynamic header and a
 * scrolling container, checks that the required child views exist, and connects the header to
 * navigation, games, analytics and the MainViewModel. It owns the FavoritesViewModel that
 * parent-scoped child fragments can share, and it reloads favorites, recents and the recommended
 * list on every start. A MediaConnection created in onViewCreated is connected in onStart and
 * disconnected in onStop, and a broadcast receiver is registered and unregistered in the same
 * pair, so onViewCreated has to run before onStart.
 */
package com.tordato.countryradios.screens.favoritesrecents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.application.activities.MediaCallbackDispatcher
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.ituner.repositories.DependencyProvider
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.databinding.HeaderContainerBinding
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoritesRecentsFragment : Fragment() {

    companion object {
        const val ARG_SHOW_TOOLBAR = "FavoritesRecentsFragment.ARG_SHOW_TOOLBAR"

        /** Static form for the Java media callbacks. */
        @JvmStatic
        fun postListState(fragment: FavoritesRecentsFragment) = fragment.postListState()

        /**
         * onCreateView reads this flag back. A fragment created without this factory has no
         * arguments and keeps its header visible.
         */
        fun newInstance(showtoolbar: Boolean): FavoritesRecentsFragment = FavoritesRecentsFragment().apply {
            arguments = android.os.Bundle().apply { putBoolean(ARG_SHOW_TOOLBAR, showtoolbar) }
        }
    }
    /**
     * Each dependency is resolved on the first read of value and then cached. Here that first read
     * happens in onViewCreated, when the header is initialised.
     */
    val analyticsLazy = lazy(DependencyProvider(7))
    val gamesApiLazy = lazy(DependencyProvider(8))

    lateinit var binding: HeaderContainerBinding
    lateinit var connection: MediaConnection
    val mainViewModel: MainViewModel by activityViewModels()
    val viewModel: FavoritesViewModel by viewModels()

    /**
     * A single instance lasts for the fragment's lifetime, so the receiver unregistered in onStop
     * is the same one registered in onStart.
     */
    val updateReceiver = DispatchingReceiver(this, 5)

    @JvmField
    var isEditMode = false
    @JvmField
    var mediaMapping: SessionMapping? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.cr_fragment_favorites_recents, container, false)
        // missingId follows the checks in order, so the error names the first absent view. For
        // example, if the header is found but fragment_container is not, the message names
        // fragment_container.
        var missingId = R.id.dynamic_header
        val header = ViewBindings.findChildViewById<MainActivityDynamicHeader>(view, R.id.dynamic_header)
        if (header != null) {
            missingId = R.id.fragment_container
            if (ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.fragment_container) != null) {
                missingId = R.id.scroll_view
                if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scroll_view) != null) {
                    val rootView = view as RelativeLayout
                    this.binding = HeaderContainerBinding(rootView, header, 0)
                    arguments?.let {
                        // The header is hidden only when the argument is present and false.
                        // Missing arguments or a missing key default to showing it.
                        if (!it.getBoolean(ARG_SHOW_TOOLBAR, true)) {
                            header.visibility = View.GONE
                        }
                    }
                    return rootView
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        viewModel.apply {
            loadFavorites()
            loadRecents()
            // Cancelling any earlier job keeps at most one recommended load running. LoadingState
            // is posted before the new job starts, so observers see the loading state first.
            pendingJob?.cancel()
            historyLiveData.postValue(LoadingState)
            pendingJob = viewModelScope.launch(Dispatchers.IO) {
                loadRecommended()
            }
        }
        // Depends on the connection created in onViewCreated, which the lifecycle runs before
        // onStart.
        connection.connect2()
        BroadcastHelper.register(
            requireContext(),
            updateReceiver,
            arrayOf(
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
            )
        )
    }

    override fun onStop() {
        super.onStop()
        connection.disconnect()
        BroadcastHelper.unregister(requireContext(), updateReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        connection = MediaConnection(requireContext())
        // Callbacks reach the fragment through weak references, so the connection alone does not
        // keep the fragment reachable.
        connection.listener = PlaybackConnectionCallback(WeakReference(this), 0)
        connection.addPlaybackListener(
            MediaCallbackDispatcher(WeakReference(this), 2)
        )

        findNavController().apply {
            binding.header.init(requireActivity().application,
                true,
                findNavController(),
                gamesApiLazy.value as GamesApi,
                analyticsLazy.value as AnalyticsManager,
                mainViewModel
            )
        }
    }

    fun postListState() {
        // postValue can be called from any thread. If several posts arrive before the main thread
        // handles them, only the last one is delivered.
        viewModel.trendingLiveData.postValue(UiPlayerState(isEditMode, mediaMapping))
    }
}
