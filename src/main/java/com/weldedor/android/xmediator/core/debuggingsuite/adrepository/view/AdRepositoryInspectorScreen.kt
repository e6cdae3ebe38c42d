/*
 * Builds a full-screen overlay on the activity's content that lists ad cache configurations and
 * lets the user inspect, pop, show or edit cached ads. The constructor builds a data provider from
 * service-locator dependencies on a background scope, and a view model on a main-thread scope.
 * Attaching to the window starts the load and collects the configuration flow into the adapter;
 * detaching cancels that collection. Adapter row callbacks go through companion helpers, either
 * back into the view model or into dialogs.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.adrepository.view

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain.AdRepositoryInspectorDataProviderDefault
import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain.ConfigInfo
import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.presentation.AdRepositoryInspectorViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.view.adapter.AdRepositoryInspectorAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.internal.AdRepositoryFillerCache
import com.weldedor.android.xmediator.core.internal.BannerSizeProvider
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.RuleRepository
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import com.weldedor.android.xmediator.core.internal.SwapAdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class AdRepositoryInspectorScreen(
    private val activity: Activity
) : LinearLayout(activity) {

    private val viewModel: AdRepositoryInspectorViewModel
    private val adapter: AdRepositoryInspectorAdapter
    private var scope: CoroutineScope? = null

    /**
     * The view is looked up by id on every access, so it only works after the layout is inflated
     * in init; reading it earlier throws from the non-null assertion.
     */
    private val recyclerView: RecyclerView
        get() = findViewById<RecyclerView>(R.id.recyclerView)!!

    private val toolbar: LoomitToolbar
        get() = findViewById<LoomitToolbar>(R.id.toolbar)!!

    init {
        val rootContainerLayout = this
        // The locator values are cast directly, so a different stored type fails here with a
        // ClassCastException while the screen is being constructed.
        val ruleRepository: RuleRepository = ServiceLocator.ruleRepository.value as RuleRepository
        val adRepositoryFillerCache: AdRepositoryFillerCache = ServiceLocator.getAdRepositoryFillerCache()
        val placementRepository: PlacementRepository = ServiceLocator.placementRepository.value as PlacementRepository
        val bannerSizeProvider: BannerSizeProvider = ServiceLocator.getBannerSizeProvider()
        val dispatchersProvider = CoroutineContextProvider()
        // Provider work runs on the default dispatcher under a supervisor job, so one failed child
        // coroutine does not cancel its siblings.
        val serviceJob = SupervisorJob() + dispatchersProvider.default
        val serviceScope = CoroutineScope(serviceJob)
        val dataProvider = AdRepositoryInspectorDataProviderDefault(
            ruleRepository, adRepositoryFillerCache, placementRepository, bannerSizeProvider, serviceScope
        )
        // The view model launches on this main-dispatcher scope, so its writes to the state flow
        // happen on the main thread.
        val mainJob = SupervisorJob() + dispatchersProvider.main
        val viewScope = CoroutineScope(mainJob)
        viewModel = AdRepositoryInspectorViewModel(dataProvider, viewScope)
        adapter = AdRepositoryInspectorAdapter()

        rootContainerLayout.orientation = VERTICAL
        // Being clickable makes this overlay consume touches instead of letting them reach the
        // views beneath it.
        rootContainerLayout.isClickable = true
        rootContainerLayout.fitsSystemWindows = true
        // Inflation must come before setupToolbar and the recycler setup, because both find their
        // views by id in this inflated layout.
        inflate(rootContainerLayout.context, R.layout.com_weldedor_layout_ad_repository_inspector, rootContainerLayout)
        rootContainerLayout.setBackgroundColor(Color.WHITE)

        setupToolbar()
        recyclerView.layoutManager = LinearLayoutManager(rootContainerLayout.context)
        recyclerView.adapter = adapter
        bindClickListeners()
    }

    private fun setupToolbar() {
        toolbar.setNavigationAction { detachSelf(this) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh scope on each attach lets the screen be removed and attached again; each attach
        // also reloads the data and calls subscribeToCacheServices again.
        scope = CoroutineScope(CoroutineContextProvider().main)
        viewModel.loadData()
        scope?.launch {
            // StateFlow hands new collectors its current value first, so the adapter receives the
            // empty or last loaded list at once and then each new list.
            viewModel.configurations.collect { configs ->
                adapter.updateData(configs)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // This stops only the collection; the view model's coroutines run on the scope created in
        // init.
        scope?.cancel()
        scope = null
        viewModel.onCleared()
        super.onDetachedFromWindow()
    }

    private fun bindClickListeners() {
        // Each callback goes through a companion helper that is given this screen explicitly.
        adapter.setOnInfoClick { info -> showInfoDialog(this, info) }
        adapter.setOnPopClick { info -> onPopClick(this, info) }
        adapter.setOnEditClick { info -> onEditClick(this, info) }
        adapter.setOnShowClick { info -> onShowClick(this, info) }
    }

    private fun showEditDialog(info: ConfigInfo) {
        // The content is inflated with no parent because the dialog becomes its container through
        // setView.
        val dialogContent = inflate(context, R.layout.com_weldedor_layout_ad_repository_edit_dialog, null)
        val dialogLabel = dialogContent.findViewById<TextView>(R.id.editDialogLabel)!!
        val ecpmInput = dialogContent.findViewById<EditText>(R.id.ecpmInput)!!
        val priorityInput = dialogContent.findViewById<EditText>(R.id.priorityInput)!!
        dialogLabel.text = "Edit eCPM and Priority for ${SwapAdType.label(info.type)}"
        // The inputs are read only when Apply is pressed; Cancel has no listener and just
        // dismisses the dialog.
        AlertDialog.Builder(context)
            .setTitle("Edit Ad")
            .setView(dialogContent)
            .setPositiveButton("Apply") { _, _ -> applyEdit(ecpmInput, priorityInput, this, info) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    companion object {
        fun showIn(activity: Activity) {
            // The screen covers the whole content area.
            activity.addContentView(
                AdRepositoryInspectorScreen(activity), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }

        /**
         * Removing the screen from an attached parent triggers onDetachedFromWindow; if the screen
         * has no parent, nothing happens.
         */
        private fun detachSelf(screen: AdRepositoryInspectorScreen) {
            (screen.parent as? ViewGroup)?.removeView(screen)
        }

        private fun onEditClick(screen: AdRepositoryInspectorScreen, info: ConfigInfo) {
            screen.showEditDialog(info)
        }

        private fun onShowClick(screen: AdRepositoryInspectorScreen, info: ConfigInfo) {
            // Passes the activity the screen was constructed with.
            screen.viewModel.showAd(screen.activity, info.type)
        }

        private fun onPopClick(screen: AdRepositoryInspectorScreen, info: ConfigInfo) {
            screen.viewModel.popCache(info.type)
        }

        private fun showInfoDialog(screen: AdRepositoryInspectorScreen, info: ConfigInfo) {
            val message = buildString {
                append("Type: ${SwapAdType.label(info.type)}\n")
                append("Min Cache: ${info.minCache}\n")
                append("Max Cache: ${info.maxCache}\n")
                append("Parallelism: ${info.parallelism}\n")
                append("Cache Count: ${info.cacheCount}\n\n")
                append("Placements:\n")
                info.placements.forEach { p ->
                    val eagerLabel = if (p.isEager) "Eager" else "Lazy"
                    val singleLabel = if (p.single) "Single" else "Multi"
                    val fillOnCloseLabel = if (p.fillOnClose) "FillOnClose" else ""
                    // Each placement becomes one line. For example, id p1 that is eager, not
                    // single and fills on close gives "• p1 [Eager, Multi, FillOnClose]"; when
                    // fillOnClose is false, the third label and its comma are dropped.
                    append("  • ${p.id} [$eagerLabel, $singleLabel${if (fillOnCloseLabel.isNotEmpty()) ", $fillOnCloseLabel" else ""}]\n")
                }
            }
            AlertDialog.Builder(screen.context)
                .setTitle("Configuration Info")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show()
        }

        private fun applyEdit(
            ecpmInput: EditText, priorityInput: EditText, screen: AdRepositoryInspectorScreen, info: ConfigInfo
        ) {
            // Both fields must parse, or the edit is skipped and an error dialog is shown. An
            // empty field, "1,5" for eCPM or "2.0" for priority all yield null.
            val ecpm = ecpmInput.text.toString().toFloatOrNull()
            val priority = priorityInput.text.toString().toIntOrNull()
            if (ecpm != null && priority != null) {
                screen.viewModel.popEditAd(info.type, ecpm, priority)
            } else {
                AlertDialog.Builder(screen.context)
                    .setTitle("Invalid Input")
                    .setMessage("Please enter valid numbers for eCPM and Priority")
                    .setPositiveButton("OK", null)
                    .show()
            }
        }
    }
}
