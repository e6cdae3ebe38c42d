/*
 * Shows the sleep timer row on the preferences screen: a duration button, a play/pause button and
 * a stopping-at label. onAttachedToHierarchy loads the state from shared preferences: the duration
 * in minutes, the start timestamp and the running flag. onBindViewHolder draws that state.
 * SleepTimerClickListener changes it by toggling the timer through SleepTimerScheduler, and
 * pickDuration changes it through SleepTimerDurationDialogFragment. The running state is stored
 * only as the start timestamp, with 0 meaning stopped, and the update methods dereference binding,
 * so they must run only after a successful bind.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import androidx.viewbinding.ViewBindings
import com.tordato.countryradios.databinding.HomeTabItemBinding
import com.tordato.radios.sg.R
import java.text.DateFormat
import java.util.Date

class SleepTimerPreference(
    context: Context,
    attrs: AttributeSet
) : Preference(context, attrs) {

    /** Set once the row is bound; the preferences screen refreshes the row only while it is. */
    @JvmField
    var binding: HomeTabItemBinding? = null

    /**
     * True only during the refresh in onBindViewHolder; while it is set, saveStartedTimestamp
     * writes nothing.
     */
    var isBinding = false

    /**
     * The timer length in minutes; it defaults to 15 when nothing is stored and changes only
     * through pickDuration.
     */
    @JvmField
    var durationMinutes = 0
    /**
     * Derived from startedTimestamp on attach, then flipped by the play/pause button.
     */
    var isRunning = false
    /**
     * Wall-clock start time in milliseconds, or 0 while stopped.
     */
    @JvmField
    var startedTimestamp = 0L

    /** Set by the preferences screen; it re-reads the timer state after a change. */
    var sharedPrefsHelper: (() -> Unit)? = null

    init {
        // This layout must contain every id that onBindViewHolder looks up, or binding throws.
        layoutResource = R.layout.preference_sleep_timer
    }

    /**
     * Example: 15 minutes is 900 s, which is under an hour, so "%2$dm" uses seconds / 60 and shows
     * "15m". 90 minutes is 5400 s, which gives 5400 / 3600 = 1 and (5400 / 60) % 60 = 30, shown as
     * "1h 30m".
     */
    fun updateDurationText() {
        val seconds = (durationMinutes * 60).toLong()

        val format =
            if (seconds < 3600L) "%2\$dm"
            else "%1\$dh %3\$02dm"

        val formatted = String.format(format, seconds / 3600, seconds / 60, (seconds / 60) % 60)
        (binding!!.listView as Button).text = formatted
    }

    fun updatePlayPauseButton() {
        // While the timer runs, the button shows pause and the duration button is disabled, so the
        // length cannot be changed from this row mid-run.
        val icon = if (isRunning) R.drawable.mytuner_vec_pause else R.drawable.mytuner_vec_play
        (binding!!.emptyText as ImageButton).setImageResource(icon)
        (binding!!.listView as Button).isEnabled = !isRunning
    }

    private class SleepTimerClickListener(private val preference: SleepTimerPreference)
        : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.sleep_timer_duration -> {
                    // The duration is picked in its own dialog.
                    preference.pickDuration()
                }
                R.id.play_pause_button -> {
                    preference.apply {
                        // Starting records the current time and stopping resets it to 0;
                        // saveStartedTimestamp persists either value so that a later attach
                        // restores isRunning.
                        isRunning = !isRunning
                        startedTimestamp = if (isRunning) System.currentTimeMillis() else 0L
                        saveStartedTimestamp()

                        if (isRunning) {
                            // The scheduler gets the length in seconds, so 15 minutes is passed as
                            // 900.
                            SleepTimerScheduler.startSleepTimer(
                                context.applicationContext,
                                durationMinutes * 60L,
                                context.getString(R.string.pref_key_sleep_timer)
                            )
                        } else {
                            SleepTimerScheduler.cancelSleepTimer(context.applicationContext)
                        }

                        updatePlayPauseButton()
                        updateStoppingAtText()
                    }
                }
            }
        }
    }

    /**
     * Shows the duration picker on the current minutes; the picked minutes are stored under the
     * sleep timer duration key and shown at once.
     */
    fun pickDuration() {
        // Does nothing when the preference's context is not a FragmentActivity.
        val activity = context as? FragmentActivity ?: return
        // The listener is tied to the activity's lifecycle, and registering again for the same key
        // replaces the earlier listener, so repeated picks do not stack handlers.
        activity.supportFragmentManager.setFragmentResultListener(SleepTimerDurationDialogFragment.FRAGMENT_RESULT_ON_DURATION_PICKED, activity) { _, result ->
            durationMinutes = result.getInt(SleepTimerDurationDialogFragment.EXTRA_VALUE)
            sharedPreferences?.edit { putInt(context.getString(R.string.pref_key_sleep_timer_duration), durationMinutes) }
            updateDurationText()
            updateStoppingAtText()
        }
        SleepTimerDurationDialogFragment().apply {
            arguments = bundleOf(SleepTimerDurationDialogFragment.EXTRA_INITIAL_VALUE to durationMinutes)
        }.show(activity.supportFragmentManager, null)
    }

    override fun onAttachedToHierarchy(preferenceManager: PreferenceManager) {
        super.onAttachedToHierarchy(preferenceManager)

        // Throws if the preference has no SharedPreferences.
        sharedPreferences!!.apply {
            durationMinutes = getInt(context.getString(R.string.pref_key_sleep_timer_duration), 15)
            startedTimestamp =
                getLong(context.getString(R.string.pref_key_sleep_timer_started_timestamp), 0L)
            // Any stored positive timestamp means the timer is taken as running.
            isRunning = startedTimestamp > 0L
        }
    }

    fun saveStartedTimestamp() {
        if (!isBinding) {
            // Stores 0 when stopped, whatever startedTimestamp holds.
            sharedPreferences?.edit {
                putLong(
                    context.getString(R.string.pref_key_sleep_timer_started_timestamp),
                    if (isRunning) startedTimestamp else 0L
                )
            }
        }
    }

    fun updateStoppingAtText() {
        // INVISIBLE keeps the label's space in the row, so the layout does not shift when the
        // timer stops.
        if (!isRunning) {
            (binding!!.progressBar as TextView).visibility = View.INVISIBLE
        } else {
            // Example: a start at 1_000_000 ms with 15 minutes gives 1_000_000 + 900_000 =
            // 1_900_000 ms, which is then formatted as a short time in the default locale and time
            // zone.
            val stoppingTimestamp =
                startedTimestamp + durationMinutes * 60L * 1_000L
            val stoppingAt = Date(stoppingTimestamp)
            val stoppingAtFormatted = DateFormat.getTimeInstance(
                DateFormat.SHORT
            ).format(stoppingAt)

            (binding!!.progressBar as TextView).apply {
                visibility = View.VISIBLE
                text = "Stopping at $stoppingAtFormatted"
            }
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val itemView = holder.itemView

        // Every required child view must exist; the id of the first missing one is reported
        var missingId = R.id.fl_play_container
        // Each lookup runs only if the previous view was found, and missingId is advanced before
        // each one, so falling through names the first absent view; with the play/pause button
        // absent, the error names play_pause_button.
        if (ViewBindings.findChildViewById<FrameLayout>(itemView, R.id.fl_play_container) != null) {
            missingId = R.id.play_pause_button
            val playPauseButton = ViewBindings.findChildViewById<ImageButton>(itemView, R.id.play_pause_button)
            if (playPauseButton != null) {
                missingId = R.id.sleep_timer_duration
                val durationButton = ViewBindings.findChildViewById<Button>(itemView, R.id.sleep_timer_duration)
                if (durationButton != null) {
                    missingId = R.id.stopping_at
                    val stoppingAtText = ViewBindings.findChildViewById<TextView>(itemView, R.id.stopping_at)
                    if (stoppingAtText != null) {
                        missingId = android.R.id.title
                        // The title view is only checked for and is not kept in the binding.
                        if (ViewBindings.findChildViewById<TextView>(itemView, android.R.id.title) != null) {
                            // From here on, the code reads the duration Button through listView,
                            // the play/pause ImageButton through emptyText and the stopping-at
                            // TextView through progressBar.
                            binding = HomeTabItemBinding(
                                itemView as ConstraintLayout,
                                playPauseButton,
                                durationButton,
                                stoppingAtText,
                                2
                            )

                            // Flags the refresh below so that saveStartedTimestamp stays silent
                            // while the views are redrawn.
                            isBinding = true
                            updateDurationText()
                            updatePlayPauseButton()
                            updateStoppingAtText()
                            (binding!!.listView as Button).setOnClickListener(SleepTimerClickListener(this))
                            (binding!!.emptyText as ImageButton).setOnClickListener(SleepTimerClickListener(this))
                            isBinding = false
                            // Returning here skips the missing-view error below.
                            return
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        // The message carries the full resource name of the missing id.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object
}
