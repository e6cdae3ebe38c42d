package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model.HealthCheckSummaryUi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.addRow
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setPlainScreen
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.internal.InitConfigProvider
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The health check's summary and its issues by section; a section's title folds it. */
internal class HealthCheckActivity : Activity() {

    private lateinit var contract: HealthCheckContract
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!checkSdkInitializedOrFinish(this)) return
        contract = HealthCheckViewModel(
            ServiceLocator.createHealthCheckService(),
            ServiceLocator.initConfigProvider.value as InitConfigProvider,
        )
        val column = setPlainScreen("Health Check")
        val summary: TextView = column.addRow("")
        column.addRow("Share") { contract.onShareClicked() }
        val sections = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(sections)
        scope.launch {
            contract.healthCheckSummary.collect {
                summary.text = when (it) {
                    is HealthCheckSummaryUi.Success -> "Critical: ${it.critical}  Warning: ${it.warning}  Info: ${it.info}"
                    HealthCheckSummaryUi.InitFailed -> "SDK init failed"
                }
            }
        }
        scope.launch {
            contract.uiState.collect { state ->
                sections.removeAllViews()
                listOfNotNull(state.blockingSection, state.recommendedSection, state.informativeSection).forEach { section ->
                    sections.addRow("${section.type} (${section.issues.size})") { contract.onClicked(section.type) }
                    if (section.isExpanded) section.issues.forEach { sections.addRow("• ${it.title}\n${it.description}") }
                }
            }
        }
        scope.launch { contract.shareInfo.collect { share(this@HealthCheckActivity, "Health Check", it.text) } }
    }

    override fun onDestroy() {
        scope.cancel()
        if (::contract.isInitialized) contract.onCleared()
        super.onDestroy()
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, HealthCheckActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
