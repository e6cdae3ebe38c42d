/*
 * Listener type for reorder rows; it declares no methods yet.
 */
package com.tordato.countryradios.screens.reorderfavorites;

public interface ReorderFavoritesListener {
}
