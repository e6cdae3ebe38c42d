package com.drabenex.xmediator.core.utils

import android.app.Application
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** handleRequest turns a failed API call into an HttpError, but a cancelled caller stays cancelled. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class HandleRequestTest {

    @Test
    fun cancellingTheCallerWhileARequestIsInFlightGivesNoResult() = runBlocking {
        var result: Either<HttpError, String>? = null
        val caller = launch(start = CoroutineStart.UNDISPATCHED) {
            result = handleRequest<String>("in-flight") { awaitCancellation() }
        }
        caller.cancelAndJoin()
        assertNull(result)
    }
}
