/*
 * Keeps a registry of broadcast receivers: b maps each receiver to its list of IntentFilters, and
 * d maps each action string to a receiver list. There are two lazily created instances: d() builds
 * one holding a main-looper Handler, and f(Context) builds one holding the application context.
 * Flag a_4 gates i(), which schedules a task through cj.j, while h() resets the flag and
 * unregisters every receiver. The static transforms a, e and g each lock on a field of another
 * class, because their loop counters are shared statics there.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.tordato.countryradios.screens.player.PlayerMessageHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class zh {
    public static zh f;
    public static zh h;
    public static int k = 1;
    public static int l;
    public static int m = 1;
    public static final char[] i = {};
    public static final Object g = new Object();
    /**
     * Used by h(): with j at 20, step is 45, so k becomes 45 and a_4 becomes false because 45 is
     * odd.
     */
    public static int j = 20;
    public boolean a_4;
    public Serializable b;
    public Object d;
    public Object e;
    public Object c;

    public zh(Context context) {
        // a_4 starts true here, so i() does nothing for this instance until h() clears it.
        a_4 = true;
        b = new HashMap<>();
        d = new HashMap<>();
        e = new ArrayList<>();
        this.c = context;
        new PlayerMessageHandler(this, context.getMainLooper(), 4);
    }

    // Decodes a string by substituting character pairs in a 6x6 table.
    public static String a(String input, byte offset, int length) {
        char[] nums = input.toCharArray();
        synchronized (aj.A) {
            char[] table = zh.i;
            char[] c = new char[length];
            // With an odd length, the last char is only shifted down by offset and is kept out of
            // the pairing.
            if (length % 2 != 0) {
                length--;
                c[length] = (char) (nums[length] - offset);
            }
            if (length > 1) {
                aj.z = 0;
                while (aj.z < length) {
                    char charValue1 = nums[aj.z];
                    char charValue2 = nums[aj.z + 1];
                    // An equal pair is just shifted by offset. Otherwise each char gives a row
                    // (value / 6) and a column (value % 6) in a 6x6 table.
                    if (charValue1 == charValue2) {
                        c[aj.z] = (char) (charValue1 - offset);
                        c[aj.z + 1] = (char) (charValue2 - offset);
                    } else {
                        int value1 = charValue1 / 6;
                        int value2 = charValue1 % 6;
                        int value3 = charValue2 / 6;
                        int value4 = charValue2 % 6;
                        // Same column takes the row above, wrapping with (row+5)%6; same row takes
                        // the column to the left. Otherwise the columns are swapped, so chars 7
                        // (row 1, column 1) and 20 (row 3, column 2) become table[8] and
                        // table[19].
                        if (value2 == value4) {
                            c[aj.z] = table[(((value1 + 5) % 6) * 6) + value2];
                            c[aj.z + 1] = table[(((value3 + 5) % 6) * 6) + value4];
                        } else {
                            if (value1 == value3) {
                                c[aj.z] = table[(value1 * 6) + ((value2 + 5) % 6)];
                                c[aj.z + 1] = table[(value3 * 6) + ((value4 + 5) % 6)];
                            } else {
                                c[aj.z] = table[(value1 * 6) + value4];
                                c[aj.z + 1] = table[(value3 * 6) + value2];
                            }
                        }
                    }
                    aj.z += 2;
                }
            }
            return new String(c);
        }
    }

    public static synchronized zh d() {
        if (f == null) {
            // Uses the empty constructor, so only b and c get set and a_4 starts false, unlike
            // instances made with a Context.
            zh instance = new zh();
            instance.b = new HashMap<>();
            instance.c = new Handler(Looper.getMainLooper());
            f = instance;
        }
        return f;
    }

    public static String e(int n, String input) {
        char[] c = input.toCharArray();
        synchronized (a.v) {
            a.u = n;
            int index = 0;
            char[] c2 = new char[c.length];
            a.t = 0;
            while (a.t < c.length) {
                // Each char is XORed with n times its index and with a 64-bit constant, then
                // narrowed back to char.
                c2[a.t] = (char) (int) (c[a.t] ^ a.u * a.t ^ 0xb8aceed005b66849L);
                index = a.t + 1;
                a.t = index;
            }
            return new String(c2);
        }
    }

    public static zh f(Context context) {
        zh instance;
        synchronized (g) {
            if (zh.h == null) {
                // The application context is stored rather than the context passed in.
                zh.h = new zh(context.getApplicationContext());
            }
            instance = zh.h;
        }
        return instance;
    }

    public static String g(int key, String input) {
        char[] nums = input.toCharArray();
        synchronized (qi.C) {
            char[] chars = qi.B(-5500900420965565510L, nums, key);
            int index = 4;
            qi.B = 4;
            // The first four chars from qi.B act as a key: each later char is XORed with key char
            // index%4 and with the constant times (index-4), and the key is dropped from the
            // result.
            while (qi.B < chars.length) {
                chars[qi.B] = (char) (chars[qi.B] ^ (chars[qi.B % 4] ^ (-5500900420965565510L * (qi.B - 4))));
                index = qi.B + 1;
                qi.B = index;
            }
            return new String(chars, 4, chars.length - 4);
        }
    }

    public static void i(zh registry) {
        if (!registry.a_4 && !new HashMap<>((HashMap) registry.b).isEmpty()) {
            // Setting the flag before scheduling stops repeated calls from queueing more tasks
            // until h() clears it.
            registry.a_4 = true;
            xh task = new xh(0);
            task.e = registry;
            cj.j(task);
        }
    }

    public void b() {
        synchronized ((HashMap) b) {
            // Iterates over a copy of the keys because c() removes entries from b during the loop,
            // which would otherwise throw ConcurrentModificationException; the monitor on b is
            // reentrant, so c() can take it again.
            for (Iterator iterator = new HashMap<>((HashMap) b).keySet().iterator(); iterator.hasNext();) {
                BroadcastReceiver receiver = (BroadcastReceiver) iterator.next();
                c(receiver);
            }
        }
    }

    public void c(BroadcastReceiver broadcastReceiver) {
        synchronized ((HashMap) b) {
            ArrayList filters = (ArrayList) ((HashMap) b).remove(broadcastReceiver);
            // A receiver that was never added, or was already removed, leaves both maps untouched.
            if (filters == null) {
                return;
            }
            for (int i = 0; i < filters.size(); i++) {
                IntentFilter intentFilter = (IntentFilter) filters.get(i);

                for (int j = 0; j < intentFilter.countActions(); j++) {
                    String action = intentFilter.getAction(j);
                    ArrayList receivers = (ArrayList) ((HashMap) d).get(action);

                    if (receivers != null) {
                        if (receivers.size() > 0) {
                            if (receivers.get(0) == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }

                        // An action left with no receivers is dropped from d, so empty lists do
                        // not build up.
                        if (receivers.size() <= 0) {
                            ((HashMap) d).remove(action);
                        }
                    }
                }
            }
        }
    }

    public synchronized void h() {
        int step = j + 25;
        // k is kept in 0..127 by taking step mod 128, and the parity of step decides a_4 before
        // every receiver is unregistered.
        k = step % 128;
        if (step % 2 == 0) {
            a_4 = true;
        } else {
            a_4 = false;
        }
        b();
    }

    public zh() {
    }
}
