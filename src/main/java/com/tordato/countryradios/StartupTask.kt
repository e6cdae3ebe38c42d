/*
 * Runs one of three startup jobs chosen by taskId and returns its result, so the same class serves
 * both as a lazy initializer and as a plain callback. Kind 0 builds the Facebook analytics object
 * from the app id and client token resources and returns it. Kind 1 handles alarm scheduling, and
 * any other id initialises SdkApi according to a remotely read flag. Every kind except 0 returns
 * Unit.
 */
package com.tordato.countryradios

import androidx.preference.PreferenceManager
import com.garlano.ituner.utils.AlarmScheduleHelper
import com.garlano.ituner.utils.AlarmNotifications
import com.tordato.countryradios.analytics.facebook.FacebookAnalytics
import com.tordato.external.signal.SdkConsentGate
import com.tordato.radios.sg.R
import com.cyleren.sdk.api.SdkApi

/**
 * The return type is Any because kind 0 yields a FacebookAnalytics while the other kinds yield
 * Unit.
 */
class StartupTask(
    private val application: CountryRadiosApplication,
    private val taskId: Int,
) :
    Function0<Any> {
    override fun invoke(): Any {
        return if (taskId != 0) {
            if (taskId != 1) {
                // The SDK branch runs only when the key literal is not blank.
                if (!"rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()) {
                    val remoteInitFlag = SdkConsentGate.readRemoteInitFlag()
                    // A null flag leaves the SDK untouched. True initialises it when
                    // SdkApi.enabled is set, and false passes a false consent to SdkConsentGate
                    // instead.
                    if (remoteInitFlag != null) {
                        when (remoteInitFlag) {
                            true -> {
                                // Failures during initialisation are printed and swallowed, so
                                // startup continues.
                                try {
                                    if (SdkApi.enabled) {
                                        SdkApi.initialise(
                                            application,
                                            "rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA=="
                                        )
                                    }
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }

                            false -> {
                                SdkConsentGate.applyConsent(application, false)
                            }
                        }
                    }
                }
                Unit
            } else {
                val prefManager = PreferenceManager.getDefaultSharedPreferences(application)
                val fAlarm = prefManager.getBoolean(application.getString(R.string.pref_key_alarm), false)
                // With the alarm preference off, scheduleAlarmsForDays is called for days "1" to
                // "7" with 0, 0 and false. With it on, a notification asks for the exact alarm
                // permission only when that permission is missing.
                if (!fAlarm) {
                    AlarmScheduleHelper.scheduleAlarmsForDays(application, setOf("1", "2", "3", "4", "5", "6", "7"), 0, 0, false)
                } else {
                    if (!AlarmNotifications.hasExactAlarmPermission(application)) {
                        AlarmNotifications.showExactAlarmPermissionNotification(application)
                    }
                }
                Unit
            }
        } else {
            FacebookAnalytics(application, application.getString(R.string.facebook_app_id), application.getString(R.string.facebook_client_token))
        }
    }
}
