// Stand-in for the "Wavebrook" SDK's consent switch (see ../Wavebrook.java): the user's consent flag,
// kept in this process.
package com.wavebrook.consent;

import android.content.Context;

public final class ConsentManager {

    private boolean granted;

    public void set(Context context, boolean granted) {
        synchronized (this) {
            this.granted = granted;
        }
        com.wavebrook.Wavebrook.consentChanged(context);
    }

    public synchronized boolean isGranted() {
        return granted;
    }
}
