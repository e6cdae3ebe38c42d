package androidx.activity;

import android.telephony.TelephonyManager;

import com.calbevan.celldata.LegacyCellCollector;
import com.calbevan.celldata.ModernCellCollector;

/** The cell collectors' 3-second poll of one subscription: kind 9 for LegacyCellCollector, 10 for ModernCellCollector. */
public final class f implements Runnable {
    public final TelephonyManager a;
    public final Object b;
    public final int c;
    public final int d;

    public f(TelephonyManager telephonyManager, Object collector, int subId, int kind) {
        this.a = telephonyManager;
        this.b = collector;
        this.c = subId;
        this.d = kind;
    }

    @Override
    public final void run() {
        if (this.d == 9) {
            LegacyCellCollector.requestCellInfoUpdate(this.c, this.a, (LegacyCellCollector) this.b);
        } else {
            ModernCellCollector.requestCellInfoUpdate((ModernCellCollector) this.b, this.a, this.c);
        }
    }
}
