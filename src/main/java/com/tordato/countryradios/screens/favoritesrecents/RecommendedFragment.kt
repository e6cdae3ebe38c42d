/*
 * Shows the recommended list in a child fragment, using the shared playables-list layout and a
 * TabItemAdapter. Unlike the favorites and recents lists, item taps go to a TunesDatabaseAccessor
 * bound to this fragment rather than to MainViewModel. It observes the history, trending and error
 * streams of the FavoritesViewModel owned by its parent fragment. updateLayoutMode applies the
 * stored grid-or-list preference once the adapter is bound.
 */
package com.tordato.countryradios.screens.favoritesrecents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.tordato.countryradios.fragments.FunctionObserverAdapter
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R

class RecommendedFragment : Fragment() {

    @JvmField
    var mediaMapping: SessionMapping? = null

    lateinit var titleView: TextView
    lateinit var resultsList: RecyclerView
    lateinit var emptyMessageView: TextView
    lateinit var progressBar: ProgressBar

    lateinit var adapter: TabItemAdapter

    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Taken from the parent fragment's store, so siblings under the same parent see the same
     * model. requireParentFragment throws IllegalStateException if there is no parent.
     */
    val viewModel: FavoritesViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    @JvmField
    var isEditMode: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.cr_fragment_playables_list,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each view must exist in cr_fragment_playables_list, or the non-null assertion throws a
        // NullPointerException here.
        titleView = view.findViewById<TextView>(R.id.listTitle)!!
        resultsList = view.findViewById<RecyclerView>(R.id.resultsShortList)!!
        emptyMessageView = view.findViewById<TextView>(R.id.emptyMessage)!!
        progressBar = view.findViewById<ProgressBar>(R.id.pbLoading)!!

        // Throws if the application's service instance is not initialized yet
        AppContext.instance

        titleView.text = getString(R.string.TRANS_HOME_HEADER_RECOMMENDED)

        adapter = AdapterBinder.bindHomeAdapter(requireContext(), resultsList)
        // The adapter's click handling goes through TunesDatabaseAccessor instead of
        // PlayItemListener, unlike the other two lists.
        adapter.clickListener = TunesDatabaseAccessor(this, 20)

        // Has to follow the adapter assignment, because updateLayoutMode writes to the lateinit
        // adapter.
        updateLayoutMode()

        // Each observer wraps a RecommendedFragmentHandler for this fragment with its own index,
        // and it is removed when viewLifecycleOwner is destroyed.
        viewModel.historyOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(RecommendedFragmentHandler(this, 0) as (Any?) -> Unit, 3)
        )

        viewModel.trendingOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(RecommendedFragmentHandler(this, 1) as (Any?) -> Unit, 3)
        )

        viewModel.errorOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(RecommendedFragmentHandler(this, 2) as (Any?) -> Unit, 3)
        )
    }

    fun updateLayoutMode() {
        val parent = view?.parent as? ViewGroup
        // When the view or its parent is absent, no transition runs, but the adapter mode is still
        // updated.
        parent?.let { android.transition.TransitionManager.beginDelayedTransition(it) }
        // Falls back to grid (true) when nothing has been stored for this key.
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
