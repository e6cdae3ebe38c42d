/*
 * Shows a floating health-check badge on the current top activity when a CRITICAL or WARNING issue
 * appears that was absent on the previous call. Each call reduces the state to a set of
 * id-and-severity keys and compares it with the set kept from the last call. The badge is drawn
 * only if some key is new. The icon depends on whether any current issue is CRITICAL. Drawing runs
 * on coroutineScope, which is the Main dispatcher by default. The badge's click opens the Loomit
 * or X3M suite, chosen by isLoomitScope when the badge is shown.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.badge

import android.app.Activity
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.badge.HealthCheckBadgeNotifier
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report.healthCheck
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueSeverity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.FloatingButton
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Default implementation of [HealthCheckBadgeNotifier] that shows a floating button
 * for health check alerts on the current top activity.
 *
 * @param isLoomitScope Lambda to determine if Loomit or X3M Debugging Suite should be used
 * @param topActivityProvider Lambda to get the top active Activity
 * @param showFloatingButton Callback to show the floating button
 * @param coroutineScope Coroutine scope for launching async operations
 */
internal class DefaultHealthCheckBadgeNotifier @JvmOverloads constructor(
    private val isLoomitScope: () -> Boolean,
    private val topActivityProvider: () -> Activity? = { TopActivitiesLifecycleCallbacks.getTopActivity() },
    private val showFloatingButton: (
        activity: Activity,
        layoutRes: Int,
        isWarningOnly: Boolean,
        customIconRes: Int?,
        onClick: () -> Unit
    ) -> Unit = { activity, layoutRes, isWarningOnly, customIconRes, onClick ->
        FloatingButton().showIn(
            activity = activity,
            layoutRes = layoutRes,
            isWarningOnly = isWarningOnly,
            customIconRes = customIconRes,
            onClick = onClick
        )
    },
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
): HealthCheckBadgeNotifier {

    // Shared between calls and replaced on every notifyIfNeeded, even when no badge is shown. As a
    // result, an issue that clears and later returns counts as new again.
    private var previousIssueKeys: Set<String> = emptySet()

    override fun notifyIfNeeded(state: HealthCheckState) {
        // INFO issues never produce a badge and are left out of the key set.
        val issuesRequiringBadge = state.issues.values.filter {
            it.severity == HealthCheckIssueSeverity.CRITICAL ||
            it.severity == HealthCheckIssueSeverity.WARNING
        }

        // The key joins id and severity, so the same id moving from WARNING to CRITICAL produces a
        // new key and shows the badge again.
        val currentIssueKeys = issuesRequiringBadge.map { "${it.id}_${it.severity}" }.toSet()

        // If there's no difference between the sets, the user has already seen the badge for current issues
        val newIssueKeys = currentIssueKeys - previousIssueKeys
        // This is stored before the early return, so a call that finds nothing new still records
        // the current set.
        previousIssueKeys = currentIssueKeys

        if (newIssueKeys.isEmpty()) return

        // This checks all current badge-worthy issues, not only the new ones. A new WARNING shown
        // while an older CRITICAL persists still gets the high icon.
        val hasCritical = issuesRequiringBadge.any {
            it.severity == HealthCheckIssueSeverity.CRITICAL
        }

        val iconRes = if (hasCritical) {
            R.drawable.com_weldedor_drawable_health_check_high
        } else {
            R.drawable.com_weldedor_drawable_health_check_mid
        }

        // Deferred onto coroutineScope. With the default Main dispatcher, the view work runs on
        // the main thread.
        coroutineScope.launch {
            showBadge(
                isWarningOnly = !hasCritical,
                iconRes = iconRes
            )
        }
    }

    // If there is no top activity, this returns silently. Because previousIssueKeys was already
    // updated, the same issues will not show the badge again until a new key appears.
    fun showBadge(
        isWarningOnly: Boolean,
        iconRes: Int
    ) {
        val activity = topActivityProvider() ?: run {
            return
        }

        // Evaluated at show time, not when the issue was detected.
        val useLoomit = isLoomitScope()

        if (useLoomit) {
            showFloatingButton(
                activity,
                R.layout.com_weldedor_layout_button_debugger_loomit_launch,
                isWarningOnly,
                iconRes
            ) {
                // The click handler keeps the activity captured when the badge was shown.
                launchLoomitSuite(activity)
            }
        } else {
            showFloatingButton(
                activity,
                R.layout.com_weldedor_layout_button_debugger_x3m_launch,
                isWarningOnly,
                iconRes
            ) {
                launchX3mSuite(activity)
            }
        }
    }

    // Logs the click, then opens the X3M suite from the activity that showed the badge.
    private fun launchX3mSuite(activity: Activity) {
        XMediatorLogger.info(category = Category.healthCheck) {
            "Health check badge clicked, opening X3M Debugging Suite"
        }
        DebuggingSuiteActivity.launch(activity)
    }

    // Logs the click, then opens the Loomit suite from the activity that showed the badge.
    private fun launchLoomitSuite(activity: Activity) {
        XMediatorLogger.info(category = Category.healthCheck) {
            "Health check badge clicked, opening Loomit Debugging Suite"
        }
        LoomitDebuggingSuiteActivity.launch(activity)
    }
}
