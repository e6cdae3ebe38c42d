/*
 * Returns the Android major version number of the running device. It first tries to parse
 * Build.VERSION.RELEASE, and only when that yields nothing does it map Build.VERSION.SDK_INT
 * through a fixed table. When v.n(application) is true, it may also show a toast asking for the
 * table to be extended.
 */
package com.garlano.coreprovider.utils;

import android.app.Application;
import android.os.Build;
import android.widget.Toast;

import com.facebook.appevents.iap.v;

import kotlin.collections.w;
import kotlin.text.p_2;

import timber.log.e;

public abstract class AndroidVersion {

    public static int getAndroidMajorVersion(Application application) {
        if (v.n(application)) {
            int sdkInt = Build.VERSION.SDK_INT;
            // Warns when running on an API level newer than the mapping below knows
            if (sdkInt >= 31 && (application.getApplicationInfo().compileSdkVersion > 36 || sdkInt > 36)) {
                e.a.getClass();
                Toast.makeText(application, "Please update your getAndroidMajorVersion() method (new API level detected)", 0).show();
            }
        }
        String str = Build.VERSION.RELEASE;
        // The result of w.r0 over p_2.E0 applied to the release with "." is parsed by
        // kotlin.text.w.Z; a null at either step falls through to the SDK table.
        if (str != null && str.length() != 0) {
            String major = (String) w.r0(p_2.E0(str, new String[]{"."}, 0, 6));
            if (major != null) {
                Number number = kotlin.text.w.Z(10, major);
                if (number != null) {
                    return number.intValue();
                }
            }
        }
        int i = Build.VERSION.SDK_INT;
        // Example: SDK 32 returns 12 and SDK 27 returns 8; levels below 1 match no branch and come
        // back unchanged from the last line.
        if (i == 36) {
            return 16;
        }
        if (i == 35) {
            return 15;
        }
        if (i == 34) {
            return 14;
        }
        if (i == 33) {
            return 13;
        }
        if (i == 31 || i == 32) {
            return 12;
        }
        if (i == 30) {
            return 11;
        }
        if (i == 29) {
            return 10;
        }
        if (i == 28) {
            return 9;
        }
        if (i == 26 || i == 27) {
            return 8;
        }
        if (i == 24 || i == 25) {
            return 7;
        }
        if (i == 23) {
            return 6;
        }
        if (i == 21 || i == 22) {
            return 5;
        }
        if (i >= 14 && i < 21) {
            return 4;
        }
        if (i >= 11 && i < 14) {
            return 3;
        }
        if (i >= 5 && i < 11) {
            return 2;
        }
        if (i >= 1 && i < 5) {
            return 1;
        }
        // Newer levels than the table knows follow its last step, one major version per level.
        if (i > 36) {
            return i - 20;
        }
        return i;
    }
}
