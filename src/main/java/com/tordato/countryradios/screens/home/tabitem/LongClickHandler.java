package com.tordato.countryradios.screens.home.tabitem;

import android.view.View;



/**
 * One listener serves several targets. viewType decides how target is cast, so a mismatched pair
 * throws ClassCastException on the first long press.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final int viewType;
    public final Object target;

    public LongClickHandler(Object obj, int i) {
        this.viewType = i;
        this.target = obj;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.viewType) {
            case 0: {
                StationViewHolder holder = (StationViewHolder) this.target;
                // -1 is RecyclerView.NO_POSITION: the holder is no longer bound to an item, so no
                // callback is made.
                if (holder.getBindingAdapterPosition() != -1) {
                    TabItemAdapter ad = (TabItemAdapter) holder.adapterRef.get();
                    if (ad != null) {
                        StationActionListener clickListener = ad.clickListener;
                        if (clickListener != null) {
                            clickListener.onItemLongClicked();
                        }
                    }
                }
                // The long click is consumed even when no listener ran, so no regular click
                // follows the press.
                return true;
            }
            case 1: {
                StationButtonViewHolder holder = (StationButtonViewHolder) this.target;
                if (holder.getBindingAdapterPosition() != -1) {
                    TabItemAdapter ad = (TabItemAdapter) holder.adapterRef.get();
                    if (ad != null) {
                        StationActionListener clickListener = ad.clickListener;
                        if (clickListener != null) {
                            clickListener.onItemLongClicked();
                        }
                    }
                }
                return true;
            }
            // Kinds 2 and the default of the merged class were two ad SDKs' in-app browser
            // handlers (Smaato, PubNative), which no caller here creates: their static a(...) are
            // those SDKs' insides, in no file, with no public counterpart.
            default:
                return false;
        }
    }
}
