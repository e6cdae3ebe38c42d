// Stand-in for the fetch info of Firebase Remote Config (not served here): the time of the last
// successful fetch, or 0 before the first.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {
    volatile long fetchTimeMillis;

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }
}
