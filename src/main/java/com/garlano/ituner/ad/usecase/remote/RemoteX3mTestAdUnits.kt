/*
 * Holds branch formats for three branches, each of which may be null.
 */
package com.garlano.ituner.ad.usecase.remote

data class RemoteX3mTestAdUnits(
    val branchDefault: BranchFormats?,
    val branchAdmob: BranchFormats?,
    val branchX3m: BranchFormats?
) {
    companion object
}
