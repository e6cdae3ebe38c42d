/*
 * Shows the favorites list inside a parent fragment. It inflates the shared playables-list layout,
 * binds a TabItemAdapter to its RecyclerView and sends item taps to the activity-wide
 * MainViewModel. Its data comes from a FavoritesViewModel owned by the parent fragment, and it
 * observes that model's favorites, trending and error streams for as long as its view lives.
 * updateLayoutMode switches the adapter between grid and list from a stored preference, so the
 * adapter must be bound before it runs.
 */
package com.tordato.countryradios.screens.favoritesrecents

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

class FavoritesFragment : Fragment() {

    @JvmField
    var mediaMapping: SessionMapping? = null

    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so sibling fragments that also ask the parent get this same
     * instance. requireParentFragment throws IllegalStateException if this fragment is not hosted
     * as a child.
     */
    val listViewModel: FavoritesViewModel by viewModels({ requireParentFragment() })

    lateinit var titleView: TextView
    lateinit var editButton: Button

    lateinit var resultsList: RecyclerView
    lateinit var adapter: TabItemAdapter
    lateinit var emptyMessageView: TextView
    lateinit var progressBar: ProgressBar

    @JvmField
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
        AppContext.instance

        // Each lookup is forced non-null, so an id missing from cr_fragment_playables_list fails
        // here at once with a NullPointerException.
        titleView = view.findViewById<TextView>(R.id.listTitle)!!
        editButton = view.findViewById<Button>(R.id.editList)!!
        emptyMessageView = view.findViewById<TextView>(R.id.emptyMessage)!!
        progressBar = view.findViewById<ProgressBar>(R.id.pbLoading)!!

        titleView.text = getString(R.string.TRANS_HOME_HEADER_FAVORITES)

        resultsList = requireView().findViewById<RecyclerView>(R.id.resultsShortList)!!

        adapter = AdapterBinder.bindHomeAdapter(requireContext(), resultsList)
        adapter.clickListener = com.tordato.countryradios.screens.common.adapters.PlayItemListener(mainViewModel, null)

        // Must come after the adapter is bound above, because updateLayoutMode writes to the
        // lateinit adapter and would otherwise throw UninitializedPropertyAccessException.
        updateLayoutMode()

        editButton.setOnClickListener { androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.reorderFavoritesFragment) }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again if the view is recreated.
        listViewModel.favoritesOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(FavoritesUiAction(this, 0) as (Any?) -> Unit, 1)
        )

        listViewModel.trendingOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(FavoritesUiAction(this, 1) as (Any?) -> Unit, 1)
        )

        listViewModel.errorOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(FavoritesUiAction(this, 2) as (Any?) -> Unit, 1)
        )
    }

    fun updateLayoutMode() {
        val parent = view?.parent as? ViewGroup
        // With no view or no parent, the transition is skipped but the mode below is still
        // applied, just without animation.
        parent?.let { android.transition.TransitionManager.beginDelayedTransition(it) }
        // Defaults to grid (true) while the preference has never been stored.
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
