/*
 * Bundles four unrelated deferred calls behind one Function0, and the branch picks which one
 * invoke runs. Branch 0 builds a reward-failure text for a rewarded render, 1 calls
 * ABTestActivity.onForceConfirmed, 2 calls HealthCheckSource.build, and any other value calls
 * EnumDescriptor.d. Because target and payload are plain Objects, each branch casts them back, so
 * a branch paired with the wrong objects fails with ClassCastException on invoke rather than on
 * construction.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder;

import ads_mobile_sdk.la;

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity;
import com.weldedor.android.xmediator.core.internal.EntryCollection;
import com.weldedor.android.xmediator.core.internal.HealthCheckSource;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumDescriptor;

public final class PangleBidderDispatcher implements Function0 {
    public final int branch;
    public final int code;
    public final Object payload;
    public final Object target;

    /**
     * Fixes the branch at 3, which invoke's default case handles, so name and descriptor go to
     * EnumDescriptor.d.
     */
    public PangleBidderDispatcher(int code, String name, EnumDescriptor descriptor) {
        this.branch = 3;
        this.code = code;
        this.payload = name;
        this.target = descriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0: {
                PangleRewardedC2SRender render = (PangleRewardedC2SRender) this.target;
                String message = (String) this.payload;
                StringBuilder builder = new StringBuilder();
                la.t(builder, render.adType, ": earned reward fail Code: ", this.code, " Message: ");
                return builder.append(message).toString();
            }
            case 1: {
                return ABTestActivity.onForceConfirmed((ABTestActivity) this.target, this.code, (ABGroupUI) this.payload);
            }
            case 2: {
                return HealthCheckSource.build((EntryCollection) this.target, (List) this.payload, this.code);
            }
            default: {
                String name = (String) this.payload;
                EnumDescriptor descriptor = (EnumDescriptor) this.target;
                return EnumDescriptor.d(this.code, name, descriptor);
            }
        }
    }

    /**
     * Fixes the branch at 2 for HealthCheckSource.build; branches 0 and 1 can only be reached
     * through the general four-argument constructor.
     */
    public PangleBidderDispatcher(EntryCollection entries, List items, int code) {
        this.branch = 2;
        this.target = entries;
        this.payload = items;
        this.code = code;
    }

    public PangleBidderDispatcher(Object target, int code, Object payload, int branch) {
        this.branch = branch;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }
}
