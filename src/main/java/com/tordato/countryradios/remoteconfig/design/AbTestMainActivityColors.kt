/*
 * Holds optional day and night colours for the home tabs and the bottom menu, as 28 nullable
 * properties paired Day/Night. parse builds an instance from a JSON object keyed by the property
 * names, and EMPTY has every colour null. Accessor methods cover five of the 14 pairs and choose
 * Day or Night through pick. pick tests the context's uiMode on each call, so the answer follows a
 * theme change without a new instance.
 */
package com.tordato.countryradios.remoteconfig.design

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.ColorInt

/**
 * Each property is a packed ARGB Int, or null when no colour was given.
 */
data class AbTestMainActivityColors(
    @ColorInt
    val homeTabsBackgroundColorDay: Int?,
    @ColorInt
    val homeTabsBackgroundColorNight: Int?,

    @ColorInt
    val homeTabsIndicatorBackgroundColorDay: Int?,
    @ColorInt
    val homeTabsIndicatorBackgroundColorNight: Int?,

    @ColorInt
    val homeTabsTabBackgroundColorDay: Int?,
    @ColorInt
    val homeTabsTabBackgroundColorNight: Int?,

    @ColorInt
    val homeTabsTabStrokeActiveColorDay: Int?,
    @ColorInt
    val homeTabsTabStrokeActiveColorNight: Int?,

    @ColorInt
    val homeTabsTabStrokeInactiveColorDay: Int?,
    @ColorInt
    val homeTabsTabStrokeInactiveColorNight: Int?,

    @ColorInt
    val homeTabsTextActiveColorDay: Int?,
    @ColorInt
    val homeTabsTextActiveColorNight: Int?,

    @ColorInt
    val homeTabsTextInactiveColorDay: Int?,
    @ColorInt
    val homeTabsTextInactiveColorNight: Int?,


    @ColorInt
    val bottomMenuBackgroundColorDay: Int?,
    @ColorInt
    val bottomMenuBackgroundColorNight: Int?,

    @ColorInt
    val bottomMenuItemActiveBackgroundColorDay: Int?,
    @ColorInt
    val bottomMenuItemActiveBackgroundColorNight: Int?,

    @ColorInt
    val bottomMenuItemActiveForegroundColorDay: Int?,
    @ColorInt
    val bottomMenuItemActiveForegroundColorNight: Int?,

    @ColorInt
    val bottomMenuItemActiveTextColorDay: Int?,
    @ColorInt
    val bottomMenuItemActiveTextColorNight: Int?,

    @ColorInt
    val bottomMenuItemNormalBackgroundColorDay: Int?,
    @ColorInt
    val bottomMenuItemNormalBackgroundColorNight: Int?,

    @ColorInt
    val bottomMenuItemNormalForegroundColorDay: Int?,
    @ColorInt
    val bottomMenuItemNormalForegroundColorNight: Int?,

    @ColorInt
    val bottomMenuItemNormalTextColorDay: Int?,
    @ColorInt
    val bottomMenuItemNormalTextColorNight: Int?
) {

    // Returns the value for the current mode with no fallback to the other one: with day set and
    // night null, night mode yields null.
    private fun pick(context: Context, day: Int?, night: Int?): Int? =
        if (isNightModeEnabled(context)) night else day

    // Accessors exist only for these five pairs; the other colours are read as properties.
    fun homeTabsBackgroundColor(context: Context): Int? =
        pick(context, homeTabsBackgroundColorDay, homeTabsBackgroundColorNight)

    fun homeTabsIndicatorBackgroundColor(context: Context): Int? =
        pick(context, homeTabsIndicatorBackgroundColorDay, homeTabsIndicatorBackgroundColorNight)

    fun homeTabsTabStrokeActiveColor(context: Context): Int? =
        pick(context, homeTabsTabStrokeActiveColorDay, homeTabsTabStrokeActiveColorNight)

    fun homeTabsTextActiveColor(context: Context): Int? =
        pick(context, homeTabsTextActiveColorDay, homeTabsTextActiveColorNight)

    fun homeTabsTextInactiveColor(context: Context): Int? =
        pick(context, homeTabsTextInactiveColorDay, homeTabsTextInactiveColorNight)

    companion object {

        /**
         * Reads MENU_COLORS_V2: a JSON object whose keys are the property names and whose values
         * are colour strings ("#RRGGBB" or "#AARRGGBB"); a missing key leaves that colour null.
         * A malformed object or colour throws, and the caller keeps EMPTY.
         */
        @JvmStatic
        fun parse(json: String): AbTestMainActivityColors {
            val obj = org.json.JSONObject(json)
            // Color.parseColor fills a missing alpha with FF, so "#FF0000" becomes 0xFFFF0000 and
            // "#80FF0000" keeps its half alpha. A numeric JSON value comes through optString as
            // text such as "255", which parseColor rejects because it neither starts with '#' nor
            // names a colour.
            fun c(key: String): Int? = obj.optString(key, "").takeIf { it.isNotEmpty() }?.let { android.graphics.Color.parseColor(it) }
            // The arguments are positional, so their order must match the constructor's
            // parameters, or the affected colours are swapped without any error.
            return AbTestMainActivityColors(
                c("homeTabsBackgroundColorDay"), c("homeTabsBackgroundColorNight"),
                c("homeTabsIndicatorBackgroundColorDay"), c("homeTabsIndicatorBackgroundColorNight"),
                c("homeTabsTabBackgroundColorDay"), c("homeTabsTabBackgroundColorNight"),
                c("homeTabsTabStrokeActiveColorDay"), c("homeTabsTabStrokeActiveColorNight"),
                c("homeTabsTabStrokeInactiveColorDay"), c("homeTabsTabStrokeInactiveColorNight"),
                c("homeTabsTextActiveColorDay"), c("homeTabsTextActiveColorNight"),
                c("homeTabsTextInactiveColorDay"), c("homeTabsTextInactiveColorNight"),
                c("bottomMenuBackgroundColorDay"), c("bottomMenuBackgroundColorNight"),
                c("bottomMenuItemActiveBackgroundColorDay"), c("bottomMenuItemActiveBackgroundColorNight"),
                c("bottomMenuItemActiveForegroundColorDay"), c("bottomMenuItemActiveForegroundColorNight"),
                c("bottomMenuItemActiveTextColorDay"), c("bottomMenuItemActiveTextColorNight"),
                c("bottomMenuItemNormalBackgroundColorDay"), c("bottomMenuItemNormalBackgroundColorNight"),
                c("bottomMenuItemNormalForegroundColorDay"), c("bottomMenuItemNormalForegroundColorNight"),
                c("bottomMenuItemNormalTextColorDay"), c("bottomMenuItemNormalTextColorNight"),
            )
        }

        // With every value null, each accessor returns null in either mode.
        @JvmField
        val EMPTY = AbTestMainActivityColors(
            homeTabsBackgroundColorDay = null as Int?,
            homeTabsBackgroundColorNight = null as Int?,

            homeTabsIndicatorBackgroundColorDay = null as Int?,
            homeTabsIndicatorBackgroundColorNight = null as Int?,

            homeTabsTabBackgroundColorDay = null as Int?,
            homeTabsTabBackgroundColorNight = null as Int?,

            homeTabsTabStrokeActiveColorDay = null as Int?,
            homeTabsTabStrokeActiveColorNight = null as Int?,

            homeTabsTabStrokeInactiveColorDay = null as Int?,
            homeTabsTabStrokeInactiveColorNight = null as Int?,

            homeTabsTextActiveColorDay = null as Int?,
            homeTabsTextActiveColorNight = null as Int?,

            homeTabsTextInactiveColorDay = null as Int?,
            homeTabsTextInactiveColorNight = null as Int?,


            bottomMenuBackgroundColorDay = null as Int?,
            bottomMenuBackgroundColorNight = null as Int?,

            bottomMenuItemActiveBackgroundColorDay = null as Int?,
            bottomMenuItemActiveBackgroundColorNight = null as Int?,

            bottomMenuItemActiveForegroundColorDay = null as Int?,
            bottomMenuItemActiveForegroundColorNight = null as Int?,

            bottomMenuItemActiveTextColorDay = null as Int?,
            bottomMenuItemActiveTextColorNight = null as Int?,

            bottomMenuItemNormalBackgroundColorDay = null as Int?,
            bottomMenuItemNormalBackgroundColorNight = null as Int?,

            bottomMenuItemNormalForegroundColorDay = null as Int?,
            bottomMenuItemNormalForegroundColorNight = null as Int?,

            bottomMenuItemNormalTextColorDay = null as Int?,
            bottomMenuItemNormalTextColorNight = null as Int?,
        )

        // Any value but UI_MODE_NIGHT_NO counts as night, including UI_MODE_NIGHT_UNDEFINED.
        fun isNightModeEnabled(context: Context): Boolean {
            // Kotlin's infix and binds tighter than !=, so uiMode is masked first and then
            // compared.
            return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_NO
        }
    }
}
