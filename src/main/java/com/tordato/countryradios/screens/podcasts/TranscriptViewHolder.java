/*
 * Holds a transcript row's timestamp and text views, looked up once when the holder is built so
 * each bind only sets their contents.
 */
package com.tordato.countryradios.screens.podcasts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordato.radios.sg.R;

public final class TranscriptViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final TextView timestampView;

    public TranscriptViewHolder(View itemView) {
        super(itemView);
        this.timestampView = (TextView) itemView.findViewById(R.id.tv_timestamp);
        this.textView = (TextView) itemView.findViewById(R.id.tv_text);
    }
}
