@file:JvmName("PreferenceUtils")

package com.tordato.countryradios.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager

/**
 * Default-preference access keyed by a string resource (the key's name is the resource's text).
 * A null context throws, as a read through it would.
 */
fun getStringPreference(@StringRes key: Int, context: Context?, default: String?): String? =
    PreferenceManager.getDefaultSharedPreferences(context!!).getString(context!!.getString(key), default)

fun setStringPreference(@StringRes key: Int, context: Context?, value: String?) {
    PreferenceManager.getDefaultSharedPreferences(context!!).edit().putString(context!!.getString(key), value).apply()
}

fun setIntPreference(@StringRes key: Int, context: Context?, value: Int) {
    PreferenceManager.getDefaultSharedPreferences(context!!).edit().putInt(context!!.getString(key), value).apply()
}

fun getBooleanPreference(context: Context?, @StringRes key: Int, default: Boolean): Boolean =
    PreferenceManager.getDefaultSharedPreferences(context!!).getBoolean(context!!.getString(key), default)

fun setBooleanPreference(context: Context?, @StringRes key: Int, value: Boolean) {
    PreferenceManager.getDefaultSharedPreferences(context!!).edit().putBoolean(context!!.getString(key), value).apply()
}

fun getLongPreference(context: Context?, @StringRes key: Int, default: Long): Long =
    PreferenceManager.getDefaultSharedPreferences(context!!).getLong(context!!.getString(key), default)

/**
 * Keeps the page a tabbed fragment shows while it is in the background: when the fragment stops,
 * [position] is stored in its arguments under [ARG_BACKGROUND_TAB_POSITION].
 */
fun savePositionInBackgroundTabs(fragment: Fragment, position: () -> Int) {
    fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                val args = fragment.arguments ?: android.os.Bundle().also { fragment.arguments = it }
                args.putInt(ARG_BACKGROUND_TAB_POSITION, position())
            }
        })
    }
}

const val ARG_BACKGROUND_TAB_POSITION = "background_tab_position"
