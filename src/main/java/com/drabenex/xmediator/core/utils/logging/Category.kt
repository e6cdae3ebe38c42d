package com.drabenex.xmediator.core.utils.logging

/**
 * The tag a log line is filed under. Java sees it as its String value.
 */
@JvmInline
value class Category(val value: String) {
    override fun toString(): String = value

    companion object {
        @get:JvmName("getDefault_07kVy60")
        val default: Category = Category("XMEDIATOR")

        @JvmStatic
        @JvmName("constructor_impl")
        fun of(value: String): String = value
    }
}
