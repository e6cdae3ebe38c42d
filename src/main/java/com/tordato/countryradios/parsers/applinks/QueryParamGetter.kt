/*
 * Reads one app-link query parameter, chosen by kind, when invoked. The add-favorite flag is true
 * only for exactly "1", and the tab position is null when it is missing or not numeric.
 */
package com.tordato.countryradios.parsers.applinks

import android.net.Uri

// kind 0: add-favorite flag, 1: tab key, 2: tab name, other: tab position
class QueryParamGetter(
        val uri: Uri,
        val kind: Int
) : () -> Any? {
    override fun invoke(): Any? =
            when (kind) {
                0 -> uri.getQueryParameter("add_favorite") == "1"
                1 -> uri.getQueryParameter("tab_key")
                2 -> uri.getQueryParameter("tab_name")
                else -> uri.getQueryParameter("tab_position")?.toIntOrNull()
            }
}
