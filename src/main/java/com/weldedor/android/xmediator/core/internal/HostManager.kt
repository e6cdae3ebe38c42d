/*
 * Tracks a list of candidate hosts and which one is current. Values set in memory win over values
 * read from storage, and stored values win over the built-in defaults. submit replaces the list,
 * fetch resets the current host to the list's first entry, and resolve moves to the next entry;
 * each change of current host is written back to storage.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class HostManager(
    private val hostStorage: DataStoreHostRepository
) : DataSource {
    private var savedHosts: ArrayList<String>? = null
    private var currentHost: String? = null

    /**
     * Both values are read from storage once, on first use, and are never read again afterwards.
     */
    private val defaultHosts by lazy { readStoredHosts() }
    private val defaultHost by lazy { readStoredHost() }

    override fun getName(): String = currentHost ?: defaultHost

    override fun getVersion(): String = getHosts().first()

    fun getHosts(): List<String> = savedHosts ?: defaultHosts

    override suspend fun resolve(sourceHost: String) {
        // Only a report about the current host moves it, so a repeated report about a host that
        // was already replaced changes nothing.
        val currentHost = getName()
        if (sourceHost != currentHost) {
            XMediatorLogger.debug(Category.hosts) { describeMismatchedSwitch(sourceHost, currentHost) }
            return
        }

        val indexOfHost = getHosts().indexOf(sourceHost)

        // Move to the next host, wrapping around to the first one.
        val newHost =
            if (indexOfHost + 1 < getHosts().size) getHosts()[indexOfHost + 1] else getHosts()
                .first()
        XMediatorLogger.error(Category.hosts) { describeHostSwitch(sourceHost, newHost) }
        this.currentHost = newHost

        hostStorage.saveCurrentHost(newHost)
    }

    override suspend fun fetch() {
        val selectHost = getHosts().first()
        currentHost = selectHost
        hostStorage.saveCurrentHost(selectHost)
    }

    override suspend fun submit(hosts: ArrayList<String>) {
        // An equal list that is already held is skipped, so storage is written only when the list
        // changes.
        if (savedHosts.isNullOrEmpty() || savedHosts != hosts) {
            XMediatorLogger.info(Category.hosts) { describeSavedHosts(hosts) }
            savedHosts = hosts
            hostStorage.saveAll(hosts)
        }
    }

    private fun readStoredHosts(): List<String> {
        return hostStorage.getAll() ?: defaultHostUrls
    }

    private fun readStoredHost(): String {
        return hostStorage.getCurrentHost() ?: "http://127.0.0.1:18082/h1/"
    }

    private companion object {
        val defaultHostUrls = listOf(
            "http://127.0.0.1:18082/h1/",
            "http://127.0.0.1:18082/h2/",
            "http://127.0.0.1:18082/h3/"
        )

        fun describeMismatchedSwitch(sourceHost: String, currentHost: String) =
            "Attempted to switch with unmatching hosts to same host $sourceHost, $currentHost."

        fun describeHostSwitch(sourceHost: String, newHost: String) =
            "Switching from $sourceHost to $newHost."

        fun describeSavedHosts(hosts: List<String>) =
            "Saving new hosts $hosts"
    }
}
