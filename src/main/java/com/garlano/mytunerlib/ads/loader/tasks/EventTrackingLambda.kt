/*
 * Runs ScanSession.awaitTimed once as a two-argument suspend lambda, bounded by timeoutMs and
 * checked by an InterstitialCheckLambda with the same caseIndex. Label 0 starts the call and
 * returns early if it suspends. The resume then enters label 1, which returns the delivered value
 * or rethrows its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.loader.tasks

import com.garlano.mytunerlib.model.CellSampleConfig

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class EventTrackingLambda(
    val timeoutMs: Long,
    val request: CellSampleConfig,
    val owner: ScanSession,
    completion: Continuation<Any?>?,
    val caseIndex: Int,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        EventTrackingLambda(timeoutMs, request, owner, completion as Continuation<Any?>, caseIndex)

    /**
     * create ignores the first argument; the second must be the Continuation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as EventTrackingLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val outcome: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                // This is set before the call so that a resume after suspension reaches the second
                // branch.
                label = 1
                val checkLambda: InterstitialCheckLambda
                // caseIndex 0 uses the "previous_radio" name and any other value uses
                // "purchase_failed"; the check lambda gets the same index.
                if (caseIndex == 0) {
                    checkLambda = InterstitialCheckLambda(owner, request, null, 0)
                    outcome = ScanSession.awaitTimed(owner, "previous_radio", request, timeoutMs, checkLambda, this)
                } else {
                    checkLambda = InterstitialCheckLambda(owner, request, null, 1)
                    outcome = ScanSession.awaitTimed(owner, "purchase_failed", request, timeoutMs, checkLambda, this)
                }
                val suspended = COROUTINE_SUSPENDED
                if (outcome == suspended) return suspended
            }
            1 -> outcome = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return outcome
    }
}
