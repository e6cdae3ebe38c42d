package com.bumptech.glide

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The app's default-preferences helpers, kept under the short name their callers use: each reads
 * or writes one key of the default shared preferences, the key given as a string resource id.
 * Writes go out with apply().
 */
object c {
    /** The HyBid app token as StartupInitializer read it; ConsentPartnerListener hands consent to HyBid when it is set. */
    @JvmField
    var a_4: String? = null

    @JvmStatic
    fun i(context: Context?, keyRes: Int, default: Boolean): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context!!).getBoolean(context.getString(keyRes), default)

    @JvmStatic
    fun j(context: Context?, keyRes: Int, default: Long): Long =
        PreferenceManager.getDefaultSharedPreferences(context!!).getLong(context.getString(keyRes), default)

    @JvmStatic
    fun k(keyRes: Int, context: Context?, default: String?): String? =
        PreferenceManager.getDefaultSharedPreferences(context!!).getString(context.getString(keyRes), default)

    @JvmStatic
    fun o(context: Context?, keyRes: Int, value: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(context!!).edit().putBoolean(context.getString(keyRes), value).apply()

    @JvmStatic
    fun p(keyRes: Int, context: Context?, value: Int) =
        PreferenceManager.getDefaultSharedPreferences(context!!).edit().putInt(context.getString(keyRes), value).apply()

    @JvmStatic
    fun q(context: Context?, keyRes: Int, value: Long) =
        PreferenceManager.getDefaultSharedPreferences(context!!).edit().putLong(context.getString(keyRes), value).apply()

    @JvmStatic
    fun r(keyRes: Int, context: Context?, value: String?) =
        PreferenceManager.getDefaultSharedPreferences(context!!).edit().putString(context.getString(keyRes), value).apply()
}
