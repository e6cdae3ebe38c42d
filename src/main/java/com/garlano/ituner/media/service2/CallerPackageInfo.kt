/*
 * Holds one calling app's name, package, uid, optional signature and permission set.
 */
package com.garlano.ituner.media.service2

data class CallerPackageInfo(
    val name: String,
    val packageName: String,
    val uid: Int,
    val signature: String?,
    val permissions: Set<String>
)
