package com.tordato.countryradios.screens.search

import com.tordato.radios.sg.R

/**
 * The pages of the search screen, in pager order (SearchPagerAdapter): all results, stations,
 * podcasts.
 */
enum class SearchTab(val titleRes: Int) {
    ALL(R.string.TRANS_SEARCH_ALL),
    STATIONS(R.string.TRANS_DRAWER_ROW_STATIONS),
    PODCASTS(R.string.TRANS_DRAWER_ROW_PODCASTS),
}
