package androidx.activity;

import android.telephony.TelephonyManager;

import com.calbevan.celldata.LegacyCellCollector;
import com.calbevan.celldata.ModernCellCollector;

/** The cell collectors' 3-second poll of one subscription: kind 9 for LegacyCellCollector, 10 for ModernCellCollector. */
public final class CellInfoPoll implements Runnable {
    public final TelephonyManager telephonyManager;
    public final Object collector;
    public final int subId;
    public final int kind;

    public CellInfoPoll(TelephonyManager telephonyManager, Object collector, int subId, int kind) {
        this.telephonyManager = telephonyManager;
        this.collector = collector;
        this.subId = subId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 9) {
            LegacyCellCollector.requestCellInfoUpdate(this.subId, this.telephonyManager, (LegacyCellCollector) this.collector);
        } else {
            ModernCellCollector.requestCellInfoUpdate((ModernCellCollector) this.collector, this.telephonyManager, this.subId);
        }
    }
}
