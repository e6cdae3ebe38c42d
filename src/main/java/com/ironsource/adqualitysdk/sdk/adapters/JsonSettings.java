/*
 * Builds a per-instance session identifier and reads values from the JSONObject returned by g(),
 * using lookup keys that decode rebuilds from ENCODED_CHARS on every call. All decoding runs under
 * ArgumentUtils.decodeLock and shares ArgumentUtils.decodeIndex, so decodes are serialized across
 * threads. getStringSetting reads a top-level string and falls back to sessionId, getNestedString
 * reads a field of a named child object, and hasSetting reports whether a key is present. Each
 * method also steps the static phaseCounter and phaseIndex modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.UUID;

import org.json.JSONObject;

public final class JsonSettings extends com.bumptech.glide.load.model.stream.b {

    /**
     * Shared with phaseIndex across all instances; every write takes a value modulo 128, so after
     * the first write it stays in 0 to 127.
     */
    public static int phaseCounter = 1;

    public static int phaseIndex = 0;

    public static final char[] ENCODED_CHARS = {'c', '\u80eb', '\u0166', '\u81e2', '\u0275', '\u82f7', '\u036c', '\u83f3', '\u0452',
            '\u84d7', 's', '\ua9b2', '\ud024', '\u50a3', '\ud128', '\u3e25', '\ubead', '\u3f20', '\ubfa4', '\u3c33',
            '\ubcb1', '\u3d2a', '\ubdb5', '\u3a14', '\ubab4', '\u3b0b', '\ubb98', '\u3805', '\ub89b', '\u3911',
            '\ub994'};

    /**
     * Fixed in the constructor: a decoded prefix followed by a random UUID string with a decoded
     * separator removed.
     */
    public final String sessionId;

    public JsonSettings(ProviderContext providerContext) {
        super(0);
        final char prefixKey = (char) (-16777216 - Color.rgb(0, 0, 0));
        final int prefixOffset = -1 - TextUtils.lastIndexOf("", '0', 0);
        final long uptimeMillis = SystemClock.uptimeMillis();
        decode(prefixOffset, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 9, prefixKey).intern();
        final StringBuilder sb = new StringBuilder();
        final char tagKey = (char) (Process.myTid() >> 22);
        final int i = 9 - ImageFormat.getBitsPerPixel(0);
        final float maxVolume = AudioTrack.getMaxVolume();
        // The prefix length is the sign of AudioTrack.getMaxVolume(), so it is one character when
        // the volume is positive and empty when it is zero.
        StringBuilder append = sb.append(decode(i, maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1, tagKey).intern());
        final String uuid = UUID.randomUUID().toString();
        final float complexToFloat = TypedValue.complexToFloat(0);
        final char separatorKey = (char) (43423 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
        final String intern = decode((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 11, 1 - View.MeasureSpec.getSize(0), separatorKey).intern();
        // String.replace removes every non-overlapping occurrence of the separator from the UUID
        // before it is appended, so each instance gets a new random tail.
        sessionId = append.append(uuid.replace(intern, "")).toString();
        this.b_3 = providerContext;
    }

    // XORs a slice of ENCODED_CHARS with a position-dependent mask and the given key
    public static String decode(int offset, int length, char key) {
        // decodeIndex is a static field used as the loop counter, so without this lock two
        // concurrent decodes would overwrite each other's position.
        synchronized (ArgumentUtils.decodeLock) {
            // offset plus length must not exceed the table's 31 entries, or indexing throws; a
            // length of 0 returns an empty string, and a negative length throws
            // NegativeArraySizeException.
            char[] result = new char[length];
            ArgumentUtils.decodeIndex = 0;
            while (true) {
                int index = ArgumentUtils.decodeIndex;
                if (index >= length) {
                    return new String(result);
                }
                // The product is a long narrowed to char, so only its low 16 bits affect the mask;
                // at index 0 the product is zero, so the first character is ENCODED_CHARS[offset]
                // ^ key.
                result[index] = (char) (ENCODED_CHARS[offset + index] ^ index * -5238656317957373820L ^ key);
                index++;
                ArgumentUtils.decodeIndex = index;
            }
        }
    }

    public final String getStringSetting() {
        int i = 109 + phaseCounter;
        phaseIndex = i % 128;
        JSONObject settings = g();
        final char key = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 53326);
        final float complexToFloat = TypedValue.complexToFloat(0);
        final String intern = decode(12 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), 3 - ExpandableListView.getPackedPositionGroup(0L), key).intern();
        // optString returns sessionId when the decoded key is missing, so callers get the session
        // identifier rather than an empty string in that case.
        final String string = settings.optString(intern, sessionId);
        int nextStep = phaseCounter + 1;
        phaseIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            int ignored = 39 / 0;
        }
        return string;
    }

    public final String getNestedString(final String s) {
        int i = phaseCounter + 95;
        phaseIndex = i % 128;
        JSONObject optJSONObject;
        // The parity of the updated phaseIndex chooses between two sets of decode parameters for
        // the outer key.
        if (i % 2 != 0) {
            optJSONObject = g().optJSONObject(decode(Process.myTid() >>> 67, 27 << Drawable.resolveOpacity(0, 1), (char) (-1 % TextUtils.lastIndexOf("", 'L', 0))).intern());
            // Using an empty object in place of a missing one lets the child lookup below run
            // without a null check.
            if (optJSONObject == null) {
                optJSONObject = new JSONObject();
            }
        } else {
            optJSONObject = g().optJSONObject(decode(Process.myTid() >> 22, 10 - Drawable.resolveOpacity(0, 0), (char) (-1 - TextUtils.lastIndexOf("", '0', 0))).intern());
            if (optJSONObject == null) {
                optJSONObject = new JSONObject();
            }
        }
        final int lookupStep = phaseIndex + 71;
        phaseCounter = lookupStep % 128;
        if (lookupStep % 2 == 0) {
            throw null;
        }
        // The child object is named by the caller's string s; a missing child or a non-object
        // value gives null.
        final JSONObject optJSONObject2 = optJSONObject.optJSONObject(s);
        if (optJSONObject2 != null) {
            int foundStep = 7 + phaseCounter;
            phaseIndex = foundStep % 128;
            char key = (char) (15942 - View.MeasureSpec.getSize(0));
            final String intern = decode(15 - Drawable.resolveOpacity(0, 0), 16 - (ViewConfiguration.getWindowTouchSlop() >> 8), key).intern();
            // With no default, optString returns an empty string when the field is absent, so
            // callers can tell "no child object" (null) from "child without field" ("").
            return optJSONObject2.optString(intern);
        }
        // This path is reached only when s names no JSON object in the outer object.
        int missingStep = phaseIndex + 75;
        phaseCounter = missingStep % 128;
        if (missingStep % 2 == 0) {
            int ignored = 56 / 0;
        }
        return null;
    }

    public final boolean hasSetting() {
        int i = 49 + phaseIndex;
        phaseCounter = i % 128;
        int parity = i % 2;
        String intern;
        final JSONObject settings = g();
        // The parity of 49 + phaseIndex chooses between two decode parameter sets for the key; for
        // example, a phaseIndex of 1 gives 50, which takes the first branch.
        if (parity == 0) {
            final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            final char key = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1);
            final String decoded = decode(ViewConfiguration.getDoubleTapTimeout() + 57, 56 / View.MeasureSpec.getSize(1), key);
            intern = decoded.intern();
        } else {
            final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char key = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            final String decoded = decode(ViewConfiguration.getDoubleTapTimeout() >> 16, View.MeasureSpec.getSize(0) + 10, key);
            intern = decoded.intern();
        }
        // has() is true even when the key maps to JSON null, so presence here does not guarantee a
        // usable value.
        final boolean has = settings.has(intern);
        int nextStep = 91 + phaseIndex;
        phaseCounter = nextStep % 128;
        return has;
    }

}
