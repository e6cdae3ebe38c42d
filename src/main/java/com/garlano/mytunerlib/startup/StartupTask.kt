/*
 * A zero-argument lambda that runs one startup step chosen by selector. The step is a
 * LocationUtils permission check, the File of a named ads DataStore, a Play services availability
 * test, or initialising SdkCore and launching its tasks. Any selector outside 0 to 17 opens
 * private shared preferences.
 */
package com.garlano.mytunerlib.startup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.datastore.dataStoreFile
import com.garlano.ituner.LocationUtils
import com.google.android.gms.common.GoogleApiAvailability
import com.cyleren.SdkCommand
import com.cyleren.SdkCore
import com.cyleren.sdk.api.SdkApi
import com.cyleren.sdk.data.task.ExecutingJobService
import com.cyleren.sdk.data.task.TaskSdkService
import java.util.Objects
import kotlin.jvm.internal.Lambda

class StartupTask(
    val context: Context,
    val selector: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = when (selector) {
        // Selectors 0 and 12 check the same permission, and 10, 13 and 15 check the same one too.
        0 -> LocationUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
        // dataStoreFile only resolves a File under the app's datastore directory and opens no
        // store. Selectors 1 to 9 differ only in the name.
        1 -> context.dataStoreFile("google_mobile_ads_flags.pb")
        2 -> context.dataStoreFile("google_mobile_ads_app_settings.pb")
        3 -> context.dataStoreFile("google_mobile_ads_sdk_core.pb")
        4 -> context.dataStoreFile("google_mobile_ads_shared_settings.pb")
        5 -> context.dataStoreFile("google_mobile_ads_anr_logs.pb")
        6 -> context.dataStoreFile("google_mobile_ads_native_ad_settings.pb")
        7 -> context.dataStoreFile("google_mobile_ads_ad_cache_manifest.pb")
        8 -> context.dataStoreFile("google_mobile_ads_inspector_settings.pb")
        9 -> context.dataStoreFile("google_mobile_ads_csrb_data.pb")
        10 -> LocationUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        11 -> LocationUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
        12 -> LocationUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
        13 -> LocationUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        // 0 is ConnectionResult.SUCCESS, so this is true only when Play services is usable.
        // Selector 17 repeats this check.
        14 -> GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
        15 -> LocationUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        16 -> Unit.apply {
            Objects.toString(context)
            // Nothing starts unless the SDK is enabled for this context, and the branch returns
            // Unit either way.
            if (SdkApi.isEnabled(context)) {
                val sdk = SdkCore.instance
                val bundle = Bundle()
                SdkCommand.INITIALISE_TASKS.putInto(bundle)
                sdk.init(context.applicationContext)
                // When SdkApi.enabled is set, the INITIALISE_TASKS bundle goes to a scheduled
                // execution job. Otherwise it is passed as extras to TaskSdkService, which is
                // started directly.
                if (SdkApi.enabled) {
                    ExecutingJobService.yY
                    io.reactivex.exceptions.a.scheduleExecutionJob(
                        context,
                        bundle
                    )
                } else {
                    TaskSdkService.VM
                    val intent = Intent(context, TaskSdkService::class.java)
                    intent.putExtras(bundle)
                    context.startService(intent)
                }
            }
        }
        17 -> GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
        else -> context.getSharedPreferences("de-prefs-filename", Context.MODE_PRIVATE)
    }
}
