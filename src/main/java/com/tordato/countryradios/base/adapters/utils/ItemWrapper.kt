/*
 * Wraps a possibly null value as a ListItem whose equality and hash follow only the value, so two
 * wrappers of equal values, or of null, are equal.
 */
package com.tordato.countryradios.base.adapters.utils

class ItemWrapper<T>(val value: T?) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemWrapper<*>) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Item(value=$value)"
    }

}
