package com.weldedor.android.xmediator.core.internal

/** The body of the debugging suite's own init call: the SDK's init request and the suite scope. */
data class DebuggingSuiteInitParameters(
    val request: InitRequest,
    val scope: String?,
) {
    companion object {
        fun from(request: InitRequest, scope: String?) = DebuggingSuiteInitParameters(request, scope)
    }
}
