/*
 * Fills {{key}} placeholders in a JavaScript template from a map, and escapes values placed inside
 * single-quoted string literals. renderJsTemplate inserts values as given, so callers escape them
 * first.
 */
package io.cloudx.sdk.internal.renderer

internal fun String.toJavaScriptPlaceholderValue(): String = buildString(length) {
    // Escapes backslash, the single quote and the four characters that end a JavaScript line.
    // Double quotes pass through unchanged.
    this@toJavaScriptPlaceholderValue.forEach { char ->
        when (char) {
            '\\' -> append("\\\\")
            '\'' -> append("\\'")
            '\r' -> append("\\r")
            '\n' -> append("\\n")
            '\u2028' -> append("\\u2028")
            '\u2029' -> append("\\u2029")
            else -> append(char)
        }
    }
}

internal fun renderJsTemplate(template: String, placeholders: Map<String, String>): String {
    val rendered = StringBuilder(template.length)
    var cursor = 0

    while (cursor < template.length) {
        val start = template.indexOf(PLACEHOLDER_START, cursor)
        if (start == -1) {
            rendered.append(template, cursor, template.length)
            break
        }

        rendered.append(template, cursor, start)
        val end = template.indexOf(PLACEHOLDER_END, start + PLACEHOLDER_START.length)
        // Example: "a{{x}}b" with x="1" gives "a1b". "a{{x" fails here, and a key missing from the
        // map throws below.
        require(end != -1) { "Unterminated JavaScript placeholder at index $start" }

        val key = template.substring(start + PLACEHOLDER_START.length, end)
        val value = placeholders[key]
            ?: throw IllegalArgumentException("Unknown JavaScript placeholder at index $start: $key")
        rendered.append(value)
        // Jumping past the closing braces means inserted values are never scanned for
        // placeholders.
        cursor = end + PLACEHOLDER_END.length
    }

    return rendered.toString()
}

private const val PLACEHOLDER_START = "{{"
private const val PLACEHOLDER_END = "}}"
