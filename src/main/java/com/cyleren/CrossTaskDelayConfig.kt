/*
 * Holds a delay in milliseconds with a group name and a list of trigger names, compared by value;
 * equality and hashing use all three fields, and the triggers list is compared by its contents.
 */
package com.cyleren

class CrossTaskDelayConfig(
    val delayInMillis: Long,
    val group: String,
    val triggers: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is CrossTaskDelayConfig &&
                delayInMillis == other.delayInMillis &&
                triggers == other.triggers &&
                group == other.group
    }

    /**
     * Combines the three field hashes with the multiplier 31, so configs that are equal also hash
     * equally.
     */
    override fun hashCode(): Int = (delayInMillis.hashCode() * 31 + triggers.hashCode()) * 31 + group.hashCode()

    override fun toString(): String =
        "CrossTaskDelayConfig(delayInMillis=$delayInMillis, triggers=$triggers, group=$group)"
}
