/*
 * Two-argument suspend body that registers for cell-info updates on the b0 value it receives and
 * keeps them running until awaitClose returns. Kind 0 registers a CellInfoCallback wrapping
 * ChannelSendLambda on the source's cellInfoExecutor. Any other kind first calls f0.P with
 * listenerDispatcher and a TaskCoroutine, casts the outcome to CellInfoListener and passes it to
 * telephonyManager.listen. On both paths a registration exception closes the b0 value with that
 * cause. awaitClose then gets a DispatchLambda (13 or 14) that carries the same source and
 * callback or listener.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garlano.mytunerlib.factory.lazy

import com.garlano.ituner.ad.TaskCoroutine
import com.garlano.mytunerlib.MyTunerUtils
import com.garlano.mytunerlib.ads.http.coroutines.DispatchLambda
import com.garlano.mytunerlib.network.NetworkInfoProvider
import com.garlano.mytunerlib.ads.loader.CellInfoCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.channels.b0
import kotlinx.coroutines.f0

class PhoneStateListenerLambda(
    private val source: NetworkInfoProvider,
    completion: Continuation<Any?>?,
    private val kind: Int
): SuspendLambda(2, completion), (b0<Any?>, Continuation<Any?>) -> Any? {
    /**
     * Holds the b0 argument given to create. The non-zero kind keeps it across the f0.P suspension
     * and clears it before awaitClose.
     */
    private var channel: Any? = null
    /**
     * Resume point. It is 0 on first entry and 1 after the first suspension. For the non-zero kind
     * it is 2 after awaitClose. Any other value throws.
     */
    private var label = 0

    /**
     * Each run gets a fresh instance with the same source and kind, so label and channel are never
     * shared between runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = PhoneStateListenerLambda(source, completion as Continuation<Any?>, kind)
        lambda.channel = value
        return lambda
    }

    /**
     * Starts the body at once with a successful Unit result.
     */
    override fun invoke(p1: b0<Any?>, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as PhoneStateListenerLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val source = this.source
        when (this.kind) {
            0 -> {
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        val `$this$callbackFlow` = this.channel as b0<Any?>
                        val callback = CellInfoCallback(ChannelSendLambda(`$this$callbackFlow`))
                        // The exception is caught so that it closes the b0 value instead of
                        // escaping. awaitClose is still reached afterwards.
                        runCatching {
                            source.telephonyProvider.registerCellCallback(source.cellInfoExecutor, callback)
                        }.exceptionOrNull()?.let { t -> `$this$callbackFlow`.close(t) }
                        val unregister = DispatchLambda(13, source, callback)
                        // Set before suspending so a resume lands in branch 1, which only rethrows
                        // a failed result.
                        this.label = 1
                        if (MyTunerUtils.awaitClose(`$this$callbackFlow`, unregister, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                val `$this$callbackFlow`: b0<Any?>
                val outcome: Any?
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        `$this$callbackFlow` = this.channel as b0<Any?>
                        val dispatcher = source.listenerDispatcher.value
                        val block = TaskCoroutine(5, `$this$callbackFlow`, null)
                        // Stored so that branch 1 can get it back if f0.P suspends.
                        this.channel = `$this$callbackFlow`
                        this.label = 1
                        // If f0.P returns without suspending, control falls straight through to
                        // registering the listener.
                        outcome = f0.P(dispatcher, block, this)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        `$this$callbackFlow` = this.channel as b0<Any?>
                        // On resume the listener arrives as the result, and a failure is rethrown
                        // here.
                        outcome = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val listener = outcome as CellInfoListener
                runCatching {
                    // 1024: listen for cell info changes
                    source.telephonyProvider.telephonyManager?.listen(listener, 1024)
                }.exceptionOrNull()?.let { t -> `$this$callbackFlow`.close(t) }
                val unregister = DispatchLambda(14, source, listener)
                // Cleared before the final suspension, because branch 2 needs nothing but the
                // result.
                this.channel = null
                this.label = 2
                if (MyTunerUtils.awaitClose(`$this$callbackFlow`, unregister, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }
}
