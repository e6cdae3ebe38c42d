/*
 * Logs any uncaught banner coroutine exception at error level under the banner category, without
 * rethrowing it.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.banner
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key parameter's type allows only CoroutineExceptionHandler.Key, so contexts holding this
 * element use it as their handler.
 */
class BannerExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val tag = Category.banner
        XMediatorLogger.error(tag) { "Unhandled banner coroutine exception: $exception" }
    }
}
