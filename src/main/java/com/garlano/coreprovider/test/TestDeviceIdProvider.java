/*
 * Computes a list holding the MD5 of the device's Android ID as 32 upper-case hex digits. It
 * returns an empty list when there is no content resolver, no ID, or no digest after the retries.
 */
package com.garlano.coreprovider.test;

import android.app.Application;
import android.content.ContentResolver;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.Charsets;

public final class TestDeviceIdProvider {

    public static List hashedDeviceIds;

    public static final TestDeviceIdProvider INSTANCE = new TestDeviceIdProvider();

    // Returns the upper-case MD5 of the device's Android ID, or an empty list when unavailable
    public static List getHashedDeviceIds(Application application) {
        ContentResolver contentResolver = application.getContentResolver();
        String hash = null;
        if (contentResolver != null) {
            String string = Settings.Secure.getString(contentResolver, "android_id");
            if (string != null) {
                int i = 0;
                while (true) {
                    // MessageDigest.getInstance is tried up to three times on
                    // NoSuchAlgorithmException; after the third failure a stack trace is printed
                    // and hash stays null.
                    if (i >= 3) {
                        new RuntimeException("Unable to calculate MD5").printStackTrace();
                        break;
                    }
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        messageDigest.update(string.getBytes(Charsets.UTF_8));
                        // Signum 1 makes the BigInteger non-negative, and %032X zero-pads it to 32
                        // digits, so a digest whose leading bytes are zero still yields a
                        // full-length string, e.g. value 0xAB prints as thirty zeros followed by
                        // AB.
                        hash = String.format("%032X", Arrays.copyOf(new Object[]{new BigInteger(1, messageDigest.digest())}, 1));
                        break;
                    } catch (NoSuchAlgorithmException unused) {
                        i++;
                    } catch (ArithmeticException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
        return hash == null ? EmptyList.INSTANCE : Collections.singletonList(hash);
    }
}
