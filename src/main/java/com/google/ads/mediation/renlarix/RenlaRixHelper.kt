/*
 * Keeps RenlaRix SDK initialization to one run per app key at a time, tracking each key's state in
 * a map and queuing callers that arrive while an init is running. When the SDK reports back, the
 * state is recorded and every queued callback for that key is removed and called with the result.
 * A second entry point starts several app keys one after another through initSdk and reports one
 * combined result.
 */
package com.google.ads.mediation.renlarix

import android.content.Context
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.SdkInitListener

internal class RenlaRixHelper {
    companion object {
        const val PARAM_NAME_APP_KEY = "appKey"
        const val PARAM_NAME_PLACEMENT_ID = "placementId"
        const val PARAM_NAME_INITIALLY_MUTED = "initiallyMuted"

        /**
         * This holds the init state for each app key, and a key with no entry counts as IDLE.
         */
        private val sdkStates = mutableMapOf<String, SdkInitState>()

        /**
         * Callbacks waiting on each app key's running init; the whole list is removed and called
         * when that init reports.
         */
        internal val awaitingInitListeners = mutableMapOf<String, MutableList<(Boolean) -> Unit>>()

        internal fun setInitState(appKey: String, state: SdkInitState): SdkInitState {
            sdkStates[appKey] = state
            return state
        }

        private fun getInitState(appKey: String): SdkInitState? = sdkStates[appKey]

        @JvmStatic
        fun initSdk(
            context: Context, appKey: String, completeAction: (Boolean) -> Unit
        ) {
            val initState = getInitState(appKey) ?: SdkInitState.IDLE
            if (initState == SdkInitState.INITIALIZED) {
                completeAction(true)
                return
            } else {
                if (awaitingInitListeners[appKey] == null) {
                    awaitingInitListeners[appKey] = mutableListOf()
                }
                awaitingInitListeners[appKey]?.run {
                    add(completeAction)
                }
            }
            // Only IDLE or FAILED start a new RenlaRix.init, so while a key is INITIALIZING the
            // callback queued above simply waits for the running init. FAILED lets the next call
            // retry.
            if (listOf(
                    SdkInitState.IDLE, SdkInitState.FAILED
                ).contains(initState)
            ) {
                setInitState(appKey, SdkInitState.INITIALIZING)

                RenlaRixSettings.setSdkAdapter(
                    "admob_custom",
                    "1.11.0.0"
                )

                RenlaRix.init(context,
                    appKey,
                    object : SdkInitListener {
                        override fun onInitError() {
                            // The state is set before the callbacks run, so a callback that calls
                            // initSdk again sees the final state.
                            setInitState(appKey, SdkInitState.FAILED)

                            synchronized(this@Companion) {
                                awaitingInitListeners.remove(appKey)?.forEach { it(false) }
                            }
                        }

                        override fun onInitSuccess() {
                            setInitState(appKey, SdkInitState.INITIALIZED)

                            synchronized(this@Companion) {
                                awaitingInitListeners.remove(appKey)?.forEach { it(true) }
                            }
                        }
                    })
            }
        }

        // Initializes the given app keys one after another and reports the combined result
        fun initSdkWithMultipleAppKeys(context: Context, appKeys: Set<String>, completeAction: (Boolean) -> Unit) {
            // An empty set reports failure at once.
            if (appKeys.isEmpty()) {
                completeAction(false)
                return
            }

            val appKeyIterator = appKeys.iterator()
            var keysInitialized = 0
            var errorOccured = false
            var currentAppKey = appKeyIterator.next()

            // This one object is passed as the callback for each key, so every success moves the
            // shared iterator forward. For {a, b}: a succeeds (count 1), b is started, b succeeds
            // (count 2) and true is reported. If a fails, false is reported once and b is never
            // started.
            val initSdkNextAppKey = object : (Boolean) -> Unit {
                override fun invoke(success: Boolean) {
                    if (errorOccured) {
                        return
                    }

                    if (!success) {
                        errorOccured = true
                        completeAction(false)
                        return
                    }

                    keysInitialized++
                    if (keysInitialized >= appKeys.size || !appKeyIterator.hasNext()) {
                        completeAction(true)
                        return
                    }

                    currentAppKey = appKeyIterator.next()
                    initSdk(context, currentAppKey, this)
                }
            }

            initSdk(context, currentAppKey) { initSdkNextAppKey(it) }
        }
    }
}
