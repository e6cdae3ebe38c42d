/*
 * Builds the main screen's top bar from one of three layouts, chosen once at construction from
 * remote configuration. It exposes the search bar, favourites, listing-type, country and settings
 * views, so callers need not know which layout was used. init then attaches behaviour: search taps
 * post an event to the view model, favourites and settings log analytics and navigate, and the
 * listing switch reads and writes the grid preference and broadcasts changes. btnFavorites is null
 * in the layout without favourites, so every use of it is null-safe.
 */
package com.tordato.countryradios.base.customviews

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.viewbinding.ViewBindings
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.managers.analytics.events.ClickedFavorites
import com.garlano.ituner.managers.analytics.events.ClickedSettings
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.screens.main.IgnoredEvent
import com.tordato.countryradios.utils.getBooleanPreference
import com.tordato.countryradios.utils.setBooleanPreference
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.remoteconfig.RemoteConfigManager
import com.tordato.countryradios.databinding.MainHeaderWithFavoritesBinding
import com.tordato.countryradios.databinding.SearchBarBinding
import com.tordato.radios.sg.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class MainActivityDynamicHeader(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0) {

    val binding: SearchBarBinding?
    val btnFavorites: ImageButton?
    val listingType: ListingTypeView
    val countryButton: ImageButton
    val btnSettings: ImageButton

    /**
     * Always null; none of these layouts provides an app icon.
     */
    val appIcon: ImageView?
        get() = null

    init {
        val inflater = LayoutInflater.from(context)
        // Every branch must assign all five vals, so each layout path finds its views eagerly or
        // throws.
        when (getHeaderVersion()) {
            MainHeaderVersion.WithoutFavorites -> {
                // Inflated with attachToRoot false and added by hand, so the inflated view itself
                // is returned for the lookups below.
                val view = inflater
                    .inflate(R.layout.cr_main_header_without_favorites, this, false)
                addView(view)
                btnFavorites = null
                btnSettings = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_settings)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.btn_settings)
                    )
                countryButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.ib_current_country)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ib_current_country)
                    )
                // The result is unused; the call only makes a layout without the container fail
                // here.
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.list_actions_container)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.list_actions_container)
                    )
                listingType = ViewBindings.findChildViewById<ListingTypeView>(view, R.id.ordering_bar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ordering_bar)
                    )
                binding = SearchBarBinding.bind(
                    ViewBindings.findChildViewById<View>(view, R.id.search_bar)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.search_bar)
                        )
                )
            }
            MainHeaderVersion.WithFavoritesNormal -> {
                val main = MainHeaderWithFavoritesBinding.inflate(inflater, this)
                binding = main.searchBar as SearchBarBinding
                btnFavorites = main.favoritesButton as ImageButton
                listingType = main.orderingBar as ListingTypeView
                countryButton = main.currentCountryButton as ImageButton
                btnSettings = main.settingsButton as ImageButton
            }
            // Same layout as WithFavoritesNormal, differing only in the gold favourites icon.
            MainHeaderVersion.WithFavoritesGold -> {
                val main = MainHeaderWithFavoritesBinding.inflate(inflater, this)
                btnFavorites = (main.favoritesButton as ImageButton).apply {
                    setImageResource(R.drawable.icon_favorites_toolbar_gold)
                }
                binding = main.searchBar as SearchBarBinding
                listingType = main.orderingBar as ListingTypeView
                countryButton = main.currentCountryButton as ImageButton
                btnSettings = main.settingsButton as ImageButton
            }
        }
    }

    /**
     * isInEditMode is checked first, so the layout editor never reaches remote config. The plain
     * layout is also used when RemoteConfigManager.isAiNewsEnabled() is false. Otherwise,
     * SHOW_AI_NEWS_BUTTON_HIGHLIGHTS selects gold when true. A value from any source other than
     * remote or default counts as false, and so does a value that asBoolean cannot parse, since it
     * throws. Example: with AI news on, a remote "true" gives WithFavoritesGold, while "maybe"
     * gives WithFavoritesNormal.
     */
    private fun getHeaderVersion(): MainHeaderVersion = when {
        isInEditMode || !RemoteConfigManager.isAiNewsEnabled() -> MainHeaderVersion.WithoutFavorites
        FirebaseRemoteConfig.getInstance().getValue("SHOW_AI_NEWS_BUTTON_HIGHLIGHTS").let {
            when (it.source) {
                FirebaseRemoteConfig.VALUE_SOURCE_REMOTE, FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> runCatching {
                    it.asBoolean()
                }.getOrDefault(false)
                else -> false
            }
        } -> MainHeaderVersion.WithFavoritesGold
        else -> MainHeaderVersion.WithFavoritesNormal
    }

    /**
     * Wires the header for a screen: a search click posts [IgnoredEvent], on which MainActivity's
     * MainActionHandler opens search; favourites and settings open their destinations; the
     * listing-type switch shows only when [showListingType] is true.
     */
    fun init(
        app: Application,
        showListingType: Boolean,
        navController: NavController,
        gamesApi: Any?,
        analytics: AnalyticsManager?,
        mainViewModel: MainViewModel,
    ) {
        // One listener is shared by the header, the search bar root, its text field and its icon,
        // so a tap on any of them posts IgnoredEvent rather than being taken by the child view.
        val onSearch = View.OnClickListener { mainViewModel.selectedStationEvent.postValue(IgnoredEvent) }
        setOnSearchClickListener(onSearch)
        binding?.root?.setOnClickListener(onSearch)
        // The safe calls skip a listener if findViewById finds no view with that id.
        binding?.root?.findViewById<View>(R.id.et_search)?.setOnClickListener(onSearch)
        binding?.root?.findViewById<View>(R.id.ib_search)?.setOnClickListener(onSearch)
        // Tracks the click before navigating; when analytics is null, only the navigation happens.
        btnFavorites?.setOnClickListener {
            analytics?.track(ClickedFavorites)
            navController.navigate(R.id.action_global_tab_favorites)
        }
        btnSettings.setOnClickListener {
            analytics?.track(ClickedSettings)
            navController.navigate(R.id.action_global_to_preferences)
        }
        // Even when hidden, the switch still gets its state and listener below.
        listingType.isVisible = showListingType
        // The list mode is kept in pref_key_best_list_is_grid; every list screen listens for
        // LIST_PRESENTATION_TYPE_CHANGED.
        listingType.setListingType(!getBooleanPreference(app, R.string.pref_key_best_list_is_grid, true), false)
        listingType.setOnListTypeSelected { listSelected ->
            setBooleanPreference(app, R.string.pref_key_best_list_is_grid, !listSelected)
            BroadcastHelper.send(app, "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED")
        }
    }

    /**
     * Sets the listener on the whole header, and only when a search bar binding exists; passing
     * null clears it.
     */
    fun setOnSearchClickListener(listener: View.OnClickListener?) {
        if (binding?.root != null) {
            setOnClickListener(listener)
        }
    }
}

/** Which header layout MainActivityDynamicHeader inflates. */
enum class MainHeaderVersion { WithoutFavorites, WithFavoritesNormal, WithFavoritesGold }
