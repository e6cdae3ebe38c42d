/*
 * A zero-argument lambda: selector 0 closes the state's session and returns Unit, and any other
 * selector builds an AutoPlayFlowState from the state's fields.
 */
package com.garlano.mytunerlib.cache

import com.garlano.mytunerlib.cache.sync.autoplay.AutoPlayFlowState
import kotlin.jvm.internal.Lambda

class BootstrapTask(
    val state: BootstrapState,
    val selector: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = when (selector) {
        0 -> {
            // runCatching stops an exception thrown by close from leaving invoke.
            com.facebook.appevents.codeless.k.q(runCatching { state.session.close() })
            Unit
        }
        else -> AutoPlayFlowState(state.source, state.settings, state.repository, state.player, state.scope, state.dispatcher, state.listener)
    }
}
