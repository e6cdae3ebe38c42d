/*
 * Holds eight different suspend bodies in one class, each picked by an integer branch that is
 * fixed at construction, with the values each body needs stored in first and second. create copies
 * the lambda with a new completion, and invoke starts a new copy by calling invokeSuspend with a
 * Unit result. invokeSuspend switches on branch, then on label, to find where to resume. Before
 * each call that may suspend, it sets label and returns COROUTINE_SUSPENDED if that call suspends.
 * When the call completes, the coroutine machinery calls invokeSuspend again with the value, and
 * that pass skips straight to the code after the call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garlano.mytunerlib.ads.loader

import ads_mobile_sdk.av0
import ads_mobile_sdk.ed
import ads_mobile_sdk.hv0
import ads_mobile_sdk.lx
import ads_mobile_sdk.vs2
import ads_mobile_sdk.xh3

import com.garlano.mytunerlib.common.ContentKey
import com.garlano.mytunerlib.common.text.table.TextTable
import com.garlano.mytunerlib.config.network.request.options.RequestOptions
import com.garlano.mytunerlib.core.errors.MissingResultException
import com.garlano.mytunerlib.library.content.local.store.ContentStore
import com.garlano.mytunerlib.query.QuerySpec
import com.garlano.mytunerlib.result.ApiError
import com.garlano.mytunerlib.result.ApiResult
import com.garlano.mytunerlib.result.ApiSuccess
import com.garlano.mytunerlib.result.Failure
import com.garlano.mytunerlib.result.Outcome
import com.garlano.mytunerlib.result.Success
import com.garlano.mytunerlib.result.purchase.PurchaseInfo
import com.garlano.mytunerlib.result.purchase.source.PurchaseSource
import com.garlano.mytunerlib.storage.db.model.local.content.entity.ContentEntity
import com.garlano.mytunerlib.transport.payload.body.RequestBody
import com.google.android.libraries.ads.mobile.sdk.internal.initialization.ConfigLoaderRequest
import com.google.gson.JsonObject

import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.u1

// Suspend lambda whose body is selected by [branch]; [label] holds the resume point.
// SuspendLambda and Result.value are internal to the standard library.
class SuspendBranchLambda : SuspendLambda, Function1<Continuation<Any?>, Any?> {
    /**
     * Resume point within the selected body. It is 0 on the first pass, and it is set to 1 (and to
     * 2 in branch 3) just before a call that may suspend. Any other value when resuming throws
     * IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects which body invokeSuspend runs. Values 0 to 6 each have their own body, and any other
     * value runs the flow-emitting body, which create rebuilds with branch 7.
     */
    @JvmField
    val branch: Int

    /**
     * Mutable because branch 6 stores its provider here before suspending, so the resumed pass can
     * read it back. The other branches only set it at construction.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second captured value. create and invokeSuspend cast it to the type that matches branch, so
     * a wrong type fails with ClassCastException.
     */
    @JvmField
    val second: Any?

    constructor(provider: PurchaseSource, completion: Continuation<Any?>?) : super(1, completion) {
        // first stays null here and is filled by invokeSuspend just before the request is made.
        branch = 6
        second = provider
    }

    /**
     * General constructor used for branches 0, 1, 4, 5 and 7. The caller must pass first and
     * second in the types that create and invokeSuspend cast them to for that branch.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, branch: Int) : super(1, completion) {
        this.branch = branch
        this.first = first
        this.second = second
    }

    /**
     * Branch 2 keeps the scope in first and the action in second.
     */
    constructor(scope: CoroutineScope, action: kotlin.jvm.functions.a, completion: Continuation<Any?>?) : super(1, completion) {
        branch = 2
        first = scope
        second = action
    }

    /**
     * Branch 3 stores measure in first and clock in second, the reverse of the parameter order.
     * create and invoke swap them back when rebuilding.
     */
    constructor(clock: vs2, completion: Continuation<Any?>?, measure: Function1<Continuation<Any?>, Any?>) : super(1, completion) {
        branch = 3
        first = measure
        second = clock
    }

    /**
     * Builds a fresh instance with the same captured values and the given completion, so each run
     * has its own label starting at 0. Branch 6 rebuilds from second alone, so a provider saved in
     * first is not copied.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val parent = completion as Continuation<Any?>
        return when (branch) {
            0 -> SuspendBranchLambda(first as QueryRunner, second as QuerySpec, parent, 0)
            1 -> SuspendBranchLambda(first as lx, second as ConfigLoaderRequest, parent, 1)
            2 -> SuspendBranchLambda(first as CoroutineScope, second as kotlin.jvm.functions.a, parent)
            3 -> {
                val measure = first as Function1<Continuation<Any?>, Any?>
                SuspendBranchLambda(second as vs2, parent, measure)
            }
            4 -> SuspendBranchLambda(first as lx, second as JsonObject, parent, 4)
            5 -> SuspendBranchLambda(first as ContentStore, second as ContentKey, parent, 5)
            6 -> SuspendBranchLambda(second as PurchaseSource, parent)
            else -> SuspendBranchLambda(first as FlowCollector<Any?>, second as Ref.ObjectRef<Any?>, parent, 7)
        } as Continuation<Unit>
    }

    /**
     * Starts a run on a new instance with a Unit result, so label is 0. Some branches build the
     * instance directly instead of calling create, with the same effect.
     */
    override fun invoke(completion: Continuation<Any?>): Any? = when (branch) {
        0 -> (create(completion) as SuspendBranchLambda).invokeSuspend(Result.success(Unit))
        1 -> SuspendBranchLambda(first as lx, second as ConfigLoaderRequest, completion, 1)
            .invokeSuspend(Result.success(Unit))
        2 -> SuspendBranchLambda(first as CoroutineScope, second as kotlin.jvm.functions.a, completion)
            .invokeSuspend(Result.success(Unit))
        3 -> {
            val measure = first as Function1<Continuation<Any?>, Any?>
            SuspendBranchLambda(second as vs2, completion, measure).invokeSuspend(Result.success(Unit))
        }
        4 -> SuspendBranchLambda(first as lx, second as JsonObject, completion, 4)
            .invokeSuspend(Result.success(Unit))
        5 -> (create(completion) as SuspendBranchLambda).invokeSuspend(Result.success(Unit))
        6 -> (create(completion) as SuspendBranchLambda).invokeSuspend(Result.success(Unit))
        else -> (create(completion) as SuspendBranchLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * raw starts as the value delivered on resume, or Unit on the first pass, and is later
     * replaced by the result of the awaited call. Each body passes raw to e.H on both the entry
     * path and the resume path before doing anything else.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        var raw: Any? = result.value
        when (branch) {
            0 -> {
                val state = label
                // Same pattern in every branch: label 0 means a first entry, label 1 means a
                // resume after the call, and anything else throws.
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    com.facebook.appevents.cloudbridge.e.H(raw)
                } else {
                    com.facebook.appevents.cloudbridge.e.H(raw)
                    // The result of fetch, including COROUTINE_SUSPENDED, is returned as is,
                    // because nothing follows the call in this body.
                    val source = (first as QueryRunner).source
                    val spec = second as QuerySpec
                    label = 1
                    raw = source.service.fetch(spec, this)
                }
                return raw
            }
            1 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    com.facebook.appevents.cloudbridge.e.H(raw)
                } else {
                    com.facebook.appevents.cloudbridge.e.H(raw)
                    val loader = first as lx
                    val request = second as ConfigLoaderRequest
                    label = 1
                    // Branches 1 and 4 await an ed response. They differ only in how the request
                    // is made.
                    raw = lx.a(loader, request, this)
                    if (raw === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // An hv0 response yields its b field as the result. An av0 response is passed to
                // xh3.a with false, and the body returns null. Any other ed subtype throws
                // NoWhenBranchMatchedException.
                val response = raw as ed
                if (response is hv0) {
                    return response.b as JsonObject?
                }
                if (response !is av0) {
                    throw NoWhenBranchMatchedException()
                }
                xh3.a(response, false)
                return null
            }
            2 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    com.facebook.appevents.cloudbridge.e.H(raw)
                } else {
                    com.facebook.appevents.cloudbridge.e.H(raw)
                    // Creates a job through f0.h on the stored scope, with the action wrapped by
                    // coil.disk.f. Then it passes this continuation to job.v and returns that
                    // call's result directly.
                    val job: u1 = kotlinx.coroutines.f0.h(
                        first as CoroutineScope,
                        null,
                        null,
                        coil.disk.f(second as kotlin.jvm.functions.a, null),
                        3,
                    )
                    label = 1
                    raw = job.v(this)
                }
                return raw
            }
            3 -> {
                val clock = second as vs2
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        // State 2 is reached only after the vs2.a wait below, so it just finishes
                        // with Unit.
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        com.facebook.appevents.cloudbridge.e.H(raw)
                        return Unit
                    }
                    com.facebook.appevents.cloudbridge.e.H(raw)
                } else {
                    com.facebook.appevents.cloudbridge.e.H(raw)
                    val measure = first as Function1<Continuation<Any?>, Any?>
                    label = 1
                    // measure may suspend. On resume, its result arrives through raw and flows
                    // into the computation below.
                    raw = measure.invoke(this)
                    if (raw === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The value to wait for comes from combining the a_4 field of the measure result
                // with clock.b() through kotlin.time.b.k.
                val delay = kotlin.time.b.k((raw as kotlin.time.b).a_4, clock.b())
                // label is set to 2 before vs2.a, so a suspended wait resumes into the state 2
                // branch above instead of re-running measure.
                label = 2
                if (vs2.a(delay, clock, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            4 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    com.facebook.appevents.cloudbridge.e.H(raw)
                } else {
                    com.facebook.appevents.cloudbridge.e.H(raw)
                    val settings = (first as lx).h
                    val request = second as JsonObject
                    label = 1
                    // Sends the request JSON, turned into a string, through the settings object h
                    // of lx under the name shown. The response is handled the same way as in
                    // branch 1.
                    raw = settings.a("google.afma.config.fetchAppSettings", request.toString(), this)
                    if (raw === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val response = raw as ed
                if (response is hv0) {
                    return response.b as JsonObject?
                }
                if (response !is av0) {
                    throw NoWhenBranchMatchedException()
                }
                xh3.a(response, false)
                return null
            }
            5 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    com.facebook.appevents.cloudbridge.e.H(raw)
                } else {
                    com.facebook.appevents.cloudbridge.e.H(raw)
                    // If k.r gives no client, the body returns null at once without suspending,
                    // and label stays 0.
                    val client = com.facebook.appevents.codeless.k.r(
                        (first as ContentStore).clients.clientFor(second as ContentKey),
                    ) as com.garlano.mytunerlib.network.client.ApiClient?
                        ?: return null
                    label = 1
                    raw = client.load(this)
                    if (raw === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // A null load result gives null. Otherwise k.r turns the outcome into the returned
                // ContentEntity.
                val outcome = raw as Outcome?
                if (outcome != null) {
                    return com.facebook.appevents.codeless.k.r(outcome) as ContentEntity?
                }
                return null
            }
            6 -> {
                val state = label
                val provider: PurchaseSource
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume, the provider is read from first because it was saved there before
                    // the request.
                    provider = first as PurchaseSource
                } else {
                    com.facebook.appevents.cloudbridge.e.H(raw)
                    provider = second as PurchaseSource
                }
                // Any failure, including a missing value, becomes a failed result.
                val outcome: Any? = try {
                    if (state != 0) {
                        com.facebook.appevents.cloudbridge.e.H(raw)
                    } else {
                        val client = provider.client
                        // The provider is saved before suspending, because second is not read on
                        // the resumed pass.
                        first = provider
                        label = 1
                        raw = client.request(
                            client.configProvider.invoke() as RequestOptions,
                            RequestBody(TextTable.get(425)),
                            this,
                        )
                        if (raw === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // ApiError becomes Failure and ApiSuccess becomes Success. Then a Success
                    // string is parsed with provider.format into PurchaseInfo. A null string gives
                    // Success(null), which then triggers MissingResultException below.
                    val response = raw as ApiResult
                    val intermediate: Any = if (response is ApiError) {
                        Failure(response.error)
                    } else {
                        if (response !is ApiSuccess) {
                            throw NoWhenBranchMatchedException()
                        }
                        Success(response.data)
                    }
                    val value: Outcome = if (intermediate is Failure) {
                        Failure(intermediate.error)
                    } else {
                        if (intermediate !is Success) {
                            throw NoWhenBranchMatchedException()
                        }
                        val json = intermediate.value as String?
                        val info: PurchaseInfo? = if (json != null) {
                            com.android.billingclient.ktx.a.j(json, provider.format)
                        } else {
                            null
                        }
                        Success(info)
                    }
                    // If k.o gives no PurchaseInfo, MissingResultException is thrown, and the
                    // catch below turns it into the outcome like any other error.
                    com.facebook.appevents.codeless.k.o(value) as PurchaseInfo? ?: throw MissingResultException()
                } catch (t: Throwable) {
                    // The caught throwable is passed to kotlin.p_2, and that call's result becomes
                    // outcome. Either form of outcome is then passed to k.q for the return value.
                    kotlin.p_2(t)
                }
                return com.facebook.appevents.codeless.k.q(outcome)
            }
            else -> {
                // ref holds the value waiting to be emitted into the collector stored in first.
                val ref = second as Ref.ObjectRef<Any?>
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    com.facebook.appevents.cloudbridge.e.H(raw)
                } else {
                    com.facebook.appevents.cloudbridge.e.H(raw)
                    val destFlow = first as FlowCollector<Any?>
                    val nullSymbol = kotlinx.coroutines.flow.internal.b.b_3
                    val nextValue = ref.element
                    // A stored internal null marker is emitted as a real null, so any other value
                    // is passed through unchanged.
                    val value = if (nextValue === nullSymbol) null else nextValue
                    label = 1
                    if (destFlow.emit(value, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Cleared only after emit has completed, whether directly or on resume, so ref no
                // longer holds the emitted value when the body returns Unit.
                ref.element = null
                return Unit
            }
        }
    }
}
