/*
 * Shows transcript segments as rows with a timestamp and text, and keeps one highlighted row.
 * allItems holds the full transcript and visibleItems the subset matching filterQuery. applyFilter
 * rebuilds that subset and finds the highlighted segment again, and selectPosition moves the
 * highlight. selectedIndex is an index into visibleItems, or -1 for none.
 */
package com.tordato.countryradios.screens.podcasts;

import kotlin.jvm.functions.Function1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.ituner.ad.natives.NativeClickListener;
import com.tordato.radios.sg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

public final class TranscriptAdapter extends RecyclerView.Adapter {

    @NotNull
    private static final TranscriptAdapterCompanion Companion = new TranscriptAdapterCompanion();
    private static final int ACTIVE_BG = 1711434458;
    public final Function1 host;
    public Object allItems;
    public List visibleItems;
    public int selectedIndex;
    public String filterQuery;

    public TranscriptAdapter(@NotNull Function1 host) {
        this.host = host;
        allItems = EmptyList.INSTANCE;
        visibleItems = (List) allItems;
        selectedIndex = -1;
        filterQuery = "";
    }

    public final void applyFilter() {
        TranscriptItem currentItem;
        List newAll;

        // The highlighted segment is remembered by value before the list changes, since its index
        // may shift.
        if (selectedIndex >= 0 && selectedIndex < visibleItems.size()) {
            currentItem = (TranscriptItem) visibleItems.get(selectedIndex);
        } else {
            currentItem = null;
        }

        // An empty query shows every segment; otherwise a segment matches when its searchText
        // contains the query, with case counting.
        if (filterQuery.length() == 0) {
            newAll = (List) allItems;
        } else {
            newAll = new ArrayList();
            Iterator iterator = ((Iterable) allItems).iterator();
            while (iterator.hasNext()) {
                Object it = iterator.next();
                if (kotlin.text.StringsKt.contains(((TranscriptItem) it).searchText, filterQuery, false)) {
                    newAll.add(it);
                }
            }
        }
        visibleItems = newAll;

        // indexOf finds the segment in the new list, or gives -1 if it was filtered out; for
        // example, a highlight at 2 moves to 1 when item 0 is filtered away.
        selectedIndex = (currentItem != null)
                ? visibleItems.indexOf(currentItem)
                : -1;

        // The whole list is redrawn because rows may have been added or removed anywhere.
        notifyDataSetChanged();
    }

    public final void selectPosition(int position) {
        // Selecting the row that is already highlighted does nothing.
        if (position == selectedIndex) return;
        int oldIndex = selectedIndex;
        selectedIndex = position;
        // Only the old and new rows are rebound, so only their backgrounds change; out-of-range
        // values such as -1 skip the notify.
        if (oldIndex >= 0 && oldIndex < visibleItems.size()) {
            notifyItemChanged(oldIndex);
        }
        if (position >= 0 && position < visibleItems.size()) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.episode_detail_transcript_item, parent, false);
        return new TranscriptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TranscriptViewHolder vh = (TranscriptViewHolder) holder;
        TranscriptItem item = (TranscriptItem) visibleItems.get(position);

        vh.timestampView.setText(item.timestamp);
        vh.textView.setText(item.text);
        boolean isActive = (position == selectedIndex);
        // The active row gets ACTIVE_BG and every other row 0, which clears the background, so a
        // recycled holder never keeps an old highlight.
        vh.itemView.setBackgroundColor(isActive ? ACTIVE_BG : 0);

        // A new listener is attached on each bind so that it carries the item this holder now
        // shows.
        vh.itemView.setOnClickListener(new NativeClickListener(4, this, item));
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }
}
