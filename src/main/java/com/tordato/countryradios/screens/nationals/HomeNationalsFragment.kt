/*
 * Subclass of HomeFragment that adds no members or overrides of its own.
 */
package com.tordato.countryradios.screens.nationals

import com.tordato.countryradios.screens.home.HomeFragment

class HomeNationalsFragment : HomeFragment()
