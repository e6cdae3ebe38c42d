/*
 * Runs when the support dialog's positive button is clicked and opens an email composer. The
 * subject is the app name plus " Help". The body lists the app name, version, device manufacturer
 * and model, and Android release. A SENDTO mailto selector narrows the chooser to apps that handle
 * mailto links.
 */
package com.garlano.ituner.preference;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.garlano.ituner.AppContext;
import com.tordato.radios.sg.R;

import java.util.Locale;

public final class SupportEmailClickListener implements DialogInterface.OnClickListener {
    /**
     * The dialog fragment supplies string resources and starts the chooser activity, so it must
     * still be attached when the click arrives.
     */
    public final SupportDialogPreference dialog;

    public SupportEmailClickListener(SupportDialogPreference supportDialogPreference) {
        this.dialog = supportDialogPreference;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        String appName = this.dialog.getString(R.string.app_name);
        String subject = this.dialog.getString(R.string.app_name) + " Help";
        Locale locale = Locale.US;
        AppContext.Companion.getClass();
        AppContext appContext = AppContext.instance;
        String versionName = appContext.getVersionName();
        String device = Build.MANUFACTURER + " " + Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        // The body ends with two newlines, which leaves a blank line after the details for the
        // user's own message.
        String body = "Application: " + appName + "\nVersion: " + versionName + "\nDevice: " + device
                + "\nAndroid version: " + androidVersion + "\n\n";
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@radio-app.example"});
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", body);
        Intent selector = new Intent("android.intent.action.SENDTO");
        selector.setData(Uri.parse("mailto:"));
        // The SEND intent carries the recipient, subject and body extras. The selector only
        // affects which apps can resolve it.
        intent.setSelector(selector);
        // The chooser is titled with the same subject string.
        this.dialog.startActivity(Intent.createChooser(intent, subject));
    }
}
