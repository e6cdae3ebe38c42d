/*
 * Compares two InetAddress values by address family. Mode 0 tests each one for Inet6Address, and
 * any other mode tests for Inet4Address; both results go to a shared helper.
 */
package de.pellatec.truth;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;

public final class AddressComparator implements Comparator {
    // 0 orders by IPv6, otherwise by IPv4
    public final int mode;

    public AddressComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                // The second argument's test is passed first, the reverse of compare's parameter
                // order.
                return com.google.common.util.concurrent.t.b((InetAddress) second instanceof Inet6Address, (InetAddress) first instanceof Inet6Address);
            default:
                return com.google.common.util.concurrent.t.b((InetAddress) second instanceof Inet4Address, (InetAddress) first instanceof Inet4Address);
        }
    }
}
