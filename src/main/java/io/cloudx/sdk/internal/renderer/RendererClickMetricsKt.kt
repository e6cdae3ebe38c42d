package io.cloudx.sdk.internal.renderer

import android.net.Uri
import java.util.Locale

/** Returns the lower-cased scheme of [url] when it is an allowed click destination, else `null`. */
internal fun clickDestinationScheme(url: String): String? =
    runCatching { Uri.parse(url).scheme?.lowercase(Locale.ROOT) }
        .getOrNull()
        ?.takeIf(RendererClickUrlPolicy::isAllowedScheme)

/** Emits coarse navigation telemetry: the destination scheme and the click latency. */
internal fun RendererTelemetry.trackWebViewClick(url: String, latencyMs: Long?) {
    // Only allowlisted schemes are reported; for any other URL no destination metric is sent, and
    // the URL itself is never sent.
    clickDestinationScheme(url)?.let { destination ->
        track("renderer_click_destination", reason = destination)
    }
    trackWebViewClickLatency(latencyMs)
}

internal fun RendererTelemetry.trackWebViewClickLatency(latencyMs: Long?) {
    // A null latency emits nothing.
    latencyMs?.let { milliseconds ->
        track("renderer_click_latency_ms", value = milliseconds)
    }
}
