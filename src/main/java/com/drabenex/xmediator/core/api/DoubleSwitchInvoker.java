/*
 * Pairs a string with a double and passes both, in that order, to one static builder when invoke()
 * runs. Kind 0 asks UserPropertiesService for its double custom-property message, and any other
 * kind asks PurchaseStatsRepository for its purchase-update message.
 */
package com.drabenex.xmediator.core.api;

import com.weldedor.android.xmediator.core.internal.PurchaseStatsRepository;

import kotlin.jvm.functions.Function0;

public final class DoubleSwitchInvoker implements Function0<Object> {
    public final String text;
    // Selects which call invoke() makes.
    public final int classId;
    public final double number;

    /**
     * The kind sits between the text and the number in this argument list.
     */
    public DoubleSwitchInvoker(String str, int i, double d) {
        this.classId = i;
        this.text = str;
        this.number = d;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return UserPropertiesService.setDoubleCustomPropertyMessage(this.text, this.number);
            default:
                return PurchaseStatsRepository.updatePurchaseMessage(this.text, this.number);
        }
    }
}
