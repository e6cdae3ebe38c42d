package io.cloudx.sdk.internal.renderer

import java.util.Locale

/**
 * Allowlists of URL schemes the renderer accepts for click-through URLs and image URLs.
 */
internal object RendererClickUrlPolicy {

    /**
     * market and intent are allowed for clicks but never for images.
     */
    private val allowedExternalSchemes = setOf(
        "http",
        "https",
        "market",
        "intent",
    )

    /** Allowed schemes for image URL loading (http/https only). */
    private val allowedImageSchemes = setOf("http", "https")

    /**
     * Extracts the URI scheme from [url] (the portion before `:`), lower-cased.
     * Returns `null` when no scheme is present or it contains invalid characters.
     */
    private fun extractScheme(url: String): String? {
        val colonIndex = url.indexOf(':')
        // Returns null for -1 (no colon) and 0 (a leading colon such as ":foo").
        if (colonIndex <= 0) return null
        val candidate = url.substring(0, colonIndex)
        if (candidate.first().isLetter()) {
            return if (candidate.all { it.isLetterOrDigit() || it == '+' || it == '-' || it == '.' }) {
                candidate.lowercase(Locale.ROOT)
            } else null
        }
        return null
    }

    /**
     * Checks whether the given [scheme] is in the allowed external schemes set.
     */
    fun isAllowedScheme(scheme: String?): Boolean = allowedExternalSchemes.contains(scheme?.lowercase(Locale.ROOT))

    /** Checks whether the given [scheme] is allowed for image URL loading (http/https only). */
    fun isAllowedImageScheme(scheme: String?): Boolean = allowedImageSchemes.contains(scheme?.lowercase(Locale.ROOT))

    /**
     * Validates [url] against the external scheme allowlist and returns the
     * trimmed URL when permitted, or `null` when the scheme is not allowed or the URL
     * is blank.
     */
    fun toExternalUrl(url: String): String? {
        val trimmed = url.trim()
        if (trimmed.isBlank()) return null
        return if (isAllowedScheme(extractScheme(trimmed))) trimmed else null
    }

    /**
     * Validates [url] against the image-URL scheme allowlist (`http`/`https` only)
     * and returns the trimmed URL when permitted, or `null` when the scheme is not
     * allowed or the URL is blank, so `javascript:` and `data:` URIs are rejected.
     */
    fun toImageUrl(url: String): String? {
        val trimmed = url.trim()
        if (trimmed.isBlank()) return null
        return if (isAllowedImageScheme(extractScheme(trimmed))) trimmed else null
    }
}
