/*
 * Holds one home tab: display name, type key and its items.
 */
package com.garlano.ituner.repositories.hometabs

data class HomeTabInfo (val name: String, val type: String, val items:List<HomeTabItem>)
