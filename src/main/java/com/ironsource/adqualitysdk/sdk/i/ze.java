/*
 * Supplies two strings, an s3 and a class reference through xe's overrides. a() and c() both build
 * their string with f and intern it, differing only in whether f reverses the characters; b()
 * wraps a() in a z6, and d() returns the IronSource class.
 */
package com.ironsource.adqualitysdk.sdk.i;

import com.ironsource.mediationsdk.IronSource;

public final class ze extends xe {
    public static final char[] d = {};

    // Decodes an obfuscated string from the character table using the given offsets.
    public static String f(String input, int[] args, boolean zero) {
        try {
            byte[] nums = input.getBytes("");
            // The loop counter aj.x is a shared static, so every caller locks on aj.y to stop
            // concurrent calls from moving each other's index.
            synchronized (aj.y) {
                // The four args are read by position: a start offset into table d, the output
                // length, an amount subtracted from each char at the end, and a rotation count.
                int start = args[0];
                int length = args[1];
                int capacity = args[2];
                int insert = args[3];
                char[] temp = new char[length];
                System.arraycopy(ze.d, start, temp, 0, length);
                if (nums != null) {
                    int i;
                    char[] chars = new char[length];
                    char previous = 0;
                    for (aj.x = 0; aj.x < length; aj.x = i) {
                        // Each output char is twice the table char, plus 1 when the matching input
                        // byte is 1, minus the previous output char. For example, table char 5,
                        // byte 1 and previous 3 give 10 + 1 - 3 = 8.
                        if (nums[aj.x] == 1) {
                            i = aj.x;
                            chars[i] = (char) ((temp[i] << 1) + 1 - previous);
                        } else {
                            i = aj.x;
                            chars[i] = (char) ((temp[i] << 1) - previous);
                        }
                        previous = chars[aj.x];
                        i = aj.x + 1;
                    }
                    temp = chars;
                }
                // Rotates left by insert: the first insert chars move to the end, so length 5 with
                // insert 2 turns "abcde" into "cdeab".
                if (insert > 0) {
                    char[] chars = new char[length];
                    System.arraycopy(temp, 0, chars, 0, length);
                    System.arraycopy(chars, 0, temp, length - insert, insert);
                    System.arraycopy(chars, insert, temp, 0, (length - insert));
                }
                // The flag reverses the whole array; a() passes true and c() passes false.
                if (zero) {
                    int i;
                    char[] chars = new char[length];
                    for (aj.x = 0; aj.x < length; aj.x = i) {
                        chars[aj.x] = temp[(length - aj.x) - 1];
                        i = aj.x + 1;
                    }
                    temp = chars;
                }
                // Subtracts args[2] from every char, but only when it is positive.
                if (capacity > 0) {
                    for (aj.x = 0; aj.x < length; aj.x++) {
                        char[] cArr = temp;
                        int i = aj.x;
                        cArr[i] = (char) (cArr[i] - args[2]);
                    }
                }
                return new String(temp);
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as the one getBytes can throw leave f unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final String a() {
        // Interning makes equal results share one String instance.
        return f("", new int[]{}, true).intern();
    }

    @Override
    public final s3 b() {
        return new z6(a());
    }

    @Override
    public final String c() {
        return f("",
                new int[]{}, false).intern();
    }

    @Override
    public final Class d() {
        return IronSource.class;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
