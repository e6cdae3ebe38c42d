@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garlano.ituner.media.service2

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat

import com.garlano.ituner.location.LocationProvider
import com.garlano.ituner.media.service2.mediabrowser.MediaBrowserTree

import java.util.ArrayList

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Answers a media browser children request. For NAV_NEAR_ME it waits for a location lookup before
 * replying. Error paths reply with sendError.
 */
class BrowseChildrenLambda(
    @JvmField val browser: MediaBrowserTree,
    @JvmField val parentId: String,
    @JvmField val service: MediaService2,
    @JvmField val result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * children, label and scope survive the suspension. Label 0 is the first run and label 1 is
     * the resume after the location lookup.
     */
    @JvmField var children: ArrayList<MediaBrowserCompat.MediaItem>? = null
    @JvmField var label: Int = 0
    @JvmField var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val service = service
        val result = result
        val lambda = BrowseChildrenLambda(browser, parentId, service, result, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as BrowseChildrenLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val currentScope = scope
        val result = result
        val service = service
        val parentId = parentId
        var items: ArrayList<MediaBrowserCompat.MediaItem>? = null
        var failed = false
        when (label) {
            0 -> {
                outcome.getOrThrow()
                try {
                    items = browser.getChildren(parentId)
                    if (parentId == "NAV_NEAR_ME") {
                        // Resolve the user location before answering the "near me" folder
                        scope = currentScope
                        // Locals are lost across suspension, so the fetched items are parked in
                        // children for label 1.
                        children = items
                        label = 1
                        val locate: suspend () -> Any? = { LocationProvider.getLocation(service, 3000L) }
                        // The location value itself is discarded; only completion matters. If it
                        // returns without suspending, the reply is sent in this same call.
                        val location = locate.startCoroutineUninterceptedOrReturn(this)
                        if (location === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    failed = true
                }
            }
            1 -> {
                items = children
                try {
                    // A failed location lookup turns the whole reply into an error, even though
                    // items were fetched.
                    outcome.getOrThrow()
                } catch (e: Throwable) {
                    failed = true
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (!failed) {
            try {
                result.sendResult(if (items != null) ArrayList(items) else null)
            } catch (e: Throwable) {
                failed = true
            }
        }
        // Also covers a throwing sendResult. Errors from sendError itself are ignored.
        if (failed) {
            try {
                result.sendError(null)
            } catch (e: Throwable) {
            }
        }
        // Reached on every finished path, but not when suspending at label 1. lastParentId is
        // updated only once the reply has been attempted.
        service.lastParentId = parentId
        return Unit
    }
}
