/*
 * Supplies one pager page per HomeTabInfo and picks the page fragment by tab type; the tab list is
 * set from outside and refreshed through notifyDataSetChanged. Item ids come from the type's hash
 * code, so fragments follow their tab type rather than their position when the list changes.
 */
package com.tordato.countryradios.screens.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garlano.ituner.repositories.hometabs.HomeTabInfo
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsFragment
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.recents.RecentsFragment2
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment

class HomeTabsAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fm, lifecycle) {

    @JvmField
    var tabs: List<HomeTabInfo>? = null

    override fun getItemCount(): Int = tabs?.size ?: 0

    /**
     * Must agree with containsItem: both derive the id from the type's hashCode, which lets the
     * adapter keep or drop fragments by type after the list is replaced.
     */
    override fun getItemId(position: Int): Long {
        return requireNotNull(tabs)[position].type.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return tabs?.any { it.type.hashCode().toLong() == itemId } ?: false
    }

    override fun createFragment(position: Int): Fragment {
        // Any type not listed here gets a HomeTabItemFragment built for that type.
        return when (val type = tabs!![position].type) {
            "RECENTS" -> RecentsFragment2()
            "FAVORITES" -> FavoritesRecentsFragment.newInstance(showtoolbar = false)
            "NEAR_ME" -> NearMeFragment()
            else -> HomeTabItemFragment.newInstance(type)
        }
    }

    fun indexOfTab(tabType: String): Int {
        // Matches the type exactly and case-sensitively, and returns -1 when tabs is null or no
        // tab has that type.
        return tabs?.indexOfFirst { it.type == tabType } ?: -1
    }
}
