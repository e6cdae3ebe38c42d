/*
 * Turns the Mintegral CampaignEx at argument 0 into a String through
 * ImpressionHelper.formatCampaign, advancing ImpressionHelper's shared stateA counter before and
 * after the call.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;

public final class CampaignExDataGetter implements Invocable {
    @Override
    public final Object dispatch(ArrayList args, CallContext ctx) {
        CampaignEx ex = (CampaignEx) args.get(0);
        ImpressionHelper.stateA = (ImpressionHelper.stateB + 67) % 128;
        String formatCampaign = ImpressionHelper.formatCampaign(ex);
        int i = ImpressionHelper.stateB + 79;
        ImpressionHelper.stateA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return formatCampaign;
    }
}
