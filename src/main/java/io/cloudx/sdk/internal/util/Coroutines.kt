package io.cloudx.sdk.internal.util

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

suspend fun <T> withIOContext(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

/** Scopes of the SDK's components: each survives its children's failures. */
object ThreadUtils {
    fun createMainScope(name: String): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineName(name))

    fun createIOScope(name: String): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName(name))
}
