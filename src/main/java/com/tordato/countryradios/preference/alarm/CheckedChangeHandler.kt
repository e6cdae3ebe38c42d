package com.tordato.countryradios.preference.alarm

import android.widget.CompoundButton

// kind 0: alarm on/off switch, 1: weekday toggles
class CheckedChangeHandler(val payload: Any?, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * The payload is cast according to kind. A mismatched payload throws ClassCastException.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                payload as AlarmPreference
                payload.alarmOn = isChecked
                payload.setChildrenEnabled(isChecked)
                payload.savePreferences()
            }
            1 -> {
                payload as AlarmPreference
                val binding = payload.binding!!
                // Uses the same keys as AlarmPreference: "1" for Sunday through "7" for Saturday.
                // An unknown button maps to null and is ignored without saving.
                val setTagForKey = when (compoundButton) {
                    binding.sunday -> "1"
                    binding.monday -> "2"
                    binding.tuesday -> "3"
                    binding.wednesday -> "4"
                    binding.thursday -> "5"
                    binding.friday -> "6"
                    binding.saturday -> "7"
                    else -> null
                }
                setTagForKey?.let {
                    // Set semantics: rechecking a day adds no duplicate, and unchecking an absent
                    // day changes nothing.
                    if (isChecked) payload.selectedDays.add(setTagForKey)
                    else payload.selectedDays.remove(setTagForKey)
                    payload.savePreferences()
                }
            }
            // The other kind forwarded to a Material Chip's internal listener (the library's insides,
            // no public API); Chip forwards its own changes and no caller creates that kind.
            else -> Unit
        }
    }
}
