package com.tordato.countryradios.screens.favoritesrecents

import ads_mobile_sdk.c7
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.tordato.countryradios.fragments.FunctionObserverAdapter
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R

/**
 * The FavoritesViewModel here is the parent fragment's instance, so any sibling fragment scoped
 * the same way reads the same lists and state.
 */
class FavoritesFragment : Fragment() {

    var mediaMapping: SessionMapping? = null

    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment. requireParentFragment() throws IllegalStateException if this
     * fragment is not nested inside another fragment.
     */
    val listViewModel: FavoritesViewModel by viewModels({ requireParentFragment() })

    lateinit var titleView: TextView
    lateinit var editButton: Button

    lateinit var resultsList: RecyclerView
    lateinit var adapter: TabItemAdapter
    lateinit var emptyMessageView: TextView
    lateinit var progressBar: ProgressBar

    var isEditMode: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cr_fragment_playables_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if the application's service instance is not initialized yet
        AppContext.availableService

        titleView = view.findViewById(R.id.listTitle)
        editButton = view.findViewById(R.id.editList)
        emptyMessageView = view.findViewById(R.id.emptyMessage)
        progressBar = view.findViewById(R.id.pbLoading)

        titleView.text = getString(R.string.TRANS_HOME_HEADER_FAVORITES)

        // Inside onViewCreated, requireView() returns the same view that was passed in, so this
        // lookup searches the inflated playables layout.
        resultsList = requireView().findViewById(R.id.resultsShortList)

        adapter = AdapterBinder.bindHomeAdapter(requireContext(), resultsList)
        adapter.clickListener = org.greenrobot.eventbus.g(this, 20)

        // Must stay after the adapter assignment: updateLayoutMode reads the lateinit adapter and
        // would throw UninitializedPropertyAccessException before it is set.
        updateLayoutMode()

        editButton.setOnClickListener(c7(this, 13))

        // Tied to viewLifecycleOwner, so observers are dropped when the view is destroyed and a
        // recreated view does not stack duplicate observers.
        listViewModel.favoritesOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(FavoritesListCallback(this, 0), 1)
        )

        listViewModel.trendingOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(FavoritesListCallback(this, 1), 1)
        )

        listViewModel.errorOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(FavoritesListCallback(this, 2), 1)
        )
    }

    /**
     * The grid preference defaults to true, so a missing preference shows the grid. With no view
     * or no parent, the parent step is skipped, but the adapter must already be set.
     */
    fun updateLayoutMode() {
        val parent = view?.parent as? ViewGroup
        parent?.let { com.google.android.play.core.hsdp.service.y.g(it) }
        val isGrid = com.tordato.countryradios.utils.getBooleanPreference(
            context,
            R.string.pref_key_best_list_is_grid,
            true
        )
        adapter.apply {
            this.isGridMode = isGrid
            refreshItems(requireContext())
        }
    }
}
