/*
 * Holds the saved values of a suspended PlaybackController task. When it is resumed, it keeps the
 * result in spill3 and sets the top bit of resultState without changing the other bits. It then
 * re-enters the task through PlaybackController.continueTask.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.garlano.ituner.media.service2

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ServiceContinuation(
    @JvmField val owner: PlaybackController,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    @JvmField
    var spill0: Any? = null
    @JvmField
    var spill1: Any? = null
    @JvmField
    var spill2: Any? = null
    @JvmField
    var spill3: Any? = null
    @JvmField
    var resultState: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        spill3 = result.value
        resultState = resultState or Int.MIN_VALUE
        return PlaybackController.continueTask(owner, this)
    }
}
