/*
 * Holds three string parts and a count, and its toString renders them interleaved with four short
 * strings that the static decode produces from DATA. decode XORs each DATA entry, starting at
 * offset, with the key and with its position times a fixed long, keeping the low 16 bits as a
 * char. toString computes offsets, lengths and keys from Android framework calls made on zero or
 * empty inputs.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class StringDecoder {
    public static final char[] DATA = {};
    public final String prefix;
    public final String infix;
    public final String suffix;
    public final int count;

    public StringDecoder(String prefix, String infix, String suffix, int count) {
        this.prefix = prefix;
        this.infix = infix;
        this.suffix = suffix;
        this.count = count;
    }

    /**
     * Precondition: offset + len must not exceed DATA.length. The loop index lives in
     * CommonUtils.decodeIndex, a shared static, so the whole loop runs under
     * CommonUtils.decodeLock.
     */
    public static String decode(int offset, int len, char key) {
        synchronized (CommonUtils.decodeLock) {
            char[] result = new char[len];
            CommonUtils.decodeIndex = 0;
            while (CommonUtils.decodeIndex < len) {
                // The position product is a long and may overflow, but only the low 16 bits
                // survive the cast to char.
                result[CommonUtils.decodeIndex] = (char) (CommonUtils.decodeIndex * -6891888363436759933L ^ (long) DATA[offset + CommonUtils.decodeIndex] ^ (long) key);
                CommonUtils.decodeIndex++;
            }
            return new String(result);
        }
    }

    @Override
    public final String toString() {
        // Appends in a fixed order: prefix, decoded piece, infix, decoded piece, suffix, decoded
        // piece, count, decoded piece. The count is written as its decimal text.
        StringBuilder sb = new StringBuilder().append(this.prefix);
        char keyA = (char) View.MeasureSpec.getSize(0);
        int a = TextUtils.indexOf("", "", 0);
        long durationA = ViewConfiguration.getZoomControlsTimeout();
        StringBuilder append = sb.append(decode(a, durationA < 0L ? -1 : (durationA == 0L ? 0 : 1), keyA).intern()).append(this.infix);
        long durationB = ViewConfiguration.getGlobalActionKeyTimeout();
        char keyB = (char) (20123 - (durationB < 0L ? -1 : durationB == 0L ? 0 : 1));
        StringBuilder append2 = append.append(decode(1 - View.resolveSizeAndState(0, 0, 0), (ViewConfiguration.getWindowTouchSlop() >> 8) + 1, keyB).intern()).append(this.suffix);
        char keyC = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
        long durationC = ExpandableListView.getPackedPositionForChild(0, 0);
        StringBuilder append3 = append2.append(decode(1 - (durationC < 0L ? -1 : durationC == 0L ? 0 : 1), ExpandableListView.getPackedPositionGroup(0L) + 1, keyC).intern()).append(this.count);
        char keyD = (char) (46533 - ExpandableListView.getPackedPositionType(0L));
        return append3.append(decode(3 - Color.red(0), 1 - View.getDefaultSize(0, 0), keyD).intern()).toString();
    }
}
