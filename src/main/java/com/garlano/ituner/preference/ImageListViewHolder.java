package com.garlano.ituner.preference;

import android.widget.CheckedTextView;
import android.widget.ImageView;

/** The views of one ImageListAdapter row, kept as the row's tag. */
public final class ImageListViewHolder {
    public CheckedTextView label;
    public ImageView icon;
}
