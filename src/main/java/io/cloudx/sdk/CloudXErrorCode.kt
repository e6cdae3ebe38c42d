package io.cloudx.sdk

/**
 * An error code of the SDK: a number and a short description. The 1xx codes are network errors,
 * 2xx SDK errors, 3xx adapter errors.
 */
data class CloudXErrorCode(val code: Int, val description: String) {
    companion object {
        val NETWORK_ERROR = CloudXErrorCode(100, "Network error")
        val NETWORK_TIMEOUT = CloudXErrorCode(101, "Network timeout")
        val NETWORK_CLIENT_ERROR = CloudXErrorCode(102, "Client error")
        val NETWORK_SERVER_ERROR = CloudXErrorCode(103, "Server error")
        val NETWORK_TOO_MANY_REQUESTS = CloudXErrorCode(104, "Too many requests")
        val INTERNAL_ERROR = CloudXErrorCode(200, "Internal error")
        val NOT_INITIALIZED = CloudXErrorCode(201, "SDK not initialized")
        val NO_FILL = CloudXErrorCode(202, "No fill")
        val AD_NOT_READY = CloudXErrorCode(203, "Ad not ready")
        val ADAPTER_NO_FILL = CloudXErrorCode(300, "Adapter no fill")
        val ADAPTER_NOT_INITIALIZED = CloudXErrorCode(301, "Adapter not initialized")
        val ADAPTER_INVALID_CONFIGURATION = CloudXErrorCode(302, "Adapter invalid configuration")
        val ADAPTER_INVALID_SERVER_EXTRAS = CloudXErrorCode(303, "Adapter invalid server extras")
        val ADAPTER_INITIALIZATION_ERROR = CloudXErrorCode(304, "Adapter initialization error")
        val ADAPTER_INTERNAL_ERROR = CloudXErrorCode(305, "Adapter internal error")
        val ADAPTER_AD_NOT_READY = CloudXErrorCode(306, "Adapter ad not ready")
        val ADAPTER_DISPLAY_FAILED = CloudXErrorCode(307, "Adapter display failed")
        val ADAPTER_BAD_REQUEST = CloudXErrorCode(308, "Adapter bad request")
        val ADAPTER_WEBVIEW_ERROR = CloudXErrorCode(309, "Adapter webview error")
        val ADAPTER_SERVER_ERROR = CloudXErrorCode(310, "Adapter server error")
        val ADAPTER_AD_EXPIRED = CloudXErrorCode(311, "Adapter ad expired")
        val ADAPTER_INVALID_LOAD_STATE = CloudXErrorCode(312, "Adapter invalid load state")
        val ADAPTER_TIMEOUT = CloudXErrorCode(313, "Adapter timeout")
    }
}
