package io.cloudx.sdk.internal.renderer

// Largest ad markup size, in bytes, accepted by the renderer.
internal const val MAX_ADM_SIZE_BYTES = 8 * 1024 * 1024

/**
 * Returns `true` when the given [admBytes] size is out of bounds — zero bytes
 * (empty ad response) or over the [MAX_ADM_SIZE_BYTES] limit — in which case a
 * `renderer_load_failed` metric is emitted and the caller should skip loading.
 */
internal fun RendererTelemetry.trackAdmSizeRejection(admBytes: Int): Boolean =
    when {
        admBytes == 0 -> {
            track("renderer_load_failed", reason = "empty_adm")
            true
        }
        // Exactly MAX_ADM_SIZE_BYTES (8,388,608) is accepted; only larger sizes are rejected. Zero
        // is checked first.
        admBytes > MAX_ADM_SIZE_BYTES -> {
            track("renderer_load_failed", reason = "size_limit_exceeded")
            true
        }
        else -> false
    }
