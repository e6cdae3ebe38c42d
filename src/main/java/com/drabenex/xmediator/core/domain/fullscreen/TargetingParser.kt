package com.drabenex.xmediator.core.domain.fullscreen

/**
 * Turns targeting params into a keyword string: "key:value" pairs joined by commas, one pair per
 * value when a param holds a list.
 */
class TargetingParser {
    fun toKeywords(params: Map<String, Any?>): String =
        params.flatMap { (key, value) ->
            when (value) {
                null -> emptyList()
                is Collection<*> -> value.filterNotNull().map { "$key:$it" }
                else -> listOf("$key:$value")
            }
        }.joinToString(",")
}
