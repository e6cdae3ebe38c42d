/*
 * Logs each ad string request and delegates it to one owned repository, so requests through the
 * same service cancel the one before, and release cancels the one still running.
 */
package com.drabenex.xmediator.mediation.unity.infrastructure

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory

class AdStringServiceDefault {
    private val repository = AdStringRepositoryDefault()

    fun requestAdString(
        url: String,
        callback: (Result<String>) -> Unit,
    ) {
        XMediatorLogger.info(loggerCategory) { "Requesting ad string: $url" }
        repository.getAdString(url) { result -> callback(result) }
    }

    /** Cancels the request still running, so its callback never comes. */
    fun release() {
        repository.loadJob?.cancel()
    }
}
