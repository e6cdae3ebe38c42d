/*
 * Reads one of the popup fragment's launch arguments on demand, with kind choosing which: 0 the
 * popup id, 1 the promoted function, 2 the item ids, 3 the item titles, and any other value the
 * image URLs. Each read goes through requireArguments, so invoke must run only after the fragment
 * has received arguments. A missing value becomes an empty string, UNKNOWN or d0.a_4 instead of
 * null, so callers never see null.
 */
package com.tordato.countryradios.screens.marketing;

import java.util.Arrays;
import java.util.List;

import com.tordato.countryradios.remoteconfig.marketing.PromotedFunction;
import kotlin.collections.d0;
import kotlin.collections.r;
import kotlin.p_2;

public final class MarketingArgumentSupplier implements kotlin.jvm.functions.a {
    public final int kind;
    public final MarketingPopupDialogFragment fragment;

    public MarketingArgumentSupplier(MarketingPopupDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                String popupId = this.fragment.requireArguments().getString("ARG_POPUP_ID");
                return popupId == null ? "" : popupId;
            }
            case 1: {
                Object result;
                try {
                    String promotedFunction = this.fragment.requireArguments().getString("ARG_PROMOTED_FUNCTION");
                    // A missing argument becomes the empty string, which Enum.valueOf rejects by
                    // throwing, so it reaches the same path as an unknown name.
                    result = PromotedFunction.valueOf((promotedFunction == null ? "" : promotedFunction));
                }
                catch(Throwable throwable) {
                    // The throwable is wrapped rather than rethrown, so the check below catches
                    // every failure of the lookup.
                    result = new p_2(throwable);
                }
                // Missing arguments and unknown names fall back to UNKNOWN
                if(result instanceof p_2) {
                    result = PromotedFunction.UNKNOWN;
                }
                return (PromotedFunction)result;
            }
            case 2: {
                long[] itemIds = this.fragment.requireArguments().getLongArray("ARG_ITEM_IDS");
                // Unlike the string cases, the primitive long array cannot go through
                // Arrays.asList as a list of values, so it is converted with r.z0.
                List itemIdList = itemIds == null ? null : r.z0(itemIds);
                return itemIdList == null ? d0.a_4 : itemIdList;
            }
            case 3: {
                String[] titles = this.fragment.requireArguments().getStringArray("ARG_ITEM_TITLES");
                return titles == null ? d0.a_4 : Arrays.asList(titles);
            }
            // Any kind outside 0 to 3, negatives included, reads the image URL array.
            default: {
                String[] images = this.fragment.requireArguments().getStringArray("ARG_ITEM_IMAGE_URLS");
                return images == null ? d0.a_4 : Arrays.asList(images);
            }
        }
    }
}
