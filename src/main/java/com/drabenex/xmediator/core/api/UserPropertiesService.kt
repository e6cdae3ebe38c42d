/*
 * Exposes a public API for reading and changing user properties such as user id, install date,
 * purchase summary and typed custom properties, delegating storage to UserPropertiesManager. Every
 * call first logs itself under one category. Each mutator then starts a coroutine on
 * Dispatchers.Default, applies the change through the manager, and passes the returned snapshot to
 * HealthCheck tagged as SdkInterface.Simplified. Reads go straight to the manager on the caller's
 * thread, while writes return before they are applied.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.InAppPurchaseSummary
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheck
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.internal.UserPropertiesManager
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; the manager passed in is the single source of the properties this
 * class reads and updates.
 */
class UserPropertiesService internal constructor(
    private val userPropertiesStore: UserPropertiesManager
) {
    // Updates run in the background; each resulting snapshot is reported to the health check.
    fun clear() {
        // Logging happens on the caller's thread before the coroutine starts, so the log line
        // appears even if the background update has not run yet.
        XMediatorLogger.info(Category.xMediatorAdsInit) { clearMessage() }
        // A fresh scope is built per call and not kept, so the caller gets no Job to wait on or
        // cancel, and a get() made right after this returns may still see the old values.
        CoroutineScope(Dispatchers.Default).launch {
            // The manager's return value, not a later read, is what gets reported, so the health
            // check sees the snapshot produced by this very change.
            val newStore = userPropertiesStore.clear()
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    fun clearCustomProperties() {
        XMediatorLogger.info(Category.xMediatorAdsInit) { clearCustomPropertiesMessage() }
        CoroutineScope(Dispatchers.Default).launch {
            // Uses the manager's reset() where clear() uses clear(); the two entry points differ
            // only in which manager operation they invoke.
            val newStore = userPropertiesStore.reset()
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    fun get(): UserProperties {
        XMediatorLogger.info(Category.xMediatorAdsInit) { getMessage() }
        // Reads synchronously and reports nothing to HealthCheck, unlike every mutator in this
        // class.
        return userPropertiesStore.userProperties.get()
    }

    fun removeCustomProperty(property: String) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { removeCustomPropertyMessage(property) }
        CoroutineScope(Dispatchers.Default).launch {
            val newStore = userPropertiesStore.removeProperty(property)
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    fun setCustomProperty(key: String, value: Boolean) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { setBooleanCustomPropertyMessage(key, value) }
        CoroutineScope(Dispatchers.Default).launch {
            val newStore = userPropertiesStore.setBooleanProperty(key, value)
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    /**
     * A null date is forwarded unchanged to the manager and logs as "null" through the string
     * template.
     */
    fun setInstallDate(date: Date?) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { setInstallDateMessage(date) }
        CoroutineScope(Dispatchers.Default).launch {
            val newStore = userPropertiesStore.setInstallDate(date)
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    /**
     * Accepts null and forwards it as is; the log shows the summary's toString() or "null".
     */
    fun setPurchaseSummary(summary: InAppPurchaseSummary?) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { setPurchaseSummaryMessage(summary) }
        CoroutineScope(Dispatchers.Default).launch {
            val newStore = userPropertiesStore.setPurchaseSummary(summary)
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    /**
     * Null is passed through to the manager like any other id.
     */
    fun setUserId(userId: String?) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { setUserIdMessage(userId) }
        CoroutineScope(Dispatchers.Default).launch {
            val newStore = userPropertiesStore.setUserId(userId)
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    /**
     * The Int, Long and Double overloads are chosen at compile time by argument type: 3 selects
     * this one, 3L the Long one and 3.0 the Double one, each reaching a different manager setter.
     */
    fun setCustomProperty(key: String, value: Int) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { setIntCustomPropertyMessage(key, value) }
        CoroutineScope(Dispatchers.Default).launch {
            val newStore = userPropertiesStore.setIntProperty(key, value)
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    fun setCustomProperty(key: String, value: Long) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { setLongCustomPropertyMessage(key, value) }
        CoroutineScope(Dispatchers.Default).launch {
            val newStore = userPropertiesStore.setLongProperty(key, value)
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    fun setCustomProperty(key: String, value: Double) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { setDoubleCustomPropertyMessage(key, value) }
        CoroutineScope(Dispatchers.Default).launch {
            val newStore = userPropertiesStore.setDoubleProperty(key, value)
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    fun setCustomProperty(key: String, value: String) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { setStringCustomPropertyMessage(key, value) }
        CoroutineScope(Dispatchers.Default).launch {
            val newStore = userPropertiesStore.setStringProperty(key, value)
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }

    /**
     * For example, key "tags" with setOf("a", "b") logs "Called
     * #UserProperties.setCustomProperty(Set<String>) tags=[a, b]".
     */
    fun setCustomProperty(key: String, value: Set<String>) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { setSetCustomPropertyMessage(key, value) }
        CoroutineScope(Dispatchers.Default).launch {
            val newStore = userPropertiesStore.setStringSetProperty(key, value)
            HealthCheck.userPropertiesChanged(SdkInterface.Simplified, newStore)
        }
    }
}

// Log category used for the user properties API calls.
private val Category.Companion.xMediatorAdsInit: Category
    get() = Category("XMediatorAdsInit")

/**
 * Message builders are passed to the logger as lambdas from the public methods above; each one
 * only formats the call name and its arguments.
 */
private fun clearMessage() = "Called #UserProperties.clear"

private fun clearCustomPropertiesMessage() = "Called #UserProperties.clearCustomProperties"

private fun getMessage() = "Called #UserProperties.get"

private fun removeCustomPropertyMessage(property: String) =
    "Called #UserProperties.removeCustomProperty $property"

private fun setBooleanCustomPropertyMessage(key: String, value: Boolean) =
    "Called #UserProperties.setCustomProperty(Boolean) $key=$value"

private fun setDoubleCustomPropertyMessage(key: String, value: Double) =
    "Called #UserProperties.setCustomProperty(Double) $key=$value"

private fun setInstallDateMessage(date: Date?) = "Called #UserProperties.setInstallDate $date"

/**
 * For example, setCustomProperty("level", 3) produces "Called
 * #UserProperties.setCustomProperty(Int) level=3".
 */
private fun setIntCustomPropertyMessage(key: String, value: Int) =
    "Called #UserProperties.setCustomProperty(Int) $key=$value"

private fun setLongCustomPropertyMessage(key: String, value: Long) =
    "Called #UserProperties.setCustomProperty(Long) $key=$value"

private fun setPurchaseSummaryMessage(summary: InAppPurchaseSummary?) =
    "Called #UserProperties.setPurchaseSummary $summary"

private fun setSetCustomPropertyMessage(key: String, value: Set<String>) =
    "Called #UserProperties.setCustomProperty(Set<String>) $key=$value"

private fun setStringCustomPropertyMessage(key: String, value: String) =
    "Called #UserProperties.setCustomProperty(String) $key=$value"

/**
 * The id is interpolated as is, so a null id logs as "Called #UserProperties.setUserId null".
 */
private fun setUserIdMessage(userId: String?) = "Called #UserProperties.setUserId $userId"
