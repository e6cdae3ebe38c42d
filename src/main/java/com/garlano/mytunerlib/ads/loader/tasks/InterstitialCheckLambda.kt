/*
 * Requests interstitial data for a ScanSession as a one-argument suspend lambda. On its first run
 * it snapshots the session settings. If the ad holder reports no location, it returns null.
 * Otherwise it wraps an InterstitialRequestBlock in a MetadataSuspendTask and passes that to f0.p.
 * caseIndex 0 and any other value each pick their own task id and s1 policy, and the block
 * receives the same index. A suspended call resumes into label 1, which returns the delivered
 * value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.loader.tasks

import ads_mobile_sdk.s1

import com.garlano.ituner.media.service2.dependencies.metadata.MetadataSuspendTask
import com.garlano.mytunerlib.interstitial.InterstitialRequestBlock
import com.garlano.mytunerlib.model.CellSampleConfig

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.f0

class InterstitialCheckLambda(
    val owner: ScanSession,
    val request: CellSampleConfig,
    completion: Continuation<Any?>?,
    val caseIndex: Int,
) : SuspendLambda(1, completion), (Any?) -> Any? {
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        InterstitialCheckLambda(owner, request, completion as Continuation<Any?>, caseIndex)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as InterstitialCheckLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val session = owner
        val suspended = COROUTINE_SUSPENDED
        val outcome: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                val adHolder = session.adHolder
                // The snapshot is taken even when the location check below returns null.
                val snapshot = session.manager.settings.snapshot()
                // This is set before the call so that a resume reaches the second branch. On the
                // null path it has no effect, because the method returns straight away.
                label = 1
                outcome = if (!adHolder.isLocationAvailable()) {
                    null
                } else if (caseIndex == 0) {
                    val policy = s1(4)
                    val block = InterstitialRequestBlock(adHolder, request, snapshot, null, 0)
                    f0.p(MetadataSuspendTask(15457L, null, policy, block), this)
                } else {
                    val policy = s1(5)
                    val block = InterstitialRequestBlock(adHolder, request, snapshot, null, 1)
                    f0.p(MetadataSuspendTask(15908L, null, policy, block), this)
                }
                if (outcome == suspended) return suspended
            }
            1 -> outcome = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return outcome
    }
}
