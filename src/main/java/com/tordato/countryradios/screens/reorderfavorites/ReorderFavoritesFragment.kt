/*
 * Shows the favorites in a RecyclerView with an ItemTouchHelper for touch reordering, and saves
 * the new order on request. The list load starts in onCreate and the view is bound by hand in
 * onCreateView. onViewCreated then wires the buttons, builds the adapter and subscribes
 * FavoritesStateObserver to the item states and save messages. Those observers reach the list
 * through the public adapter field.
 */
package com.tordato.countryradios.screens.reorderfavorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.tordato.countryradios.databinding.BestListItemBinding
import com.tordato.countryradios.screens.common.adapters.MarginDecoration
import com.tordato.radios.sg.R

class ReorderFavoritesFragment : Fragment() {
    private lateinit var items: ArrayList<Any?>
    private lateinit var binding: BestListItemBinding
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Built on first access, in onViewCreated, and kept on the fragment, so a recreated view
     * reuses the same helper.
     */
    val itemTouchHelperCallback by lazy { ReorderFavoritesLazyProvider(this, 0).invoke() as ItemTouchHelper }
    @JvmField
    var adapter: ReorderFavoritesAdapter? = null
    /**
     * The owner lazy resolves to the fragment itself, so the store, extras and factory all come
     * from it and the view model lives as long as this fragment.
     */
    private val viewModel: ReorderFavoritesViewModel by run {
        val owner = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }
        createViewModelLazy(
            ReorderFavoritesViewModel::class,
            { owner.value.viewModelStore },
            ViewModelCreationExtrasProducer(owner),
            ViewModelFactoryProducer(this, owner)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        items = arrayListOf()
        // Runs once per fragment instance, before any view exists; the result is handled once
        // onViewCreated starts observing.
        viewModel.getListItems()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.cr_fragment_reorder_favorites, container, false)
        // missingId always holds the ID looked up next, so a failed lookup names that view: with
        // rv_list absent, the exception shows rv_list's resource name.
        var missingId = R.id.cancel
        val cancel = ViewBindings.findChildViewById<ImageButton>(view, R.id.cancel)
        if (cancel != null) {
            missingId = R.id.fake_toolbar
            val fakeToolbar = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.fake_toolbar)
            if (fakeToolbar != null) {
                missingId = R.id.rv_list
                val rvList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_list)
                if (rvList != null) {
                    missingId = R.id.save
                    val save = ViewBindings.findChildViewById<Button>(view, R.id.save)
                    if (save != null) {
                        missingId = R.id.title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                            val root = view as RelativeLayout
                            binding = BestListItemBinding(root, cancel, fakeToolbar, rvList, save, 0)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.favoriteButton as ImageButton).apply {
            setOnClickListener {
                findNavController().navigateUp()
            }
        }
        (binding.titleText as Button).apply {
            // Passes the fragment's items list plus a fresh copy of the adapter's order, so later
            // adapter changes do not alter what was sent; nothing is sent while adapter is null.
            setOnClickListener { adapter?.let { viewModel.saveListItems(items, ArrayList(it.items)) } }
        }

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = ReorderFavoritesAdapter(requireContext(), ReorderFavoritesActions(this))
        // Clearing the adapter on view destruction makes FavoritesStateObserver skip its updates
        // and drops the fragment's hold on the old adapter.
        com.tordato.countryradios.utils.doOnDestroyView(this) { this@ReorderFavoritesFragment.adapter = null }
        (binding.subtitleText as RecyclerView).apply {
            adapter = this@ReorderFavoritesFragment.adapter
            layoutManager = this@ReorderFavoritesFragment.layoutManager
            addItemDecoration(MarginDecoration(context))
            itemTouchHelperCallback.attachToRecyclerView(this)
        }
        // Tied to viewLifecycleOwner, so both stop when the view is destroyed and a new view
        // subscribes again.
        viewModel.items.observe(viewLifecycleOwner, FavoritesStateObserver(this, 0))
        viewModel.messages.observe(viewLifecycleOwner, FavoritesStateObserver(this, 1))
    }
}
