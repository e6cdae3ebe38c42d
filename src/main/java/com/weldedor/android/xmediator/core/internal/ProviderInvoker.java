/*
 * Defers work on one PurchaseEvent until invoked. Selectors 0 and 1 give PurchaseStatsRepository's
 * added and duplicate messages, and 2 and 3 return the results of PurchaseNotifier's purchased and
 * duplicate calls. Any other value gives PurchaseReporter's unnotified-purchase description.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ProviderInvoker implements Function0 {
    public final int selector;
    public final PurchaseEvent provider;

    public ProviderInvoker(PurchaseEvent obj, int i) {
        this.selector = i;
        this.provider = obj;
    }

    @Override
    public final Object invoke() {
        return switch (selector) {
            case 0 -> PurchaseStatsRepository.addPurchaseMessage(provider);
            case 1 -> PurchaseStatsRepository.duplicatePurchaseMessage(provider);
            case 2 -> PurchaseNotifier.notifyPurchased(provider);
            case 3 -> PurchaseNotifier.notifyDuplicate(provider);
            default -> PurchaseReporter.describeUnnotifiedPurchase(provider);
        };
    }
}
