package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.HealthCheckActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.view.AdQualityActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.addRow
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setPlainScreen
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity

/** The Loomit variant of the debugging suite's main menu. */
internal class LoomitDebuggingSuiteActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!checkSdkInitializedOrFinish(this)) return
        val column = setPlainScreen("Loomit Debugging Suite")
        column.addRow("Ad Quality") { AdQualityActivity.launch(this) }
        column.addRow("Integration Report") { IntegrationReportActivity.launch(this) }
        column.addRow("Events") { EventViewerActivity.launch(this, true) }
        column.addRow("Health Check") { HealthCheckActivity.launch(this) }
        column.addRow("Settings") { DeveloperSettingsScreen.showIn(this, true) }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, LoomitDebuggingSuiteActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
