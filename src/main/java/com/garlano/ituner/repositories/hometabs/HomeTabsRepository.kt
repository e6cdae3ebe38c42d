package com.garlano.ituner.repositories.hometabs

import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.tordato.radios.sg.R
import com.squareup.moshi.Moshi
import timber.log.Timber

class HomeTabsRepository(
    private val resources: AppContext,
    private val moshi: Moshi,
) {

    /**
     * The loaded tabs, initialised lazily by [ensureLoaded]; dropped when the default country changes.
     */
    @Volatile
    var cache: HomeTabsResult? = null

    /**
     * Loads and converts the home tabs, or returns `null` if loading fails.
     */
    fun fetchTabs() : List<HomeTabInfo>? {
        // Only loading is guarded: any failure there is logged and becomes null, but an exception
        // from the per-item conversion after getOrNull still propagates.
        val tabs = runCatching {
            val locale = resources.resources.configuration.locales[0].toLanguageTag()
            // The home is the default country's (the preference the app sets from cr_default_country at its start and
            // the user may change, which clears the home tabs), as the catalogue lists read it; the locale is the language.
            val country = resources.getSharedPreferences().getString(resources.getString(R.string.pref_key_default_country), null)
                ?: resources.getString(R.string.cr_default_country)
            val home = ApiHolder.fetchHome(locale, null, null, country, resources.codename, resources.getVersionName())!!.get() as APIResponse.Home
            home.tabs ?: emptyList()
        }.onFailure { throwable ->
            Timber.e(throwable)
        }.getOrNull()?.map { toTabInfo(it) }

        return tabs
    }

    /**
     * Returns the tab with the given [type], or `null` if not present.
     */
    fun findTabByType(type: String): HomeTabInfo? {
        ensureLoaded()
        // The non-null assertion holds because ensureLoaded either sets cache or throws.
        return cache!!.tabs.firstOrNull { it.type == type }
    }

    /**
     * Ensures the cache is populated. Safe to call multiple times.
     */
    private fun ensureLoaded() {
        // Double-checked locking: the unlocked read is cheap once loaded, and the second check
        // inside the lock stops two threads from both fetching. @Volatile makes the stored result
        // visible to other threads.
        if (cache == null) {
            synchronized(this) {
                if (cache == null) {
                    val remote = fetchTabs()
                    cache = if (remote != null) {
                        HomeTabsResult(tabs = remote, source = HomeTabsResult.Source.FALLBACK_CACHED)
                    } else {
                        // A failed load is cached too, so the defaults stay for the lifetime of
                        // this repository.
                        HomeTabsResult(tabs = defaultTabs(), source = HomeTabsResult.Source.FALLBACK_STATIC)
                    }
                }
            }
        }
    }

    /**
     * Built-in default tabs, used when no tabs could be loaded.
     */
    fun defaultTabs(): List<HomeTabInfo> = listOf(
        HomeTabInfo(resources.getString(R.string.TRANS_HOME_HEADER_RECENTS), "RECENTS", emptyList()),
        HomeTabInfo(resources.getString(R.string.TRANS_HOME_HEADER_FAVORITES), "FAVORITES", emptyList()),
        HomeTabInfo(resources.getString(R.string.TRANS_HOME_HEADER_TOP), "REGIONAL_APP_COUNTRY_TOP", emptyList()),
        HomeTabInfo(resources.getString(R.string.TRANS_HOME_HEADER_NEAR_ME), "NEAR_ME", emptyList()),
    )

    /** A backend tab as the app lists it: its stations and podcasts in the backend's order. */
    private fun toTabInfo(tab: APIResponse.HomeTab): HomeTabInfo = HomeTabInfo(
        tab.name,
        tab.type,
        tab.items.orEmpty().mapNotNull { entry ->
            val radioId = entry.radioId
            val podcast = entry.podcast
            when {
                radioId != null -> RadioData(radioId)
                podcast != null -> PodcastData(podcast)
                else -> null
            }
        }
    )

    companion object

}
