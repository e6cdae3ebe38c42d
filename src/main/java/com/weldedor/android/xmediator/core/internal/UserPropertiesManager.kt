/*
 * Holds the current UserProperties in an atomic reference and changes it only by copy-and-swap:
 * every public mutator passes a builder function to updateUserProperties, which retries
 * compareAndSet until no other thread changed the value in between. After each successful swap the
 * new value is logged and its userId is forwarded to the mediation utils. The companion builders
 * each return an object that keeps the other fields and attribution and changes one part. Typed
 * setters rebuild customProperties, while putCustomProperties merges its map into attribution
 * instead.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.InAppPurchaseSummary
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterUtils
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.sanitizeJsonValue
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

internal class UserPropertiesManager(
    private val mediation: MediationAdapterUtils,
) {
    /**
     * Starts as an empty UserProperties, and every write swaps in a whole new object.
     */
    val userProperties = AtomicReference(UserProperties())

    /**
     * Replaces only the user id. A null id clears it, and mediation is then told null.
     */
    fun setUserId(id: String?) = updateUserProperties { userProperties -> userProperties.withUserId(id) }

    fun setUserProperties(userProperties: UserProperties) {
        // The incoming object replaces the stored one wholesale. Only attribution carries over,
        // and only when the incoming object has none. That attribution is assigned onto a copy of
        // the passed object.
        updateUserProperties { previous ->
            userProperties.withUserId(userProperties.userId).mergeAttribution(previous)
        }
    }

    /**
     * Like setUserId, this setter and the next rebuild the object with one field swapped, and null
     * clears that field.
     */
    fun setInstallDate(date: Date?) = updateUserProperties { userProperties -> userProperties.withInstallDate(date) }

    fun setPurchaseSummary(purchaseSummary: InAppPurchaseSummary?) = updateUserProperties { userProperties -> userProperties.withPurchaseSummary(purchaseSummary) }

    /**
     * The typed setters and removeProperty all go through editUserProperties, so each single key
     * change rebuilds the whole custom property set.
     */
    fun setBooleanProperty(
        key: String,
        value: Boolean,
    ) = editUserProperties { it.putBooleanProperty(key, value) }

    fun setIntProperty(
        key: String,
        value: Int,
    ) = editUserProperties { it.putIntProperty(key, value) }

    fun setLongProperty(
        key: String,
        value: Long,
    ) = editUserProperties { it.putLongProperty(key, value) }

    fun setDoubleProperty(
        key: String,
        value: Double,
    ) = editUserProperties { it.putDoubleProperty(key, value) }

    fun setStringProperty(
        key: String,
        value: String,
    ) = editUserProperties { it.putStringProperty(key, value) }

    fun setStringSetProperty(
        key: String,
        value: Set<String>,
    ) = editUserProperties { it.putStringSetProperty(key, value) }

    fun removeProperty(key: String) = editUserProperties { it.removeFromBuilder(key) }

    fun putCustomProperties(properties: Map<String, Any?>) {
        // Sanitizing keeps every key, so the check below returns early only for an empty input
        // map; then nothing is logged and mediation is not called.
        val sanitized = properties.mapValues { sanitizeJsonValue(it.value) }
        if (sanitized.isEmpty()) return
        updateUserProperties { previous -> previous.mergeCustomProperties(sanitized) }
    }

    /**
     * The action edits a builder seeded from the current custom properties. It may run more than
     * once if another thread wins the swap.
     */
    fun editUserProperties(action: (CustomProperties.Builder) -> Unit) =
        updateUserProperties { properties -> properties.applyCustomProperties(action) }

    /**
     * Keeps attribution alone: user id, install date and purchase summary become null and custom
     * properties empty, so mediation receives a null user id.
     */
    fun reset() = updateUserProperties { previous -> previous.copyAttributionOnly() }

    /**
     * Unlike reset, this empties only custom properties and keeps user id, install date, purchase
     * summary and attribution.
     */
    fun clear() = updateUserProperties { previous -> previous.withoutCustomProperties() }

    private fun updateUserProperties(usersPropertiesAction: (UserProperties) -> UserProperties): UserProperties {
        // Holds the value built in the last loop pass so the code after the loop can log, forward
        // and return it.
        val newUserProperties = Ref.ObjectRef<UserProperties>()

        while (true) {
            val current = userProperties.get()
            // Under contention the action runs again on the newer snapshot, so it should only
            // build a new object from its input.
            newUserProperties.element = usersPropertiesAction(current)
            // Fails only if another thread stored a different object since get(), and the loop
            // then retries with that value.
            if (userProperties.compareAndSet(current, newUserProperties.element)) {
                break
            }
        }
        // Logging and the mediation update run after every call, even when the new object equals
        // the old one.
        XMediatorLogger.info(InitLogCategory.tag) { "Update userProperties: ${newUserProperties.element}" }
        mediation.updateUserId(newUserProperties.element.userId)
        return newUserProperties.element
    }

    companion object {
        /**
         * Mutates the receiver and returns it. The receiver's own attribution wins, and other's is
         * used only when the receiver has none.
         */
        fun UserProperties.mergeAttribution(other: UserProperties): UserProperties {
            if (attribution == null) {
                attribution = other.attribution
            }
            return this
        }

        /**
         * These three copies keep the same customProperties instance and attribution and replace
         * one field.
         */
        fun UserProperties.withUserId(id: String?) = UserProperties(id, installDate, purchaseSummary, customProperties).apply { attribution = this@withUserId.attribution }

        fun UserProperties.withInstallDate(date: Date?) = UserProperties(userId, date, purchaseSummary, customProperties).apply { attribution = this@withInstallDate.attribution }

        fun UserProperties.withPurchaseSummary(summary: InAppPurchaseSummary?) = UserProperties(userId, installDate, summary, customProperties).apply { attribution = this@withPurchaseSummary.attribution }

        fun CustomProperties.Builder.putBooleanProperty(
            key: String,
            value: Boolean,
        ) {
            addBoolean(key, value)
        }

        fun CustomProperties.Builder.putIntProperty(
            key: String,
            value: Int,
        ) {
            addInt(key, value)
        }

        fun CustomProperties.Builder.putLongProperty(
            key: String,
            value: Long,
        ) {
            addLong(key, value)
        }

        fun CustomProperties.Builder.putDoubleProperty(
            key: String,
            value: Double,
        ) {
            addDouble(key, value)
        }

        fun CustomProperties.Builder.putStringProperty(
            key: String,
            value: String,
        ) {
            addString(key, value)
        }

        fun CustomProperties.Builder.putStringSetProperty(
            key: String,
            value: Set<String>,
        ) {
            addStringSet(key, value)
        }

        fun CustomProperties.Builder.removeFromBuilder(key: String) {
            remove(key)
        }

        /**
         * customProperties.all seeds a new builder, the action edits it, and the built set becomes
         * the new customProperties.
         */
        fun UserProperties.applyCustomProperties(action: (CustomProperties.Builder) -> Unit) =
            UserProperties(userId, installDate, purchaseSummary, CustomProperties.Builder(customProperties.all).also(action).build()).apply {
                attribution = this@applyCustomProperties.attribution
            }

        fun UserProperties.withoutCustomProperties() =
            UserProperties(userId, installDate, purchaseSummary, CustomProperties()).apply {
                attribution = this@withoutCustomProperties.attribution
            }

        fun UserProperties.copyAttributionOnly() = UserProperties(null, null, null, CustomProperties()).apply { attribution = this@copyAttributionOnly.attribution }

        fun UserProperties.mergeCustomProperties(properties: Map<String, Any?>) =
            UserProperties(userId, installDate, purchaseSummary, customProperties).apply {
                // Newly provided values override existing attribution entries with the same key
                val mergedMap = (this@mergeCustomProperties.attribution?.all.orEmpty() + properties)
                // String, Boolean, Int, Long and Double keep their types, a Set keeps only its
                // String elements, and anything else, null included, is stored via toString. For
                // example, attribution {a=1} merged with {a="x", b=2.5f} gives a="x" and b="2.5".
                val mergedAttribution = CustomProperties.Builder().also { builder ->
                    mergedMap.forEach { (key, value) ->
                        when (value) {
                            is String -> builder.addString(key, value)
                            is Boolean -> builder.addBoolean(key, value)
                            is Int -> builder.addInt(key, value)
                            is Long -> builder.addLong(key, value)
                            is Double -> builder.addDouble(key, value)
                            is Set<*> -> builder.addStringSet(key, value.filterIsInstance<String>().toSet())
                            else -> builder.addString(key, value.toString())
                        }
                    }
                }
                // Replaces attribution with the merged set, while customProperties stays the same
                // instance.
                attribution = mergedAttribution.build()
            }
    }
}
