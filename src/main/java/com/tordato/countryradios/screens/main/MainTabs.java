/*
 * Holds three fixed tab layouts for the main bottom navigation. Each layout is a list of TabSpec
 * entries pairing a tab id with its title string and tintable icon. The list order is the order in
 * which the tabs are given.
 */
package com.tordato.countryradios.screens.main;

import com.tordato.radios.sg.R;

import java.util.List;

public abstract class MainTabs {
    /**
     * Five tabs: nationals, locals, world, podcasts and favorites. The lists come from
     * Arrays.asList, so their size is fixed and add or remove throws.
     */
    public static final List defaultTabs = java.util.Arrays.asList(new TabSpec[]{new TabSpec(R.id.tab_nationals, R.string.TRANS_DRAWER_ROW_NATIONAL_STATIONS, R.drawable.cr_menu_home_tintable), new TabSpec(R.id.tab_locals, R.string.TRANS_DRAWER_ROW_LOCAL_REGIONS, R.drawable.cr_menu_radio_tintable), new TabSpec(R.id.tab_world, R.string.TRANS_DRAWER_ROW_WORLD, R.drawable.cr_menu_world_tintable), new TabSpec(R.id.tab_podcasts, R.string.TRANS_DRAWER_ROW_PODCASTS, R.drawable.cr_menu_podcasts_tintable), new TabSpec(R.id.tab_favorites, R.string.TRANS_DRAWER_ROW_FAVORITES, R.drawable.cr_menu_star_tintable)});
    /**
     * Four tabs: a single stations tab replaces both locals and world and reuses the radio icon of
     * the locals tab, and favorites stays last.
     */
    public static final List stationTabs = java.util.Arrays.asList(new TabSpec[]{new TabSpec(R.id.tab_nationals, R.string.TRANS_DRAWER_ROW_NATIONAL_STATIONS, R.drawable.cr_menu_home_tintable), new TabSpec(R.id.tab_stations, R.string.TRANS_DRAWER_ROW_STATIONS, R.drawable.cr_menu_radio_tintable), new TabSpec(R.id.tab_podcasts, R.string.TRANS_DRAWER_ROW_PODCASTS, R.drawable.cr_menu_podcasts_tintable), new TabSpec(R.id.tab_favorites, R.string.TRANS_DRAWER_ROW_FAVORITES, R.drawable.cr_menu_star_tintable)});
    /**
     * Same first four tabs as defaultTabs, with a news tab in fifth place instead of favorites.
     */
    public static final List newsTabs = java.util.Arrays.asList(new TabSpec[]{new TabSpec(R.id.tab_nationals, R.string.TRANS_DRAWER_ROW_NATIONAL_STATIONS, R.drawable.cr_menu_home_tintable), new TabSpec(R.id.tab_locals, R.string.TRANS_DRAWER_ROW_LOCAL_REGIONS, R.drawable.cr_menu_radio_tintable), new TabSpec(R.id.tab_world, R.string.TRANS_DRAWER_ROW_WORLD, R.drawable.cr_menu_world_tintable), new TabSpec(R.id.tab_podcasts, R.string.TRANS_DRAWER_ROW_PODCASTS, R.drawable.cr_menu_podcasts_tintable), new TabSpec(R.id.tab_news, R.string.TRANS_DRAWER_NEWS, R.drawable.cr_menu_news_tintable)});
}
