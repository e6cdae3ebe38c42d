package sdk.network

/**
 * What one off-screen page load measured: whether it completed (or the WebView's error code and
 * text), the URL it ended on, the navigation's phase timings and each resource it fetched.
 */
data class LoadResult2(
    val completed: Boolean,
    val errorCode: Int,
    val error: String?,
    val finalUrl: String?,
    val pageLoadTimeMs: Long,
    val navDnsMs: Long,
    val navTcpMs: Long,
    val navTlsMs: Long,
    val navRequestMs: Long,
    val navTtfbMs: Long,
    val navDownloadMs: Long,
    val resources: List<ResourceTiming>,
)

/** One resource of the page, its times in ms from the load's start. */
data class ResourceTiming(
    val url: String,
    val resourceType: ResourceType,
    val httpStatusCode: Int,
    val requestStartMs: Long,
    val ttfbMs: Long,
    val responseEndMs: Long,
    val transferSizeBytes: Long,
)

/** The kind of a page resource, as the browser's resource timing names its initiator. */
enum class ResourceType { DOCUMENT, SCRIPT, STYLESHEET, IMAGE, FONT, XHR, MEDIA, OTHER }
