package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * When the waterfall API's circuit opens: after more than [errorCountThreshold] responses with a
 * code in [errorCodes]; it stays open [openCircuitTime] ms.
 */
internal data class CircuitBreakerConfig(
    @SerializedName("error_count_threshold") val errorCountThreshold: Int,
    @SerializedName("error_codes") val errorCodes: List<Int>,
    @SerializedName("open_circuit_time") val openCircuitTime: Long,
)

/** Runs one action after a delay; a new schedule replaces the pending one. */
internal class CircuitTimer(context: CoroutineContext, private val name: String, private val id: String) {
    private val scope = CoroutineScope(context)
    private var job: Job? = null

    fun schedule(delayMillis: Long, action: () -> Unit) {
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            action()
        }
    }

    override fun toString(): String = "$name($id)"
}
