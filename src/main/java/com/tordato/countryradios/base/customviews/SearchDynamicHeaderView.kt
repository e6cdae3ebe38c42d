/*
 * Builds the search screen's top bar from its single layout and exposes the text field, back
 * button, settings button and listing-type switch. Construction looks up every required view and
 * throws a NullPointerException naming any missing id. It then packs the search bar, its EditText
 * and its back button into a ViewLayoutBinding, and editText and backButton read those two views
 * back out of that binding. appIcon and countryButton are always null, so callers must treat them
 * as optional.
 */
package com.tordato.countryradios.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewbinding.ViewBindings
import com.garlano.coreprovider.ads.databinding.ViewLayoutBinding
import com.tordato.radios.sg.R

class SearchDynamicHeaderView(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0, 0) {

    val binding: ViewLayoutBinding
    val listingType: ListingTypeView
    val btnSettings: ImageButton

    init {
        val inflater = LayoutInflater.from(context)
        when (getHeaderVersion()) {
            SearchHeaderVersion.AlternativeWithoutIcon -> {
                val view = inflater
                    .inflate(R.layout.cr_search_header_without_logo, this, false)
                // Added by hand after inflating unattached, so the lookups below search the
                // inflated view.
                addView(view)
                btnSettings = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_settings)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.btn_settings)
                    )
                // The country button and the actions container are only checked for presence;
                // their results are unused.
                ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.ib_current_country)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ib_current_country)
                    )
                ViewBindings.findChildViewById<FrameLayout>(view, R.id.list_actions_container)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.list_actions_container)
                    )
                listingType = ViewBindings.findChildViewById<ListingTypeView>(view, R.id.ordering_bar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ordering_bar)
                    )
                val searchBar = ViewBindings.findChildViewById<View>(view, R.id.search_bar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.search_bar)
                    )
                // The text field, back button and buttons wrapper are searched inside the search
                // bar, not the whole header.
                val etSearch = ViewBindings.findChildViewById<EditText>(searchBar, R.id.etSearch)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + searchBar.resources.getResourceName(R.id.etSearch)
                    )
                val ibBack = ViewBindings.findChildViewById<ImageButton>(searchBar, R.id.ibBack)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + searchBar.resources.getResourceName(R.id.ibBack)
                    )
                ViewBindings.findChildViewById<FrameLayout>(searchBar, R.id.search_buttons_wrapper)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + searchBar.resources.getResourceName(R.id.search_buttons_wrapper)
                    )
                // The cast throws ClassCastException unless the search_bar view is a
                // RelativeLayout.
                binding = ViewLayoutBinding(searchBar as RelativeLayout, etSearch, ibBack, 2)
            }
        }
    }

    /**
     * Always returns the same version, so the when above has one branch and is still exhaustive.
     */
    private fun getHeaderVersion(): SearchHeaderVersion = SearchHeaderVersion.AlternativeWithoutIcon

    val appIcon: ImageView?
        get() = null

    val countryButton: ImageButton?
        get() = null

    /**
     * The casts assume that firstView holds the EditText and secondView holds the back button
     * given to the binding.
     */
    val editText: EditText
        get() = binding.firstView as EditText

    val backButton: ImageButton
        get() = binding.secondView as ImageButton
}

/** The search header layouts; only the one without the app icon exists. */
enum class SearchHeaderVersion { AlternativeWithoutIcon }
