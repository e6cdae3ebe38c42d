/*
 * An immutable record holding a data string together with its encoding, version and hash.
 */
package com.weldedor.android.xmediator.core.internal

internal data class UserContextItem(
val encoding: String,
val version: Int,
val hash: String,
val data: String,
)
