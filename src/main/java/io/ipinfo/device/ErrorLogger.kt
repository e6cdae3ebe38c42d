/*
 * Writes a Retrofit response's error body to the Android error log, with a tag computed from the
 * coroutine scope, in one of two branches picked by caseIndex.
 */
package io.ipinfo.device

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class ErrorLogger(
    private val caseIndex: Int,
    private val scope: IpInfoService,
    private val client: CoroutineScope,
    private val response: Response<*>
) {
    /**
     * Case 0 checks wifiScope and any other value checks cellularScope. In both branches the
     * logging runs whether or not that holder is null, and the value returned is Log.e's Int
     * result.
     */
    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            0 -> run {
                val wifi = scope.wifiScope
                wifi?.let { response.errorBody().toString() }
                val tag = kotlin.math.a.i(client)
                val body = response.errorBody()
                // A null errorBody() is interpolated as the text null, so logging never fails on a
                // missing body.
                Log.e(tag, "CARRIER RESPONSE: $body")
            }
            else -> run {
                val cellularScope = scope.cellularScope
                cellularScope?.let { response.errorBody().toString() }
                val tag = kotlin.math.a.i(client)
                val body = response.errorBody()
                Log.e(tag, "WIFI ERROR: $body")
            }
        }
    }
}
