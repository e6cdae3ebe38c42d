package com.weldedor.android.xmediator.core.internal

/**
 * Where the host list of the failover and the current host are kept between starts; implemented
 * by DataStoreHostRepository.
 */
interface HostStorage {
    fun getAll(): List<String>?
    suspend fun saveAll(hosts: ArrayList<String>)
    suspend fun saveCurrentHost(host: String)
    fun getCurrentHost(): String?
}
