/*
 * Decides whether a remotely configured tooltip should appear in this session and, if so, shows it
 * on the main thread. The TOOLTIPS value is parsed and the first entry that lists the current
 * session count is picked. That entry is shown only if balloon persistence and a feature-usage
 * flag both allow it.
 */
package com.tordato.countryradios.screens.common.tooltips

import com.garlano.ituner.AppContext
import com.tordato.countryradios.remoteconfig.RemoteConfigManager
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData
import com.tordato.countryradios.screens.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.skydoves.balloon.BalloonPersistence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TooltipShowCoroutine(
    private val variant: Int,
    private val remoteConfigHelper: RemoteConfigManager,
    private val activity: MainActivity,
) {
    /**
     * With variant 0 the check runs in the caller's coroutine and finishes before this returns.
     * Any other variant launches the check on IO and returns at once.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        if (variant == 0) {
            showIfNeeded(scope)
        } else {
            // Runs the check on a background dispatcher
            scope.launch(Dispatchers.IO) { showIfNeeded(this) }
        }
    }

    private suspend fun showIfNeeded(scope: CoroutineScope) {
        // The app instance and its usage tracker must already be set, or the non-null assertions
        // throw.
        val usageTracker = AppContext.instance!!.usageTracker!!
        val sessionsCount = usageTracker.getSessionsCount()

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val remoteConfigValue = remoteConfig.getValue("TOOLTIPS")
        // A static source, meaning no value, and any parse failure both give an empty list, so no
        // tooltip is shown.
        val tooltipsList = when (remoteConfigValue.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE,
            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> {
                kotlin.runCatching { TooltipData.parseList(remoteConfigValue.asString()) }.getOrElse { _: Throwable -> emptyList() }
            }
            else -> {
                emptyList<TooltipData>()
            }
        }

        // Entry order breaks ties. With 3 sessions and entries listing {1, 3} then {3}, the first
        // entry wins. If nothing matches, the method returns.
        val matchedTooltip = tooltipsList.firstOrNull {
            it.showOnSessions.contains(sessionsCount)
        } ?: return

        val preferenceKey = matchedTooltip.getPreferenceKey()
        val featureKey = TooltipData.featureKey(matchedTooltip.screenType)
        val balloonPersistence =
            BalloonPersistence.getInstance(activity.applicationContext)
        val showTooltipByTimes = balloonPersistence.shouldShowUp(preferenceKey, 1)
        // All three gates must pass. A NoTab tooltip has an empty feature key, so it is never
        // shown.
        val showTooltip = if (!showTooltipByTimes) {
            false
        } else if (featureKey.isBlank() || activity.applicationContext
                .getSharedPreferences("tooltip_feature_usage", 0)
                .getBoolean(featureKey, false)
        ) {
            false
        } else {
            true
        }

        val screenType = matchedTooltip.screenType
        val entry = matchedTooltip.showOnSessions.toList().sorted()
        val debugText = "screenType=$screenType,sessions=$entry,preference=$preferenceKey"
        if (showTooltip) {
            // The tooltip works with views, so showing it switches to the main dispatcher.
            scope.launch(Dispatchers.Main) {
                TooltipManager.showTooltip(
                    activity = activity,
                    variables = matchedTooltip,
                )
            }
        }
    }
}
