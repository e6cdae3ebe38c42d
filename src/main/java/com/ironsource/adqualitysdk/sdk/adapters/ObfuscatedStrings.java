/*
 * Supplies the StringTableBase description of one SDK entry: a name and an alias produced by
 * decode, the FairBid class it targets, and a FairBidAdapter built from the name. decode reads the
 * input bytes from last to first, maps each to the TABLE entry at i plus the byte, and shifts it
 * down by 195. While doing so it holds DecodeState.lock, because it uses the shared DecodeState
 * index and length. The static position and index counters change on every call, always modulo
 * 128.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.fyber.FairBid;

public final class ObfuscatedStrings extends StringTableBase {
    public static int position;
    public static int index = 1;
    public static final char[] TABLE = {};

    /**
     * Precondition: i plus every byte value must fall inside TABLE, or
     * ArrayIndexOutOfBoundsException propagates through rethrow. Output position 0 is built from
     * the last byte of the input.
     */
    public static String decode(int i, String str) {
        try {
            byte[] bytes = str.getBytes("");
            // DecodeState.length and DecodeState.index are static fields, so the lock keeps two
            // threads from interleaving the loop counter.
            synchronized (DecodeState.lock) {
                char[] cArr = TABLE;
                DecodeState.length = bytes.length;
                char[] cArr2 = new char[DecodeState.length];
                DecodeState.index = 0;
                while (DecodeState.index < DecodeState.length) {
                    cArr2[DecodeState.index] = (char) (cArr[i + bytes[(DecodeState.length - 1) - DecodeState.index]] - 195);
                    DecodeState.index++;
                }
                return new String(cArr2);
            }
        } catch (Throwable e) {
            // Any Throwable, checked or unchecked, leaves unchanged and unwrapped through rethrow.
            throw rethrow(e);
        }
    }

    @Override // com.ironsource.adqualitysdk.sdk.adapters.StringTableBase
    public final String getName() {
        int i = index + 49;
        position = i % 128;
        String intern = decode(i % 2 != 0 ? KeyEvent.getDeadChar(1, 1) * 60 : 127 - KeyEvent.getDeadChar(0, 0), "").intern();
        index = (position + 101) % 128;
        return intern;
    }

    @Override // com.ironsource.adqualitysdk.sdk.adapters.StringTableBase
    public final SdkAdapter createAdapter() {
        FairBidAdapter adapter = new FairBidAdapter(getName());
        int i = position + 71;
        index = i % 128;
        if (i % 2 == 0) {
            int unused = 24 / 0;
        }
        return adapter;
    }

    @Override // com.ironsource.adqualitysdk.sdk.adapters.StringTableBase
    public final String getAlias() {
        int i = index + 97;
        position = i % 128;
        return (i % 2 != 0
                ? decode(21723 % TextUtils.lastIndexOf("", '2'), "")
                : decode(TextUtils.lastIndexOf("", '0') + 128, ""))
                .intern();
    }

    @Override // com.ironsource.adqualitysdk.sdk.adapters.StringTableBase
    public final Class getSdkClass() {
        int i = position = (index + 55) % 128;
        Class<FairBid> sdkClass = FairBid.class;
        int i1 = i + 83;
        index = i1 % 128;
        if (i1 % 2 == 0) {
            int unused = 27 / 0;
        }
        return sdkClass;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
