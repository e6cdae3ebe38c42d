/*
 * Empty interface; no methods are declared and nothing here implements it.
 */
package com.tordato.countryradios.screens.reorderfavorites;

public interface ReorderFavoritesObserver {
}
