/*
 * Key with value equality over index, version and name, where a null name equals only another null
 * name.
 */
package com.garlano.mytunerlib.model.key

import io.ktor.util.pipeline.k

class ItemKey(
    val index: Int,
    val version: Int,
    val name: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemKey) return false
        if (index != other.index) return false
        if (name != other.name) return false
        if (version != other.version) return false
        return true
    }

    override fun hashCode(): Int {
        // The index hash times 31 and the name go to k.t, and the version hash is added to that
        // result.
        val result = k.t(index.hashCode() * 31, name)
        return version.hashCode() + result
    }
}
