package com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** The network chosen for in-app testing, by name, kept in the SDK's DataStore. */
class DataStoreSelectedNetworkRepository(private val dataStore: DataStore<Preferences>) : SelectedNetworkRepository {

    override suspend fun update(network: NetworkStatus.Successful) {
        dataStore.edit { it[SELECTED_NETWORK_KEY] = network.name }
    }

    override suspend fun readNetworkName(): String? = dataStore.data.first()[SELECTED_NETWORK_KEY]

    override suspend fun readNetworkNameAsFlow(): Flow<String?> = dataStore.data.map { it[SELECTED_NETWORK_KEY] }

    override suspend fun clearSelectedNetwork() {
        dataStore.edit { it.remove(SELECTED_NETWORK_KEY) }
    }

    private companion object {
        val SELECTED_NETWORK_KEY = stringPreferencesKey("x3m_selected_network")
    }
}
