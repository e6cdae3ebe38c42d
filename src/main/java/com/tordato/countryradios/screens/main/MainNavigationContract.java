/*
 * An empty interface that declares no members.
 */
package com.tordato.countryradios.screens.main;

public interface MainNavigationContract {
}
