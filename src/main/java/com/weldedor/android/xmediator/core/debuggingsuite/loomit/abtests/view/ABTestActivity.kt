/*
 * Runs the debugging suite's A/B test screen, which lists tests and their groups and lets the user
 * force a group or reset a forced one. onCreate checks the SDK first, then builds a main-thread
 * scope, a contract, the adapter and the spinner, and starts collecting the contract's abTests
 * flow into the adapter. A tap on a group goes through handleGroupClick, which reads the shared
 * RestartBannerStateStore and may show a confirmation dialog before it launches a force or reset
 * on the scope. onDestroy cancels the scope and then clears the contract.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ForceABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.GetABTests
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerState
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerStateStore
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.ServiceLocator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ABTestActivity : Activity() {

    /**
     * Stays null when onCreate returns early, so every use goes through a safe call.
     */
    private var contract: ABTestContract? = null
    /**
     * Uses the main dispatcher, so flow collection and the view updates it triggers run on the UI
     * thread.
     */
    private var scope: CoroutineScope? = null
    private var adapter: ABTestAdapter? = null
    private var progressBar: ProgressBar? = null

    companion object {
        /**
         * Starts the screen with an explicit intent that carries no extras.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating ABTestActivity..." }
            context.startActivity(Intent(context, ABTestActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check returns false, setup is skipped and every field stays null, so the safe
        // calls in onDestroy do nothing.
        if (!checkSdkInitializedOrFinish(this)) {
            return
        }

        setContentView(R.layout.com_weldedor_layout_activity_ab_test)
        configureActionBar(R.string.com_weldedor_string_ab_testing_label, true)
        setupViews()
        observeState()
    }

    private fun setupViews() {
        // Must exist before observeState runs, or its launch is skipped and the list never fills.
        scope = CoroutineScope(CoroutineContextProvider().mainDispatcher.value)

        // Services are fetched only when the locator is initialized; otherwise
        // ABTestNotInitialized takes their place, so the rest of the screen runs against the same
        // contract type.
        contract = if (ServiceLocator.isInitialized()) {
            ABTestViewModel(
                getInitializationStatus = GetInitializationStatus((ServiceLocator.debuggingSuiteRepository.value as com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository)),
                getAbTests = GetABTests((ServiceLocator.abTestService.value as com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService)),
                forceAbTestGroup = ForceABTestGroup((ServiceLocator.abTestService.value as com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService)),
                resetAbTestGroup = ResetABTestGroup((ServiceLocator.abTestService.value as com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService)),
            )
        } else {
            ABTestNotInitialized()
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        adapter = ABTestAdapter().apply {
            // The adapter position given here is what resetABTest and forceGroup use to pick the
            // test.
            setOnGroupClickListener { position, groupUI ->
                handleGroupClick(position, groupUI)
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        progressBar = findViewById<ProgressBar>(R.id.loadingSpinner)
        // Stays visible until the first abTests emission hides it.
        progressBar?.visibility = View.VISIBLE
    }

    private fun observeState() {
        // Keeps collecting until the scope is cancelled, and each emission replaces the adapter's
        // data.
        this.scope?.launch {
            contract?.abTests?.collect { abTestUIs ->
                adapter?.updateData(abTestUIs)
                // Exactly one subtitle is visible: the default one for an empty list, the success
                // one otherwise.
                if (abTestUIs.isEmpty()) {
                    findViewById<View>(R.id.subtitleDefault)!!.visibility = View.VISIBLE
                    findViewById<View>(R.id.subtitleSuccess)!!.visibility = View.GONE
                } else {
                    findViewById<View>(R.id.subtitleDefault)!!.visibility = View.GONE
                    findViewById<View>(R.id.subtitleSuccess)!!.visibility = View.VISIBLE
                }
                // Hidden on every emission, including an empty list.
                progressBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Example: the user confirms forcing group B, which sets the state to AFTER_FORCE_SET. Tapping
     * the now-forced B resets it at once and clears the store. A forced group in any other state
     * asks for confirmation first.
     */
    private fun handleGroupClick(position: Int, group: ABGroupUI) {
        if (group.isForced) {
            if (RestartBannerStateStore.state.value == RestartBannerState.AFTER_FORCE_SET) {
                // A group was just forced in this session: undo it without asking
                RestartBannerStateStore.clear()
                scope?.launch { contract?.resetABTest(position) }
            } else {
                showResetConfirmationDialog(position)
            }
        } else {
            showForceConfirmationDialog(position, group)
        }
    }

    private fun showResetConfirmationDialog(position: Int) {
        ABTestDialogHelper.showResetGroupDialog(this) {
            // The state is set only when the user confirms, and before the reset is launched.
            RestartBannerStateStore.setState(RestartBannerState.AFTER_RESET)
            scope?.launch { contract?.resetABTest(position) }
        }
    }

    private fun showForceConfirmationDialog(position: Int, group: ABGroupUI) {
        ABTestDialogHelper.showForceGroupDialog(this) {
            // Recording this state lets a later tap on a forced group skip the reset dialog.
            RestartBannerStateStore.setState(RestartBannerState.AFTER_FORCE_SET)
            scope?.launch { contract?.forceGroup(position, group.name) }
        }
    }

    override fun onDestroy() {
        // Stops the collector and any pending force or reset before the contract is cleared.
        scope?.cancel()
        contract?.onCleared()
        super.onDestroy()
    }
}
