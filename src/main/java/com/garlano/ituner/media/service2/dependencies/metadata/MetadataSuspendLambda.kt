/*
 * Packs twelve suspend bodies into one SuspendLambda subclass, chosen by kind. create makes a new
 * instance of the same kind that holds the argument. invoke casts its first parameter to the type
 * that kind expects, builds such an instance and at once runs invokeSuspend with a successful Unit
 * result. No body hands a continuation on, so each one finishes in that single call and returns
 * its value directly. argument is the only per-call state and must be set before invokeSuspend
 * runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garlano.ituner.media.service2.dependencies.metadata

import ads_mobile_sdk.ai1
import ads_mobile_sdk.bh
import ads_mobile_sdk.cy0
import ads_mobile_sdk.dx2
import ads_mobile_sdk.iu0
import ads_mobile_sdk.jd1
import ads_mobile_sdk.jh1
import ads_mobile_sdk.jq0
import ads_mobile_sdk.k7
import ads_mobile_sdk.lw2
import ads_mobile_sdk.na
import ads_mobile_sdk.ry0
import com.garlano.mytuner.dataprovider.api.APIResponse.RadioMetadata
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.SharingCommand

// Several suspend lambdas sharing one class; [kind] selects which body runs.
class MetadataSuspendLambda(arity: Int, val kind: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion), Function2<Any?, Continuation<Any?>, Any?> {

    var argument: Any? = null

    /**
     * Every branch builds an arity-2 instance with the receiver's kind and stores value in it. The
     * else branch always uses 11, so any kind above 10 comes out as 11.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0 -> {
                val lambda = MetadataSuspendLambda(2, 0, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            1 -> {
                val lambda = MetadataSuspendLambda(2, 1, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            2 -> {
                val lambda = MetadataSuspendLambda(2, 2, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            3 -> {
                val lambda = MetadataSuspendLambda(2, 3, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            4 -> {
                val lambda = MetadataSuspendLambda(2, 4, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            5 -> {
                val lambda = MetadataSuspendLambda(2, 5, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            6 -> {
                val lambda = MetadataSuspendLambda(2, 6, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            7 -> {
                val lambda = MetadataSuspendLambda(2, 7, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            8 -> {
                val lambda = MetadataSuspendLambda(2, 8, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            9 -> {
                val lambda = MetadataSuspendLambda(2, 9, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            10 -> {
                val lambda = MetadataSuspendLambda(2, 10, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            else -> {
                val lambda = MetadataSuspendLambda(2, 11, completion as Continuation<Any?>)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
        }
    }

    /**
     * Kinds 0, 9, 10 and the else case go through create, while the rest build the instance
     * directly, with the same effect. Kinds 2, 4, 7 and 9 return Unit and kind 10 returns null,
     * whatever the body gives; the other kinds pass on the body's value. The casts throw
     * ClassCastException when p1 is not the type the kind expects.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        when (kind) {
            0 -> return (create(p1 as MetadataUpdate, p2) as MetadataSuspendLambda).invokeSuspend(Result.success(Unit))
            1 -> {
                val value = p1 as jh1
                val lambda = MetadataSuspendLambda(2, 1, p2)
                lambda.argument = value
                return lambda.invokeSuspend(Result.success(Unit))
            }
            2 -> {
                val value = p1 as cy0
                val lambda = MetadataSuspendLambda(2, 2, p2)
                lambda.argument = value
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            3 -> {
                val value = p1 as jq0
                val lambda = MetadataSuspendLambda(2, 3, p2)
                lambda.argument = value
                return lambda.invokeSuspend(Result.success(Unit))
            }
            4 -> {
                val value = p1 as cy0
                val lambda = MetadataSuspendLambda(2, 4, p2)
                lambda.argument = value
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            5 -> {
                val value = p1 as k7
                val lambda = MetadataSuspendLambda(2, 5, p2)
                lambda.argument = value
                return lambda.invokeSuspend(Result.success(Unit))
            }
            6 -> {
                val value = p1 as jd1
                val lambda = MetadataSuspendLambda(2, 6, p2)
                lambda.argument = value
                return lambda.invokeSuspend(Result.success(Unit))
            }
            7 -> {
                val value = p1 as cy0
                val lambda = MetadataSuspendLambda(2, 7, p2)
                lambda.argument = value
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            8 -> {
                val value = p1 as jh1
                val lambda = MetadataSuspendLambda(2, 8, p2)
                lambda.argument = value
                return lambda.invokeSuspend(Result.success(Unit))
            }
            9 -> {
                val lambda = create(p1 as kotlinx.coroutines.d0, p2) as MetadataSuspendLambda
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            10 -> {
                (create(p1 as io.ktor.client.statement.c, p2) as MetadataSuspendLambda).invokeSuspend(Result.success(Unit))
                return null
            }
            else -> return (create(p1 as SharingCommand, p2) as MetadataSuspendLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val update = argument as MetadataUpdate
                // getOrThrow rethrows a failure handed in on resumption. invoke always passes
                // success, so a call that comes through invoke never throws here.
                result.getOrThrow()
                val metadata: RadioMetadata? = update.metadata
                // Example: null metadata gives true and metadata with isComplete true gives false,
                // so the result stays true while metadata is missing or incomplete.
                // GuardedFlowCollector kind 0 stores this Boolean in its flag.
                return metadata == null || !metadata.isComplete
            }
            1 -> {
                result.getOrThrow()
                val value = argument as jh1
                // Kinds 1, 5, 6 and 8 only pass the argument to lw2, ai1, bh or dx2 and return
                // what that call gives.
                return lw2(value)
            }
            2 -> {
                result.getOrThrow()
                // Kinds 2 and 4 share this body: it writes true through a delegated-property
                // setter on z.n and passes the third entry of ry0.w_2 as the property.
                val z = (argument as cy0).z
                z.n.setValue(z, ry0.w_2[2], true)
                return Unit
            }
            3 -> {
                result.getOrThrow()
                val builder: iu0 = (argument as jq0).n() as na
                // The number read by jq0.d is taken from the builder's message before b$1 runs,
                // then stored back plus one, so 4 becomes 5.
                val count = jq0.d(builder.b as jq0) + 1
                builder.`b$1`()
                // builder.b is read again after b$1, so the changes land on the message the
                // builder holds at that point.
                val message = builder.b as jq0
                // The OR sets the bit with value 2 and keeps the others: flags 5 become 7, and
                // flags 2 stay 2.
                jq0.g(message, jq0.c(message) or 2)
                jq0.i(message, count)
                return builder.a() as jq0
            }
            4 -> {
                result.getOrThrow()
                val z = (argument as cy0).z
                z.n.setValue(z, ry0.w_2[2], true)
                return Unit
            }
            5 -> {
                result.getOrThrow()
                val value = argument as k7
                return ai1(value)
            }
            6 -> {
                result.getOrThrow()
                val value = argument as jd1
                return bh(value)
            }
            7 -> {
                result.getOrThrow()
                (argument as cy0).n.set(true)
                return Unit
            }
            8 -> {
                result.getOrThrow()
                val value = argument as jh1
                return dx2(value)
            }
            9 -> {
                result.getOrThrow()
                kotlinx.coroutines.f0.s(argument as kotlinx.coroutines.d0)
                return Unit
            }
            10 -> {
                result.getOrThrow()
                val request = (argument as io.ktor.client.statement.c).a().b
                // A non-null lookup of the attribute key io.ktor.client.plugins.b.b on the
                // response's request makes this kind throw ClassCastException. Otherwise it
                // returns null.
                if (request.attributes.d(io.ktor.client.plugins.b.b) != null) {
                    throw ClassCastException()
                }
                return null
            }
            else -> {
                result.getOrThrow()
                // Example: SharingCommand.STOP or STOP_AND_RESET_REPLAY_CACHE gives true, and
                // START gives false.
                return (argument as SharingCommand) != SharingCommand.START
            }
        }
    }
}
