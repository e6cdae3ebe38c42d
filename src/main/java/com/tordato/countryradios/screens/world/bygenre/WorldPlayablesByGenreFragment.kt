/*
 * Lists genres with station counts and opens the filtered station list for the tapped genre. Rows
 * come from a GenreViewModel stored in the nav_world back stack entry and built by the factory
 * from GenreDependencyProvider(1); the header uses the activity's MainViewModel. The view is set
 * up in onViewCreated, after which observeStations links the view model's playables to the
 * adapter. A one-shot activity observer also calls observeStations, and the observing flag
 * prevents a second registration. Each resume logs ViewedWorldByGenre.
 */
package com.tordato.countryradios.screens.world.bygenre

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.ituner.managers.analytics.events.ViewedWorldByGenre
import com.tordato.countryradios.databinding.ListWithStationsBinding
import com.tordato.countryradios.screens.common.adapters.MarginDecoration
import com.tordato.countryradios.screens.common.adapters.simple.StationCountAdapter
import com.tordato.countryradios.screens.main.DependencyFactory
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.sg.R

class WorldPlayablesByGenreFragment : Fragment() {

    private val analytics by lazy { DependencyFactory(14).invoke() as com.garlano.ituner.managers.analytics.AnalyticsManager }
    private val gamesApi by lazy { DependencyFactory(15).invoke() as com.garlano.gamesapi.GamesApi }

    private val bindingDelegate = com.tordato.countryradios.utils.viewBindingHolder(this)
    val binding get() = bindingDelegate.target as ListWithStationsBinding

    private val viewModel by activityViewModels<MainViewModel>()
    /**
     * Lazy so the NavController is looked up only when the list view model is first read; it
     * throws if nav_world is missing from the back stack.
     */
    private val backStackEntry = lazy {
        findNavController().getBackStackEntry(R.id.nav_world)
    }
    /**
     * Scoped to the nav_world entry rather than this fragment, so the loaded list is kept across
     * recreation of this fragment while that entry stays.
     */
    private val listViewModel by createViewModelLazy(
        GenreViewModel::class,
        { backStackEntry.value.viewModelStore },
        { backStackEntry.value.defaultViewModelCreationExtras },
        { GenreDependencyProvider(1).invoke() as androidx.lifecycle.ViewModelProvider.Factory },
    )

    @JvmField
    var observing = false
    @JvmField
    var adapter: StationCountAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Starts observing the list once the activity has been created
        val activityLifecycle = requireActivity().lifecycle
        // Runs observeStations once, at the activity's onCreate or straight away if the activity
        // is already past it, then unregisters itself.
        activityLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                activityLifecycle.removeObserver(this)
                observeStations()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bindingDelegate.target = ListWithStationsBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analytics.logEvent(ViewedWorldByGenre)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.titleText.setText(getString(R.string.TRANS_MENU_ROW_STATIONS_GENRE))
        val navController = findNavController()
        // Uses the controller captured above, unlike the row click, which looks it up again when
        // tapped.
        binding.backButton.setOnClickListener { navController.navigateUp() }
        binding.header.init(requireActivity().application, false, navController, gamesApi, analytics, viewModel)

        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Turns the tapped item into a genre id and name via the list view model and navigates
        // with them as the genre filter.
        adapter = StationCountAdapter { item: Any? ->
            val action = GenrePlayablesDirections(
                listViewModel.getTypeId(item),
                listViewModel.getName(item),
            )
            findNavController().navigate(action)
            kotlin.Unit
        }
        com.tordato.countryradios.utils.doOnDestroyView(this, GenreFragmentResetAction(this, 0) as () -> Unit)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(MarginDecoration(binding.root.context))

        observeStations()
    }

    fun observeStations() {
        // The attach-time call finds no view and does nothing, so onViewCreated's call registers
        // the observer; observing then blocks repeat registrations.
        if (requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            if (view != null && !observing) {
                // Observed with viewLifecycleOwner, so it detaches with the view; every new list
                // fully replaces the adapter's items and rebinds all rows.
                listViewModel.playables.observe(viewLifecycleOwner) {
                    adapter?.run {
                        items = it as List<Any?>
                        notifyDataSetChanged()
                    }
                }
                observing = true
                com.tordato.countryradios.utils.doOnDestroyView(this, GenreFragmentResetAction(this, 1) as () -> Unit)
            }
        }
    }
}
