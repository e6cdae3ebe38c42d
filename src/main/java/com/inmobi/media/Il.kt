/*
 * Coroutine lambda of two parameters that resolves at once to the Boolean it is given: create and
 * invoke each build a new instance holding that Boolean, and invokeSuspend returns it without ever
 * suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.inmobi.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class Il(completion: Continuation<Any?>?) : SuspendLambda(
    /* arity = */ 2,
    /* completion = */ completion
), Function2<Boolean, Continuation<Any?>, Any?>  {
    @JvmField
    var value:Boolean = false

    /**
     * The casts throw when value is null or is not a Boolean.
     */
    override fun create(value:Any?, completion: Continuation<*>): Continuation<Unit> {
        return Il(completion as Continuation<Any?>).also {
            it.value = value as Boolean
        }
    }

    override fun invoke(
        value: Boolean,
        completion: Continuation<Any?>
    ): Any? {
        return Il(completion).also { it.value = value }.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        return value
    }

}
