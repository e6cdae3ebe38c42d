/*
 * Function that forwards each invocation to the banner's state-change handling.
 */
package com.drabenex.xmediator.core.api

private class BannerStateMachineAction(
    private val receiver: Banner
) : Function0<Unit> {
    override fun invoke() {
        receiver.handleStateChange()
    }
}
