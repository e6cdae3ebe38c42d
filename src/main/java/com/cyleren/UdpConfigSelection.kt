/*
 * Pairs an optional UDP IP with a config index and compares the pair by value; both fields take
 * part in equality, hashing and toString.
 */
package com.cyleren

class UdpConfigSelection(
    val udpIp: String?,
    val configIndex: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UdpConfigSelection) {
            return false
        }
        if (configIndex != other.configIndex) {
            return false
        }
        if (udpIp != other.udpIp) {
            return false
        }
        return true
    }

    /**
     * A null udpIp hashes as 0, so two selections with null IPs and the same index are equal and
     * hash equally.
     */
    override fun hashCode(): Int = configIndex.hashCode() * 31 + (udpIp?.hashCode() ?: 0)

    override fun toString(): String = "UdpConfigSelection(configIndex=$configIndex, udpIp=$udpIp)"
}
