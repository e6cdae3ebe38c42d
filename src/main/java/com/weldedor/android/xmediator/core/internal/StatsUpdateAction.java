/*
 * A one-argument function holding an id and a double amount; invoke applies one of seven updates
 * chosen by kind. Kind 0 sets a purchase's USD amount. Kind 1 adds the pair to a
 * CustomProperties.Builder. The other kinds each add one impression and the amount to one ad
 * format's counters in a session stats row. The argument passed to invoke must fit the kind: a
 * Builder for kind 1, a SQLiteConnection otherwise, or the cast throws ClassCastException.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import com.drabenex.xmediator.core.api.entities.CustomProperties;

import kotlin.jvm.functions.Function1;

public final class StatsUpdateAction implements Function1 {
    public final int kind;
    public final double amount;
    public final String id;

    /**
     * This constructor always sets kind 1, so invoke passes id and amount to the builder's
     * addDouble.
     */
    public StatsUpdateAction(String id, double amount) {
        this.kind = 1;
        this.id = id;
        this.amount = amount;
    }

    public StatsUpdateAction(String id, int kind, double amount) {
        this.kind = kind;
        this.amount = amount;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                double amountUsd = this.amount;
                String purchaseId = this.id;
                // The amount and id are passed in placeholder order: amount_usd first, then the id
                // in the WHERE clause.
                return PurchaseDaoImpl.updateUsdAmountStatement("\n        UPDATE purchases\n        SET amount_usd = ?\n        WHERE id = ?\n        ", amountUsd, purchaseId, (SQLiteConnection) obj);
            }
            case 1:
                return ((CustomProperties.Builder) obj).addDouble(this.id, this.amount);
            case 2: {
                double ecpm = this.amount;
                String sessionId = this.id;
                // Each session update adds one impression and the amount to a running eCPM sum.
                // Example: amount 2.5 on a row with rew_imps 3 and sum_rew_ecpm 4.0 leaves 4 and
                // 6.5. A session_id with no row changes nothing.
                return SessionStatsQuery.updateDoubleFourthStatement("\n        UPDATE segmentation_session_stats\n        SET rew_imps = rew_imps + 1,\n            sum_rew_ecpm = sum_rew_ecpm + ?\n        WHERE session_id = ?\n        ", ecpm, sessionId, (SQLiteConnection) obj);
            }
            case 3: {
                double ecpm = this.amount;
                String sessionId = this.id;
                return SessionStatsQuery.updateDoubleAltStatement("\n        UPDATE segmentation_session_stats\n        SET apo_imps = apo_imps + 1,\n            sum_apo_ecpm = sum_apo_ecpm + ?\n        WHERE session_id = ?\n        ", ecpm, sessionId, (SQLiteConnection) obj);
            }
            case 4: {
                double ecpm = this.amount;
                String sessionId = this.id;
                return SessionStatsQuery.updateDoubleThirdStatement("\n        UPDATE segmentation_session_stats\n        SET nat_imps = nat_imps + 1,\n            sum_nat_ecpm = sum_nat_ecpm + ?\n        WHERE session_id = ?\n        ", ecpm, sessionId, (SQLiteConnection) obj);
            }
            case 5: {
                double ecpm = this.amount;
                String sessionId = this.id;
                return SessionStatsQuery.resetDoubleStatement("\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + ?\n        WHERE session_id = ?\n        ", ecpm, sessionId, (SQLiteConnection) obj);
            }
            // Any kind outside 0 to 5, negatives included, updates the itt counters.
            default: {
                double ecpm = this.amount;
                String sessionId = this.id;
                return SessionStatsQuery.updateDoubleStatement("\n        UPDATE segmentation_session_stats\n        SET itt_imps = itt_imps + 1,\n            sum_itt_ecpm = sum_itt_ecpm + ?\n        WHERE session_id = ?\n        ", ecpm, sessionId, (SQLiteConnection) obj);
            }
        }
    }
}
