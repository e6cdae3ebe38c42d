/*
 * View holder for a native ad cell. It keeps the inner ad_container that receives the ad view, and
 * applies the given ratio when the root view is a SquareRelativeLayout.
 */
package com.tordato.countryradios.base.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.ituner.ui.view.SquareRelativeLayout;
import com.tordato.radios.sg.R;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup adContainer;

    public AdViewHolder(View view, float ratio) {
        super(view);
        this.adContainer = (ViewGroup) view.findViewById(R.id.ad_container);
        if (view instanceof SquareRelativeLayout) {
            ((SquareRelativeLayout) view).setRatio(ratio);
        }
    }
}
