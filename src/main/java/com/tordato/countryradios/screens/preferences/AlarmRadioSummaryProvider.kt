/*
 * Builds the summary text for an alarm radio preference from its saved value. A saved value of
 * "0", or an id with no matching radio row, shows the last-radio string. Any other value is used
 * as a database id: the radio is loaded through the radio DAO and shown by the title of a
 * NonSeekableItem that wraps it.
 */
package com.tordato.countryradios.screens.preferences

import androidx.preference.Preference
import com.garlano.ituner.AppContext
import com.garlano.ituner.preference.ExpandableListPreference
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.tordato.radios.sg.R

class AlarmRadioSummaryProvider(
    private val preference: ExpandableListPreference,
    private val fragment: PreferencesFragment,
    private val type: Int
) : Preference.SummaryProvider<Preference> {

    override fun provideSummary(pref: Preference): CharSequence? {
        // Both branches run the same code, so type does not change the result.
        return when (type) {
            0 -> {
                val savedId = preference.savedValue
                if (savedId == "0") {
                    fragment.getString(R.string.TRANS_PREF_ALARM_LAST_RADIO)
                } else {
                    // Any saved value other than "0" must parse as a Long, or toLong throws; a
                    // null radio falls through to the last-radio string.
                    val radio = AppContext.instance.daoSession().gdaoRadioDao.load(savedId.toString().toLong())
                    val item = radio?.let { NonSeekableItem(it, null) }
                    if (item != null) item.title else fragment.getString(R.string.TRANS_PREF_ALARM_LAST_RADIO)
                }
            }
            else -> {
                val savedId = preference.savedValue
                if (savedId == "0") {
                    fragment.getString(R.string.TRANS_PREF_ALARM_LAST_RADIO)
                } else {
                    val radio = AppContext.instance.daoSession().gdaoRadioDao.load(savedId.toString().toLong())
                    val item = radio?.let { NonSeekableItem(it, null) }
                    if (item != null) item.title else fragment.getString(R.string.TRANS_PREF_ALARM_LAST_RADIO)
                }
            }
        }
    }
}
