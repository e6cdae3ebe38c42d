package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTest
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * The tests live in memory (they come with each init); the forced groups are kept in the
 * DataStore, so a forced group survives a restart.
 */
class HybridABTestRepository(private val dataStore: DataStore<Preferences>) : ABTestRepository {

    private val tests = MutableStateFlow<List<ABTest>>(emptyList())

    override val abTests: Flow<List<ABTest>> = combine(tests, dataStore.data) { list, preferences ->
        list.map { it.copy(forcedGroup = preferences[keyOf(it.id)]) }
    }

    override suspend fun save(abTests: List<ABTest>) {
        tests.value = abTests
    }

    override suspend fun forceGroup(abTestId: String, group: String) {
        dataStore.edit { it[keyOf(abTestId)] = group }
    }

    override suspend fun resetGroup(abTestId: String) {
        dataStore.edit { it.remove(keyOf(abTestId)) }
    }

    override suspend fun forcedGroups(): Map<String, String> {
        val preferences = dataStore.data.first()
        return preferences.asMap().entries
            .filter { it.key.name.startsWith(FORCED_PREFIX) }
            .associate { it.key.name.removePrefix(FORCED_PREFIX) to it.value.toString() }
    }

    private fun keyOf(abTestId: String) = stringPreferencesKey(FORCED_PREFIX + abTestId)

    private companion object {
        const val FORCED_PREFIX = "x3m_forced_ab_test_"
    }
}
