/*
 * Preference row that edits an alarm: its on/off state, its time and the weekdays it repeats on.
 * onAttachedToHierarchy loads the three values from shared preferences into fields.
 * onBindViewHolder finds the row's views, wraps them in a MultiLayoutBinding through the extension
 * properties at the end of the file, orders and labels the day toggles, shows the loaded state and
 * attaches listeners. Switch and day changes update the fields and save through savePreferences,
 * with suppressSave blocking writes during binding. Days are stored as "1" (Sunday) to "7"
 * (Saturday), the same numbering as java.util.Calendar's day constants.
 */
package com.tordato.countryradios.preference.alarm

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import androidx.viewbinding.ViewBindings
import com.garlano.coreprovider.ads.databinding.MultiLayoutBinding
import com.garlano.ituner.preference.TimePreference
import com.tordato.radios.sg.R
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale

class AlarmPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {
    // French locale gives a 24-hour short time format, US a 12-hour one
    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(if (DateFormat.is24HourFormat(context)) Locale.FRENCH else Locale.US)
    /**
     * Null until the first onBindViewHolder; setChildrenEnabled and the weekday handler
     * dereference it with !!, so they must only run after binding.
     */
    var binding: MultiLayoutBinding? = null
    var alarmOn: Boolean = false
    var alarmTime: LocalTime? = null
    /**
     * Holds day numbers as strings; the set keeps no order and no duplicates.
     */
    var selectedDays: MutableSet<String> = mutableSetOf()
    var suppressSave: Boolean = false // set while views are bound so listener callbacks don't persist preferences
    /**
     * Invoked after pickTime has written a newly picked time to preferences.
     */
    var alarmTimeChange: (() -> Unit)? = null
    /** Told after the on/off switch changes alarmOn (the preferences screen follows it). */
    var listener: (() -> Unit)? = null

    init {
        // This layout must contain every view that onBindViewHolder requires, or binding throws.
        layoutResource = R.layout.preference_alarm
    }

    fun getResourceString(stringResId: Int): String {
        return context.getString(stringResId)
    }

    override fun onAttachedToHierarchy(preferenceManager: PreferenceManager) {
        super.onAttachedToHierarchy(preferenceManager)
        // Throws if the preference has no shared preferences.
        sharedPreferences!!.apply {
            alarmOn = getBoolean(getResourceString(R.string.pref_key_alarm), false)
            // A missing key falls back to "08:00", which TimePreference splits into hour and
            // minute; only a null string gives midnight.
            alarmTime = getString(getResourceString(R.string.pref_key_alarm_time), "08:00")
                    ?.let { LocalTime.of(TimePreference.parseHour(it), TimePreference.parseMinute(it)) }
                    ?: LocalTime.of(0,0)
            // The set is copied because a set returned by SharedPreferences must not be modified;
            // a missing set gives an empty one.
            selectedDays = getStringSet(getResourceString(R.string.pref_key_alarm_days), null)?.toMutableSet() ?: mutableSetOf()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.apply {
            // every view of the layout is required
            fun <T : View> requireChild(id: Int): T =
                    ViewBindings.findChildViewById<T>(this, id)
                            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

            val alarmOnOff = requireChild<SwitchCompat>(R.id.alarm_on_off)
            val alarmTimeButton = requireChild<Button>(R.id.alarm_time)
            val friday = requireChild<ToggleButton>(R.id.friday)
            val monday = requireChild<ToggleButton>(R.id.monday)
            val saturday = requireChild<ToggleButton>(R.id.saturday)
            val sunday = requireChild<ToggleButton>(R.id.sunday)
            val thursday = requireChild<ToggleButton>(R.id.thursday)
            // The title is only checked for presence and is not kept.
            requireChild<TextView>(android.R.id.title)
            val tuesday = requireChild<ToggleButton>(R.id.tuesday)
            val wednesday = requireChild<ToggleButton>(R.id.wednesday)
            val weekdays = requireChild<LinearLayout>(R.id.weekdays)

            // The item root must be a RelativeLayout, or this cast throws.
            // The shared binding's layout with the switch, the time button and the seven day
            // toggles (in the binding's alphabetical order) under the weekdays row.
            binding = MultiLayoutBinding(this as RelativeLayout, alarmOnOff, alarmTimeButton, friday, monday,
                    saturday, sunday, thursday, tuesday, wednesday, weekdays)

            // This fires when the bind below sets isChecked to a different value. suppressSave
            // then blocks the save, but listener is still invoked.
            binding!!.alarm_on_off.setOnCheckedChangeListener { _, checked ->
                alarmOn = checked
                setChildrenEnabled(checked)
                savePreferences()
                listener?.invoke()
            }
            // Stays true until the listeners are attached at the end of this block, so restoring
            // the views' state writes nothing.
            suppressSave = true
            // The default order of the weekdays row starts on Monday.
            val lastInTabOrder: LinkedList<View> = LinkedList(
                    listOf(
                            binding!!.monday,
                            binding!!.tuesday,
                            binding!!.wednesday,
                            binding!!.thursday,
                            binding!!.friday,
                            binding!!.saturday,
                            binding!!.sunday
                    )
            )
            // Follows the default locale's first weekday; when it is Sunday, Sunday moves from
            // last to first, giving Su Mo Tu We Th Fr Sa.
            val excessJumpsBetweenLanguagePreferences = Calendar.getInstance().firstDayOfWeek
            if (excessJumpsBetweenLanguagePreferences == Calendar.SUNDAY) {
                lastInTabOrder.removeLast()
                lastInTabOrder.addFirst(binding!!.sunday)
            }
            // The row is emptied first because adding a view that already has a parent throws
            // IllegalStateException.
            binding!!.weekdays.removeAllViews()
            for (preserveEitherOrder in lastInTabOrder) {
                binding!!.weekdays.addView(preserveEitherOrder)
            }
            // Each toggle shows the first two characters of its localized day name in both states,
            // for example "Monday" gives "Mo".
            binding!!.monday.apply {
                val trimStraight2Letters = this@AlarmPreference.context.getString(R.string.TRANS_WEEKDAY_MONDAY).take(2)
                textOn = trimStraight2Letters
                textOff = trimStraight2Letters
            }
            binding!!.tuesday.apply {
                val trimStraight2Letters = this@AlarmPreference.context.getString(R.string.TRANS_WEEKDAY_TUESDAY).take(2)
                textOn = trimStraight2Letters
                textOff = trimStraight2Letters
            }
            binding!!.wednesday.apply {
                val trimStraight2Letters = this@AlarmPreference.context.getString(R.string.TRANS_WEEKDAY_WEDNESDAY).take(2)
                textOn = trimStraight2Letters
                textOff = trimStraight2Letters
            }
            binding!!.thursday.apply {
                val trimStraight2Letters = this@AlarmPreference.context.getString(R.string.TRANS_WEEKDAY_THURSDAY).take(2)
                textOn = trimStraight2Letters
                textOff = trimStraight2Letters
            }
            binding!!.friday.apply {
                val trimStraight2Letters = this@AlarmPreference.context.getString(R.string.TRANS_WEEKDAY_FRIDAY).take(2)
                textOn = trimStraight2Letters
                textOff = trimStraight2Letters
            }
            binding!!.saturday.apply {
                val trimStraight2Letters = this@AlarmPreference.context.getString(R.string.TRANS_WEEKDAY_SATURDAY).take(2)
                textOn = trimStraight2Letters
                textOff = trimStraight2Letters
            }
            binding!!.sunday.apply {
                val trimStraight2Letters = this@AlarmPreference.context.getString(R.string.TRANS_WEEKDAY_SUNDAY).take(2)
                textOn = trimStraight2Letters
                textOff = trimStraight2Letters
            }

            binding!!.alarm_on_off.isChecked = alarmOn
            // Disables the time button and the day toggles while the alarm is off.
            setChildrenEnabled(alarmOn)
            // Throws if the row is bound before onAttachedToHierarchy has set alarmTime; 08:00
            // shows as "8:00 AM" in the US format and "08:00" in the French one.
            binding!!.alarm_time.text = timeFormatter.format(alarmTime!!)


            // Restores each toggle from selectedDays; for example {"2", "6"} checks Monday and
            // Friday only.
            listOf("1", "2", "3", "4", "5", "6", "7" ).forEach {
                val isDayIncluded = selectedDays.contains(it)
                when (it) {
                    "1" -> binding!!.sunday.isChecked = isDayIncluded
                    "2" -> binding!!.monday.isChecked = isDayIncluded
                    "3" -> binding!!.tuesday.isChecked = isDayIncluded
                    "4" -> binding!!.wednesday.isChecked = isDayIncluded
                    "5" -> binding!!.thursday.isChecked = isDayIncluded
                    "6" -> binding!!.friday.isChecked = isDayIncluded
                    "7" -> binding!!.saturday.isChecked = isDayIncluded
                }
            }


            binding!!.alarm_time.setOnClickListener { pickTime() }

            // One handler of kind 1 serves all seven toggles and maps the clicked one back to its
            // day number. It is attached after the checks are restored, so restoring them does not
            // edit selectedDays.
            val dayListener = CheckedChangeHandler(this@AlarmPreference, 1)
            listOf(
                    binding!!.monday,
                    binding!!.tuesday,
                    binding!!.wednesday,
                    binding!!.thursday,
                    binding!!.friday,
                    binding!!.saturday,
                    binding!!.sunday
            ).forEach { it.setOnCheckedChangeListener(dayListener) }
            // From here on, user changes are saved.
            suppressSave = false
        }
    }

    /**
     * Opens the time picker on the alarm time; the picked time is stored as "HH:mm" under the alarm
     * time key, which the preferences screen follows.
     */
    fun pickTime() {
        // The picker needs a FragmentActivity host; any other context makes this a no-op.
        val activity = context as? FragmentActivity ?: return
        // The listener is tied to the activity's lifecycle, and registering again replaces the
        // earlier listener for this key.
        activity.supportFragmentManager.setFragmentResultListener(TimePickerFragment.FRAGMENT_RESULT_ON_TIME_PICKED, activity) { _, result ->
            val time = result.getSerializable(TimePickerFragment.EXTRA_VALUE) as LocalTime
            // Stored zero-padded, so 7:05 becomes "07:05", the form that onAttachedToHierarchy
            // parses back.
            sharedPreferences?.edit()?.putString(getResourceString(R.string.pref_key_alarm_time), "%02d:%02d".format(time.hour, time.minute))?.apply()
            alarmTimeChange?.invoke()
        }
        // The picker starts at the loaded alarmTime, passed in its arguments.
        TimePickerFragment().apply { arguments = bundleOf(TimePickerFragment.EXTRA_INITIAL_VALUE to alarmTime) }
            .show(activity.supportFragmentManager, null)
    }

    fun setChildrenEnabled(enabled: Boolean) {
        binding!!.alarm_time.isEnabled = enabled
        // Every child of the weekdays row is affected, which after binding means the seven day
        // toggles.
        binding!!.weekdays.children.forEach { it.isEnabled = enabled }
    }

    fun savePreferences() {
        // Writes only the on/off state and the days; the time is written by pickTime. Nothing is
        // written while suppressSave is set or when there are no shared preferences.
        if (!suppressSave) sharedPreferences?.apply {
            // A copy, so later edits to selectedDays do not reach the set handed to the editor.
            val persistableDays = selectedDays.toSet()
            edit().apply {
                putBoolean(getResourceString(R.string.pref_key_alarm), alarmOn)
                putStringSet(getResourceString(R.string.pref_key_alarm_days), persistableDays)
                // apply commits in memory at once and writes to disk in the background.
                apply()
            }
        }
    }
}

// The named views of the alarm layout in the shared binding's positional fields.
val MultiLayoutBinding.alarm_on_off: SwitchCompat get() = secondView as SwitchCompat
val MultiLayoutBinding.alarm_time: Button get() = firstView as Button
val MultiLayoutBinding.friday: ToggleButton get() = thirdView as ToggleButton
val MultiLayoutBinding.monday: ToggleButton get() = fourthView as ToggleButton
/**
 * Saturday and Sunday sit in the binding's text fields, not its view fields; every getter casts,
 * so a view of another type throws ClassCastException.
 */
val MultiLayoutBinding.saturday: ToggleButton get() = firstText as ToggleButton
val MultiLayoutBinding.sunday: ToggleButton get() = secondText as ToggleButton
val MultiLayoutBinding.thursday: ToggleButton get() = fifthView as ToggleButton
val MultiLayoutBinding.tuesday: ToggleButton get() = sixthView as ToggleButton
val MultiLayoutBinding.wednesday: ToggleButton get() = seventhView as ToggleButton
val MultiLayoutBinding.weekdays: LinearLayout get() = linearLayout
