/*
 * Pairs a RelativeLayout container with the MainActivityDynamicHeader it holds. Both views and
 * layoutKind come from the caller, since nothing here looks views up.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;

public final class HeaderContainerBinding implements ViewBinding {
    public final int layoutKind;
    public final RelativeLayout layout;
    public final MainActivityDynamicHeader header;

    public HeaderContainerBinding(RelativeLayout rootView, MainActivityDynamicHeader header, int layoutKind) {
        this.layoutKind = layoutKind;
        this.layout = rootView;
        this.header = header;
    }

    @Override
    public View getRoot() {
        // Every layoutKind value, including 0, returns the same layout, so layoutKind has no
        // effect on the result.
        switch (this.layoutKind) {
            case 0:
                return this.layout;
        }
        return this.layout;
    }
}
