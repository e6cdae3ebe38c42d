/*
 * Value object for the layout resource id of a native ad view, with equality based on that id
 * alone.
 */
package com.garlano.coreprovider.ads.natives.data;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.tordato.radios.sg.R;

public final class NativeAdViewInflater {

    @LayoutRes
    public final int layoutRes;

    public NativeAdViewInflater(
            @LayoutRes int layoutRes
    ) {
        this.layoutRes = layoutRes;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        // Any other type, and null, fall through to false.
        if (other instanceof NativeAdViewInflater) {
            NativeAdViewInflater that = (NativeAdViewInflater) other;
            return this.layoutRes == that.layoutRes;
        }

        return false;
    }

    /**
     * The view ids are constants, so two objects with equal layoutRes always get equal hashes,
     * which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        // Layout id first, then the fixed view ids.
        int result = (Integer.hashCode(layoutRes) * 31 + Integer.hashCode(R.id.ad_icon_container)) * 31;
        result = (result + Integer.hashCode(R.id.appinstall_app_icon)) * 31;
        result = (result + Integer.hashCode(R.id.ad_media_view_container)) * 31;
        result = (result + Integer.hashCode(R.id.appinstall_headline)) * 31;
        result = (result + Integer.hashCode(R.id.appinstall_call_to_action)) * 31;
        return Integer.hashCode(R.id.appinstall_price) + result;
    }

    @Override
    public String toString() {
        // Only layoutRes varies here; the view ids are written as fixed numbers rather than read
        // from R, so they must be changed by hand if the resource ids change.
        return "NativeAdViewInflater(layoutRes=" + layoutRes
                + ", iconFrameId=2131361908, iconViewId=2131361949, mediaViewId=2131361912, headlineViewId=2131361952, callToActionViewId=2131361951, priceViewId=2131361953)";
    }
}
