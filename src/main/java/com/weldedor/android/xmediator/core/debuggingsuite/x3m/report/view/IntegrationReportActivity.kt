package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.addRow
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setPlainScreen
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action.GetNetworksInfo
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.IntegrationReportContract
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.X3MIntegrationReportNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.X3MIntegrationReportViewModel
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Each network of the init with its adapter status, with a share button. */
internal class IntegrationReportActivity : Activity() {

    private lateinit var contract: IntegrationReportContract
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contract = if (ServiceLocator.isInitialized()) {
            X3MIntegrationReportViewModel(
                GetNetworksInfo(
                    ServiceLocator.debuggingSuiteRepository.value as DebuggingSuiteRepository,
                    ServiceLocator.networkStatusService.value as NetworkStatusService,
                )
            )
        } else {
            X3MIntegrationReportNotInitialized()
        }
        val column = setPlainScreen("Integration Report")
        val report: TextView = column.addRow("")
        column.addRow("Share") { contract.onShareClicked() }
        scope.launch { contract.networkInfo.collect { report.text = ShareInfo.from(it).text } }
        scope.launch { contract.shareInfo.collect { share(this@IntegrationReportActivity, "Integration Report", it.text) } }
    }

    override fun onDestroy() {
        scope.cancel()
        contract.onCleared()
        super.onDestroy()
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, IntegrationReportActivity::class.java))
        }
    }
}
