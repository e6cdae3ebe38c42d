/*
 * Holds one of three deferred actions and performs it in run(): queue an AppConsentTask on the
 * app's consent manager, reflectively call a begin or end ad-unit exposure method with a stored
 * key, or sample a player's position and duration and pass them to MediaStateCoroutine. The
 * constructor used sets stateIndex, which picks the branch, and receiver and argument hold values
 * of different types per branch that run() casts back.
 */
package com.garlano.ituner

import ads_mobile_sdk.ah3
import ads_mobile_sdk.wm0
import com.garlano.ituner.media.service2.PlaybackController
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.MediaStateCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AdExposureCoroutine {

    /**
     * Holds the key string for the first two constructors and the PlaybackController for the
     * third. run() casts it back to the type its branch expects.
     */
    private val argument: Any?
    private val beginExposure: Boolean
    /**
     * Branch selector: 0 by default, 1 or 2 when set by the second or third constructor. Any value
     * other than 0 and 1 reaches the player branch.
     */
    private var stateIndex: Int = 0
    private var receiver: Any? = null

    constructor(app: AppContext, beginExposure: Boolean, key: String) {
        this.receiver = app
        this.beginExposure = beginExposure
        this.argument = key
    }

    constructor(consentManager: wm0, key: String, beginExposure: Boolean) {
        this.stateIndex = 1
        this.receiver = consentManager
        this.argument = key
        this.beginExposure = beginExposure
    }

    constructor(controller: PlaybackController, beginExposure: Boolean) {
        this.stateIndex = 2
        this.argument = controller
        this.beginExposure = beginExposure
    }

    fun run(scope: CoroutineScope) {
        when (stateIndex) {
            0 -> {
                val app = receiver as AppContext
                app.consentManager.onPurchaseResult(AppConsentTask(app, 0))
            }

            // Invoke a reflected method on the underlying Firebase Analytics object by name.
            1 -> {
                val adapter = (receiver as wm0).b
                val key = argument as String
                val instance = adapter.e_3
                try {
                    // A null instance returns quietly, so nothing is reported in that case.
                    if (instance.value == null) return
                    val analyticsClass = Class.forName(adapter.d.N())
                    // Only the method name depends on beginExposure. Both names are looked up with
                    // a single String parameter.
                    val methodName = if (this.beginExposure) "beginAdUnitExposure" else "endAdUnitExposure"
                    val method = analyticsClass.getMethod(methodName, String::class.java)
                    method.invoke(instance.value, key)
                } catch (e: Exception) {
                    (adapter.b as ah3).a("FirebaseAnalyticsAdapter.invokeMethod AdUnitExposure", e)
                }
            }

            // Read the player's position and duration and hand them on in a new coroutine.
            else -> {
                val mediaController = argument as PlaybackController
                val localPlayer = mediaController.player
                // Position and duration are read on the calling thread before the launch, so the
                // coroutine gets the values sampled when run() was called.
                val currentPosition = localPlayer.getPosition()
                val totalDuration = localPlayer.getDuration()
                scope.launch(CoroutineDispatchers.defaultDispatcher) {
                    MediaStateCoroutine.run(mediaController, currentPosition, beginExposure, totalDuration)
                }
            }
        }
    }

}
