package com.drabenex.xmediator.core.api.entities

/** The outcome of the SDK start. */
sealed class InitResult {
    data class Success(val initInfo: Map<String, Any?>? = null) : InitResult()

    /** Why the start failed: a second start while one runs or after one succeeded, an app the server disabled, or a failed init request. */
    sealed class Error(val errorCode: Int, val message: String) : InitResult() {
        object ReInit : Error(1, "already initialized or initializing")
        object AppDisabled : Error(2, "app disabled")
        object RequestFailed : Error(3, "init request failed")

        override fun toString(): String = message
    }
}
