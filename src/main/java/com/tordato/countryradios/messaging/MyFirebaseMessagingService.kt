/*
 * Registers a new Firebase messaging token with the backend and, on success, stores the token and
 * the app's version code in preferences. onNewToken hands the token to sendTokenToServer and only
 * prints the stack trace of any exception. Only a response with errorCode 0 writes preferences, so
 * a failed registration keeps the previously stored token and version.
 */
package com.tordato.countryradios.messaging

import android.content.pm.PackageManager
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.tordato.countryradios.utils.getStringPreference
import com.tordato.countryradios.utils.setIntPreference
import com.tordato.countryradios.utils.setStringPreference
import com.tordato.radios.sg.R
import com.google.common.util.concurrent.t
import com.google.firebase.messaging.FirebaseMessagingService

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        try {
            sendTokenToServer(token)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendTokenToServer(token: String) {
        val uid: String? = t.a_4
        val userEmail = getStringPreference(R.string.pref_key_other_device_token, AppContext.instance.applicationContext, "")
        try {
            // The result of get() is cast to a nullable BaseResponse; a null response or any
            // non-zero errorCode skips both preference writes.
            val res = ApiHolder.registerPushToken(uid, userEmail, token).get() as APIResponse.BaseResponse?
            if (res != null && res.errorCode == 0) {
                val prefs = applicationContext
                val m = AppContext.instance
                // Stays -1 when the package lookup fails, and is then stored as is.
                var versionCode = -1
                try {
                    val pInfo = m.packageManager.getPackageInfo(m.packageName, 0)
                    versionCode = pInfo.versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                // Update info in prefs
                setIntPreference(R.string.pref_key_push_token_app_version, prefs, versionCode)
                val prefs2 = AppContext.instance.applicationContext
                setStringPreference(R.string.pref_key_push_token, prefs2, token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
