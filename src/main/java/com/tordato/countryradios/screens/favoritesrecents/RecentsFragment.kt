/*
 * Shows the recents list in a child fragment, using the shared playables-list layout and a
 * TabItemAdapter whose taps go to the activity-wide MainViewModel. It reads the FavoritesViewModel
 * owned by its parent fragment and observes the recents, trending and error streams while its view
 * exists. updateLayoutMode applies the stored grid-or-list preference and depends on the adapter
 * having been bound in onViewCreated first.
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
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.tordato.countryradios.fragments.FunctionObserverAdapter
import com.tordato.countryradios.screens.common.adapters.AdapterBinder
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R

class RecentsFragment : Fragment() {

    @JvmField
    var mediaMapping: SessionMapping? = null

    lateinit var titleView: TextView
    lateinit var resultsList: RecyclerView
    lateinit var emptyMessageView: TextView
    lateinit var progressBar: ProgressBar

    lateinit var adapter: TabItemAdapter

    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Parent-scoped, so it shares one FavoritesViewModel with sibling fragments of the same
     * parent. Throws IllegalStateException when there is no parent fragment.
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

        // The non-null assertion makes an id missing from the layout fail at once with a
        // NullPointerException.
        titleView = view.findViewById<TextView>(R.id.listTitle)!!
        resultsList = view.findViewById<RecyclerView>(R.id.resultsShortList)!!
        emptyMessageView = view.findViewById<TextView>(R.id.emptyMessage)!!
        progressBar = view.findViewById<ProgressBar>(R.id.pbLoading)!!

        // Throws if the application's service instance is not initialized yet
        AppContext.instance

        titleView.text = getString(R.string.TRANS_HOME_HEADER_RECENTS)

        adapter = AdapterBinder.bindHomeAdapter(requireContext(), resultsList)
        adapter.clickListener = com.tordato.countryradios.screens.common.adapters.PlayItemListener(mainViewModel, null)

        // Runs after the adapter is assigned. If called earlier, the lateinit adapter would throw
        // UninitializedPropertyAccessException.
        updateLayoutMode()

        // Each observer wraps a RecentsFragmentHandler bound to this fragment with its own index,
        // and it stops with viewLifecycleOwner when the view is destroyed.
        viewModel.recentsOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(RecentsFragmentHandler(this, 0) as (Any?) -> Unit, 2)
        )

        viewModel.trendingOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(RecentsFragmentHandler(this, 1) as (Any?) -> Unit, 2)
        )

        viewModel.errorOut.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(RecentsFragmentHandler(this, 2) as (Any?) -> Unit, 2)
        )
    }

    fun updateLayoutMode() {
        val parent = view?.parent as? ViewGroup
        // Without a view or parent the animation is skipped, but the mode is still applied below.
        parent?.let { android.transition.TransitionManager.beginDelayedTransition(it) }
        // Grid (true) is the default until the preference is stored.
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
