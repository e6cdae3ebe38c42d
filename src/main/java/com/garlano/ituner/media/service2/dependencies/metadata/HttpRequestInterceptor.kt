/*
 * Suspend helpers for Kotlin flows and for Ktor client pipeline stages. The flow helpers run after
 * an upstream failure and either forward a fallback flow or emit an error item. The pipeline
 * helpers read the stage subject from the context's a_4 field and, where they change it, pass the
 * replacement back through ctx.d for the next stage. The class holds no state, so its methods can
 * be called in any order.
 */
package com.garlano.ituner.media.service2.dependencies.metadata

import ads_mobile_sdk.dn2
import ads_mobile_sdk.un
import com.garlano.ituner.utils.TimeFormatter
import com.explorestack.protobuf.a7
import io.ktor.http.t
import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.withContext

internal class HttpRequestInterceptor {

        // After an upstream failure, continues with the fallback flow.
        internal suspend fun flowCatch(collector: FlowCollector<Any?>, throwable: Throwable, fallback: Flow<Any?>) {
            // The throwable is ignored, and every element of fallback goes to the same collector,
            // so downstream sees the fallback in place of the failed stream.
            collector.emitAll(fallback)
        }

        // After an upstream failure, runs the given block in the given context.
        @Suppress("UNCHECKED_CAST")
        internal suspend fun flowCatchInContext(throwable: Throwable, context: CoroutineContext, value: un) {
            // The throwable is not used here, and the block built from value runs to completion
            // before this function returns.
            withContext(context, dn2(value, null, 1) as suspend CoroutineScope.() -> Any?)
        }

        internal suspend fun flowEmitError(collector: FlowCollector<Any?>, track: String): Unit {
            // The emitted item carries the track name, the current date and the fixed MASTER_ERROR
            // marker in place of normal metadata.
            val now = TimeFormatter.currentDate()
            collector.emit(
                MediaItem2.create(
                    track,
                    now,
                    "MASTER_ERROR"
                )
            )
        }

        // Reports a failed response receive to the client's monitor and rethrows.
        @Suppress("UNCHECKED_CAST")
        internal suspend fun guardResponseReceive(ctx: io.ktor.util.pipeline.f<Any, Any>, client: io.ktor.client.c) {
            try {
                // Proceeds with the rest of the pipeline, so only a failure raised further on
                // reaches the catch block.
                ctx.c()
            } catch (cause: Throwable) {
                val monitor = client.j
                (ctx.a_4 as io.ktor.client.call.c).c
                com.applovin.shadow.okio.a.s(
                    (monitor.b_3 as io.ktor.util.collections.b<Any, Any>).a(io.ktor.client.utils.a.d)
                )
                // The original exception is rethrown after the monitor call, so callers still see
                // the failure.
                throw cause
            }
        }

        @Suppress("UNCHECKED_CAST")
        internal suspend fun transformRequest(ctx: io.ktor.util.pipeline.f<Any, Any>, body: Any) {
            val rb = ctx.a_4
            if ((rb as io.ktor.client.request.d).c.N("Accept") == null) {
                rb.c.E("Accept", "*/*")
            }
            val contentType = com.facebook.appevents.l.k(rb as t)
            // A String becomes text content with the detected type, or a default when none is
            // found. Byte arrays, channels and input streams are wrapped with the type even when
            // it is null. Existing content objects pass through, and any other body yields null,
            // which leaves the request unchanged.
            val transformed: io.ktor.http.content.c? = when (body) {
                is String -> io.ktor.http.content.d(
                    body,
                    contentType ?: io.ktor.http.e.a
                )

                is ByteArray -> io.ktor.client.plugins.g(
                    contentType,
                    body
                )

                is io.ktor.utils.io.t -> io.ktor.client.plugins.h(
                    ctx,
                    contentType,
                    body
                )

                is io.ktor.http.content.c -> body
                is InputStream -> io.ktor.client.plugins.h(
                    rb,
                    contentType,
                    body
                )

                else -> null
            }
            // The body is replaced only when the result is non-null and its b() is non-null. The
            // Content-Type header is removed first, since the type was already passed into the
            // content object.
            if (transformed?.b() != null) {
                (rb.c.b_3 as MutableMap<String, Any?>).remove("Content-Type")
                io.ktor.client.plugins.j.a.i("Transformed with default transformers request body for ${rb.a} from ${body::class}")
                ctx.d(transformed)
            }
        }

        // Wraps a channel body into a stream when an InputStream is expected.
        internal suspend fun transformResponse(ctx: io.ktor.util.pipeline.f<Any, Any>, response: io.ktor.client.statement.d) {
            val type = response.a_4
            val body = response.b
            // Acts only on a channel body whose expected type is InputStream, and every other
            // response passes on unchanged.
            if (body is io.ktor.utils.io.t && type.a == InputStream::class) {
                (ctx.a_4 as io.ktor.client.call.c).coroutineContext[Job]
                val raw = a7(body, 2)
                ctx.d(
                    io.ktor.client.statement.d(
                        type,
                        a7(raw, 1)
                    )
                )
            }
        }

        internal suspend fun applyPlugin(
            ctx: io.ktor.util.pipeline.f<Any, Any>,
            block: suspend (io.ktor.client.plugins.api.f, Any, Any) -> Unit,
        ) {
            // A fresh builder is made on each call and handed to block together with the context's
            // a_4 value and ctx.b().
            val builder = io.ktor.client.plugins.api.f()
            block(builder, ctx.a_4, ctx.b())
        }

        internal suspend fun invokeHandler(ctx: io.ktor.util.pipeline.f<Any, Any>, call: suspend (Any) -> Unit) {
            call(ctx.a_4)
        }
}
