/*
 * Records an ad lifecycle's id and count, stamping its creation time from the provider at
 * construction.
 */
package com.weldedor.android.xmediator.core.internal

internal data class AdLifecycle(
    val lifecycleId: String,
    val lifecycleCount: Int,
    private val timeProvider: TimeProvider2,
    val snapshotOverallTime: Long?,
) {
    val creationTime: Long = timeProvider.now()

    /**
     * Only lifecycleId and lifecycleCount take part in equality and hashing; creationTime and
     * snapshotOverallTime are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as AdLifecycle
        if (lifecycleId != other.lifecycleId) return false
        return lifecycleCount == other.lifecycleCount
    }

    override fun hashCode(): Int {
        var result = lifecycleId.hashCode()
        result = 31 * result + lifecycleCount
        return result
    }
}
