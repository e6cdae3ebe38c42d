/*
 * Keeps the latest cell details per subscription in LifecycleWaiter.cache, guarded by
 * LifecycleWaiter.lock. storeCellInfos replaces a subscription's whole list with freshly converted
 * details, while updateSignalStrengths edits that list in place with new signal readings. Signal
 * updates therefore only take effect after a cell list has been stored for the same subscription
 * id. Both methods hold the same lock while they work, so writes from listener callbacks and
 * polling tasks do not interleave.
 */
package com.calbevan.celldata;

import android.annotation.SuppressLint;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthNr;
import android.telephony.TelephonyManager;

import com.calbevan.celldata.interfaces.CellDataListener;
import com.calbevan.celldata.model.CellDetail;
import com.calbevan.celldata.model.CellType;
import com.calbevan.celldata.model.LteCellDetail;
import com.calbevan.celldata.model.NRCellDetailKt;
import com.calbevan.celldata.model.NrCellDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public abstract class CellStore implements CellDataListener {
    @SuppressLint("MissingPermission")
    public static void storeCellInfos(List<CellInfo> list, TelephonyManager telephonyManager, int subScriptionId) {
        try {
            Map<Integer, List<CellDetail>> cache = LifecycleWaiter.cache;
            ReentrantLock holderForSdk = LifecycleWaiter.lock;
            // Locked inside the outer try and released in finally, so every path unlocks,
            // including exceptions thrown during conversion.
            holderForSdk.lock();
            try {
                List converted = new ArrayList();
                for (CellInfo cellInfo : list) {
                    CellDetail fromCellInfo = CellDetailMapper.fromCellInfo(cellInfo, telephonyManager, subScriptionId);
                    converted.add(fromCellInfo);
                }

                // The list is copied into an ArrayList before caching because
                // updateSignalStrengths later calls set and add on it. If any conversion throws,
                // this put is skipped and the previous list stays cached.
                java.util.List<CellDetail> updated = new ArrayList<>(converted);
                cache.put(subScriptionId, updated);
            } catch (Exception e) {
            } finally {
                holderForSdk.unlock();
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("MissingPermission")
    public static void updateSignalStrengths(int subScriptionId, List<CellSignalStrength> signalStrengths) {
        try {
            Map<Integer, List<CellDetail>> cell = LifecycleWaiter.cache;
            ReentrantLock holderForSdk = LifecycleWaiter.lock;
            holderForSdk.lock();
            try {
                // No cached list means no cells were stored yet for this id, and the readings are
                // dropped.
                List<CellDetail> list = cell.get(subScriptionId);
                if (list != null) {
                    int connectedIndex = -1;
                    int i = 0;

                    // Finds the first cell with connection status 1 or marked registered; that
                    // cell is the anchor for every update below.
                    for (Iterator it = list.iterator(); it.hasNext(); i++) {
                        CellDetail cell_detail = (CellDetail) it.next();
                        if (cell_detail.getCellConnectionStatus() == 1 || cell_detail.getRegistered()) {
                            connectedIndex = i;
                            break;
                        }
                    }

                    if (connectedIndex == -1) {
                        // Returning here still runs the finally block, so the lock is released.
                        return;
                    }
                    long timestamp = System.currentTimeMillis();
                    CellDetail cell_detail = list.get(connectedIndex);
                    CellSignalStrengthNr nr = null;
                    Iterator signal_iinterator = signalStrengths.iterator();
                    while (signal_iinterator.hasNext()) {
                        CellSignalStrength signal = (CellSignalStrength) signal_iinterator.next();

                        if (signal instanceof CellSignalStrengthNr) {
                            nr = (CellSignalStrengthNr) signal;
                            break;
                        }
                    }

                    // Integer.MAX_VALUE is the platform's unavailable marker. An NR reading
                    // without SS-RSRP or SS-RSRQ is therefore treated like no NR reading, and the
                    // connected cell is updated from its own technology's strength.
                    if (nr == null || nr.getSsRsrp() == Integer.MAX_VALUE || nr.getSsRsrq() == Integer.MAX_VALUE) {
                        list.set(connectedIndex, CellDetailMapper.applySignalStrengths(cell_detail, signalStrengths, timestamp));

                    } else if (cell_detail instanceof LteCellDetail) {
                        // NSA: the NR signal belongs to a secondary NR cell attached to the LTE anchor
                        LteCellDetail lte = (LteCellDetail) cell_detail;
                        int nrIndex = -1;
                        int j = 0;
                        Iterator iterator = list.iterator();

                        while (iterator.hasNext()) {

                            CellDetail sub = (CellDetail) iterator.next();
                            // Example: with cached [LTE registered, NR status 2, GSM] and a valid
                            // NR reading, the entry at index 1 is updated. With no status-2 NR
                            // entry, a new NR detail derived from the LTE cell is appended to the
                            // end of the list.
                            if (sub.getType() == CellType.NR && sub.getCellConnectionStatus() == 2) {
                                nrIndex = j;
                                break;
                            }
                            j++;
                        }
                        if (nrIndex != -1) {
                            NrCellDetail existingNr = (NrCellDetail) list.get(nrIndex);
                            list.set(nrIndex, NRCellDetailKt.updateFromSignalStrength(existingNr, nr, timestamp));
                        } else {
                            list.add(NrCellDetail.Companion.fromNsaLteCell(lte, nr, timestamp));
                        }
                    } else {
                        list.set(connectedIndex, CellDetailMapper.applySignalStrengths(cell_detail, signalStrengths, timestamp));
                    }
                }
            } catch (Exception e) {
            } finally {
                holderForSdk.unlock();
            }
        } catch (Exception e) {
        }
    }
}
