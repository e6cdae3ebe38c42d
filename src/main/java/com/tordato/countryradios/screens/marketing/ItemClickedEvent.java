/*
 * Immutable event carrying the id of a clicked item, where equality and hash code depend on that
 * id alone, so two events for the same id compare equal.
 */
package com.tordato.countryradios.screens.marketing;


public final class ItemClickedEvent implements CountryTopState {
    public final long itemId;

    public ItemClickedEvent(long itemId) {
        this.itemId = itemId;
    }

    @Override
    public final boolean equals(Object object) {
        return this == object || (object instanceof ItemClickedEvent && this.itemId == ((ItemClickedEvent)object).itemId);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.itemId);
    }

    @Override
    public final String toString() {
        return "ItemClicked(itemId=" + this.itemId + ")";
    }
}
