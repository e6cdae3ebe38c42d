package io.cloudx.sdk.internal.testing

/**
 * Where the SDK starts: the init (config) server. It points at the local CloudX server
 * (stubs/servers/cloudx.py); every other endpoint comes from the config it answers.
 */
object CXDebugConfig {
    data class InitServer(val url: String)

    @Volatile
    var initServer: InitServer = InitServer("http://127.0.0.1:18083/sdk/init")

    /** Sends test=1 in the config request, so the server answers test bids. */
    @Volatile
    var forceTestMode: Boolean = false
}
