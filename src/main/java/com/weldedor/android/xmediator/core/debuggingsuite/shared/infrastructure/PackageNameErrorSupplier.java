/*
 * Holds a package-not-found exception and, on invoke, turns it into a message through one of two
 * unrelated classes, so both callers share one supplier type.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure;

import android.content.pm.PackageManager;

import com.weldedor.android.xmediator.core.internal.AdapterVersionsProvider;

public final class PackageNameErrorSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 uses the package manager service's message; any other value uses the adapter
        // versions provider's message, and both receive the same exception.
        switch (this.selector) {
            case 0:
                return PackageManagerServiceDefault.packageNotFoundMessage(this.exception);
            default:
                return AdapterVersionsProvider.packageNotFoundMessage(this.exception);
        }
    }

    public /* synthetic */ PackageNameErrorSupplier(PackageManager.NameNotFoundException nameNotFoundException, int selector) {
        this.selector = selector;
        this.exception = nameNotFoundException;
    }

    public final /* synthetic */ PackageManager.NameNotFoundException exception;
    public final /* synthetic */ int selector;
}
