/*
 * Walks the user through the permissions an alarm needs, one at a time, from a dialog with a
 * single call-to-action button. Each tap runs requestNecessaryPermissions, which handles only the
 * first missing item: a runtime notification request, or a system settings screen for exact alarms
 * or full-screen intents. A granted runtime result re-enters that method, and a denial opens the
 * app's details settings. Returning from any screen triggers onResume, which rechecks everything;
 * once all is granted it broadcasts the success event and dismisses the dialog.
 */
package com.tordato.countryradios.screens.permissions

import android.Manifest
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.garlano.ituner.utils.AlarmNotifications
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.databinding.RootSwitchBinding
import com.tordato.radios.sg.R

class RequestAlarmPermissionsFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated dereferences it with !!, so
     * it relies on onCreateView having succeeded first.
     */
    private var binding: RootSwitchBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, or the frameless
        // theme would not apply.
        setStyle(STYLE_NO_FRAME, R.style.SettingsDayNightDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature must be requested before content is set on the window, and the freshly
        // built dialog has none yet.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.dialog_request_alarm_permissions, container, false)
        // id follows whichever view is being checked, so the exception names the first one
        // missing; for example, alarm_cta present but description absent leaves id at description.
        var id = R.id.alarm_cta
        val alarmCta = ViewBindings.findChildViewById<Button>(view, R.id.alarm_cta)
        if (alarmCta != null) {
            id = R.id.description
            if (ViewBindings.findChildViewById<TextView>(view, R.id.description) != null) {
                id = R.id.screen_title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.screen_title) != null) {
                    // Casting assumes the inflated layout's root is a ConstraintLayout.
                    val root = view as ConstraintLayout
                    binding = RootSwitchBinding(root, alarmCta, 2)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Dropping the binding keeps it from outliving the destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.extraView as Button).setOnClickListener {
            requestNecessaryPermissions()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only the notification permission is looked for, by name; the request code is not
            // examined.
            val indexOfPostNotifications = permissions.indexOf(Manifest.permission.POST_NOTIFICATIONS)
            if (indexOfPostNotifications != -1) {
                if (grantResults[indexOfPostNotifications] == PackageManager.PERMISSION_GRANTED) {
                    // Granted: the checks run again at once, so the next missing item is requested
                    // without another tap.
                    requestNecessaryPermissions()
                } else {
                    // Denied: opens this app's details settings page, where notifications can be
                    // enabled by hand.
                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // Close as soon as every permission the alarm needs is granted

        val hasNotificationPermission = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // Notifications are checked on every version here, while the request flow only asks on
        // Android 13 and up. Exact alarm counts as granted below Android 12 and full-screen intent
        // below Android 14; for example, on Android 13 with notifications on and exact alarms
        // allowed, the full-screen check is skipped and the dialog closes.
        val hasAllPermissions = hasNotificationPermission && run {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val hasExactAlarm = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()
            hasExactAlarm && (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || run {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.canUseFullScreenIntent()
            })
        }
        if (hasAllPermissions) {
            BroadcastHelper.send(requireContext(), "com.garlano.ui.events.ALARM_PERMISSIONS_SUCCESS")
            dismiss()
        }
    }

    fun requestNecessaryPermissions() {
        val activity = requireActivity()
        // 1. Notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            // Returns at once; the next step continues from onRequestPermissionsResult after the
            // user answers.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 291)
            return
        }

        // 2. Exact alarm
        if (!AlarmNotifications.hasExactAlarmPermission(activity)) {
            // The exact-alarm settings action exists only from Android 12, so below that nothing
            // is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, "package:com.tordato.radios.sg".toUri())
                activity.startActivity(intent)
            }
            return
        }

        // 3. Full screen intent
        if (!AlarmNotifications.hasFullScreenIntentPermission(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // The full-screen intent settings action exists only from Android 14.
                val intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, "package:com.tordato.radios.sg".toUri())
                activity.startActivity(intent)
            }
            return
        }

        // Reached only when all three checks pass, for example on a tap after everything was
        // already granted elsewhere.
        BroadcastHelper.send(requireContext(), "com.garlano.ui.events.ALARM_PERMISSIONS_SUCCESS")
        dismiss()
    }
}
