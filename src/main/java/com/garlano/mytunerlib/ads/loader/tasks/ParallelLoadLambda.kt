/*
 * Starts the two event-tracking tasks, caseIndex 0 and 1, through f0.h on the given scope. It then
 * waits for the first and then the second, storing their TrackingResult values at index 0 and 1 of
 * a two-slot array, which is passed to r.b0 for the return value. State across suspensions lives
 * in fields: label picks the resume point and index the slot. The result field holds the second
 * task's handle while the first is awaited, and the array afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.loader.tasks

import com.garlano.mytunerlib.core.tracking.TrackingResult
import com.garlano.mytunerlib.model.CellSampleConfig

import kotlin.collections.r
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.d0
import kotlinx.coroutines.f0
import kotlinx.coroutines.i0

class ParallelLoadLambda(
    val scope: d0,
    val owner: ScanSession,
    val request: CellSampleConfig,
    val timeoutMs: Long,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), (Any?) -> Any? {
    var result: Any? = null
    var loaded: Array<TrackingResult?>? = null
    var loadedCopy: Array<TrackingResult?>? = null
    var index: Int = 0
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        ParallelLoadLambda(scope, owner, request, timeoutMs, completion as Continuation<Any?>)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as ParallelLoadLambda).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // This defaults to slot 1, which is used when the second wait finishes without suspending;
        // label 2 reads the slot from index instead.
        var slot = 1
        val target: Array<TrackingResult?>
        val second: i0<*>
        val store: Array<TrackingResult?>
        val storeIndex: Int
        val firstResult: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                // Both events are tracked concurrently and awaited in order.
                val firstTask = EventTrackingLambda(timeoutMs, request, owner, null, 0)
                val firstCall = f0.h(scope, null, null, firstTask, 3)
                second = f0.h(scope, null, null, EventTrackingLambda(timeoutMs, request, owner, null, 1), 3)
                // For example, if the first task yields A and the second yields B, the array ends
                // as [A, B] whichever finishes first, since both tasks are started before either
                // is awaited.
                target = arrayOfNulls(2)
                this.result = second
                this.loaded = target
                this.loadedCopy = target
                storeIndex = 0
                index = 0
                label = 1
                firstResult = firstCall.v(this)
                if (firstResult == suspended) return suspended
                store = target
            }
            1 -> {
                storeIndex = index
                store = loadedCopy!!
                target = loaded!!
                second = this.result as i0<*>
                firstResult = result.getOrThrow()
            }
            2 -> {
                slot = index
                val resumedTarget = loaded!!
                // This is the same array as loaded, saved in result before the second wait.
                val all = this.result as Array<TrackingResult?>
                resumedTarget[slot] = result.getOrThrow() as TrackingResult?
                return r.b0(all)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        store[storeIndex] = firstResult as TrackingResult?
        this.result = target
        this.loaded = target
        // This is cleared because once label 2 resumes, only loaded and result are read.
        this.loadedCopy = null
        index = 1
        label = 2
        val secondResult = second.i(this)
        if (secondResult == suspended) return suspended
        target[slot] = secondResult as TrackingResult?
        return r.b0(target)
    }
}
