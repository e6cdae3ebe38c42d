package sdk.network.data.remote.webbrowsing

/**
 * One web-browsing test block of the remote config: how long a page may load, how long the network
 * must stay quiet to count the page as loaded, and the fixed time window and byte target the
 * result's cut-off figures use.
 */
data class WebBrowsingBlockConfig(
    val uniqueId: String,
    val pageLoadTimeoutMs: Long,
    val networkIdleWindowMs: Long,
    val fixedTimeMeasurementWindowMs: Long,
    val fixedDataMeasurementTargetBytes: Long,
)
