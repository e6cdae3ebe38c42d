/*
 * Holds the description of one ad in public fields that are read through getters. Each getter also
 * advances the static primaryState and secondaryState counters, which every instance shares. The
 * static decode method maps each byte of a string through a char table in reverse order. It holds
 * SingletonProvider.lock while doing so, because its loop position and length live in shared
 * static fields.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

public final class AdQualityAdInfo2 {
    public static int primaryState;
    public static int secondaryState = 1;
    public static final char[] decodeTable = {};
    public String name;
    public ISAdQualityAdType adType;
    public JSONObject extras;
    public List items;
    public String description;
    public String label;

    /**
     * Encodes str as ISO-8859-1, one byte per char, then fills the output from the end of the byte
     * array backwards, so output index 0 comes from the last byte. Java bytes are signed, so chars
     * above 0x7F give negative offsets before i is added.
     */
    public static String decode(int i, String str) {
        try {
            byte[] bytes = str.getBytes("ISO-8859-1");
            synchronized (SingletonProvider.lock) {
                char[] table = decodeTable;
                SingletonProvider.length = bytes.length;
                char[] output = new char[SingletonProvider.length];
                SingletonProvider.position = 0;
                while (SingletonProvider.position < SingletonProvider.length) {
                    output[SingletonProvider.position] = (char) (table[bytes[(SingletonProvider.length - 1) - SingletonProvider.position] + i] - 256);
                    SingletonProvider.position++;
                }
                return new String(output);
            }
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    public final ISAdQualityAdType getAdType() {
        // Sets secondaryState, then derives primaryState from that new value. With primaryState 0,
        // secondaryState becomes 61 and primaryState becomes (61 + 73) % 128 = 6.
        int i = secondaryState = (primaryState + 61) % 128;
        ISAdQualityAdType type = this.adType;
        int i2 = i + 73;
        primaryState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return type;
    }

    public final String getName() {
        int i = primaryState + 35;
        int i2 = i % 128;
        secondaryState = i2;
        if (i % 2 == 0) {
            throw null;
        }
        String str = this.name;
        i2 += 35;
        primaryState = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 73 / 0;
        }
        return str;
    }

    public final List getItems() {
        int i = secondaryState = (primaryState + 105) % 128;
        List list = this.items;
        int i2 = i + 79;
        primaryState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return list;
    }

    public final JSONObject getExtras() {
        JSONObject jSONObject = this.extras;
        int i = primaryState + 117;
        int i2 = i % 128;
        secondaryState = i2;
        if (i % 2 == 0) {
            int i3 = 49 / 0;
        }
        i2 += 43;
        primaryState = i2 % 128;
        return jSONObject;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
