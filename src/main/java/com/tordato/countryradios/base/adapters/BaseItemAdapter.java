/*
 * Base RecyclerView adapter that mixes content and native ad items in one list. replaceItems
 * releases and drops the current ads, then wraps the new content. If the user has bought in-app,
 * each item becomes a plain ItemWrapper; otherwise the subclass's wrapItems builds the list with
 * ads. View type 0 always means an ad and gets an AdViewHolder from a fixed layout. The subclass
 * handles the other view types, binding and span sizes. updateItems and refreshItems both go
 * through replaceItems but notify the RecyclerView differently.
 */
package com.tordato.countryradios.base.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.ituner.AdEventTracker;
import com.garlano.ituner.ad.natives.NativeAdView2;
import com.tordato.countryradios.base.adapters.utils.ItemWrapper;
import com.tordato.countryradios.base.adapters.utils.ListItem;
import com.tordato.countryradios.base.adapters.utils.NativeAdItem;
import com.tordato.radios.sg.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;


public abstract class BaseItemAdapter extends RecyclerView.Adapter {

    /**
     * Holds ItemWrapper entries for content and NativeAdItem entries for ads. destroyAds,
     * replaceItems and getItemViewType cast every element to ListItem.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Returns the wrapped value at position i, or null when that position holds an ad or anything
     * else that is not an ItemWrapper.
     */
    public final Object getItem(int i) {
        ItemWrapper itemWrapper;
        Object obj = this.items.get(i);
        if (obj instanceof ItemWrapper) {
            itemWrapper = (ItemWrapper) obj;
        } else {
            itemWrapper = null;
        }
        if (itemWrapper != null) {
            return itemWrapper.getValue();
        }
        return null;
    }

    /**
     * Collects the unwrapped content values, skipping ads, in list order. refreshItems passes the
     * result back into replaceItems.
     */
    public final List getAdItems() {
        List arrayList = new ArrayList();
        Iterator itemIterator = this.items.iterator();
        while (itemIterator.hasNext()) {
            Object next = itemIterator.next();
            if (next instanceof ItemWrapper) {
                arrayList.add(next);
            }
        }
        Iterable iterable = (Iterable) arrayList;
        // Sized to the wrapper count, since exactly one value is added per wrapper.
        ArrayList values = new ArrayList(arrayList.size());
        Iterator wrapperIterator = iterable.iterator();
        while (wrapperIterator.hasNext()) {
            values.add(((ItemWrapper) wrapperIterator.next()).getValue());
        }
        return values;
    }

    public abstract int getAdSpanCount(Resources resources);

    public abstract int getDefaultViewType();

    public abstract int getItemSpanCount(Resources resources);

    /**
     * Ads use the ad span count and every other item the item span count, so a grid can give ads a
     * different width.
     */
    public int getSpanSize(Resources resources, int i) {
        if (this.items.get(i) instanceof NativeAdItem) {
            return getAdSpanCount(resources);
        }
        return getItemSpanCount(resources);
    }

    /**
     * Releases each ad's disposables and consent listener, but leaves the ad items in the list.
     */
    public final void destroyAds() {
        Iterator itemIterator = this.items.iterator();
        while (itemIterator.hasNext()) {
            ListItem listItem = (ListItem) itemIterator.next();
            if (listItem instanceof NativeAdItem) {
                NativeAdView2 nativeAdView2 = ((NativeAdItem) listItem).getNativeAd();
                nativeAdView2.disposables.clear();
                nativeAdView2.removeConsentListener();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        if (((ListItem) this.items.get(i)) instanceof NativeAdItem) {
            // 0 is reserved for ads. getDefaultViewType must return something else, or
            // onCreateViewHolder would build an ad holder for content.
            return 0;
        }
        return getDefaultViewType();
    }

    /**
     * Rebuilds the ads around the same content, then reports the whole list as changed (the new
     * layout may place fewer or more ads, so the count may change).
     */
    public final void refreshItems(Context context) {
        replaceItems(context, getAdItems());
        notifyDataSetChanged();
    }

    public final void replaceItems(Context context, List list) {
        ArrayList arrayList = this.items;
        // Each old ad releases its disposables and consent listener before it is removed, so these
        // do not outlive the list.
        Iterator itemIterator = arrayList.iterator();
        while (itemIterator.hasNext()) {
            ListItem listItem = (ListItem) itemIterator.next();
            if (listItem instanceof NativeAdItem) {
                NativeAdView2 nativeAdView2 = ((NativeAdItem) listItem).getNativeAd();
                nativeAdView2.disposables.clear();
                nativeAdView2.removeConsentListener();
            }
        }
        arrayList.removeIf(item -> item instanceof NativeAdItem);
        AdEventTracker settings = com.garlano.ituner.AppContext.instance.adEventTracker;
        List wrapped;
        // Users who bought in-app get one ItemWrapper per item and no ads; all others get whatever
        // the subclass's wrapItems builds.
        if (!settings.hasBoughtInApp()) {
            wrapped = wrapItems(context, list);
        } else {
            ArrayList plainItems = new ArrayList(list.size());
            wrapped = plainItems;
            Iterator newItemIterator = list.iterator();
            while (newItemIterator.hasNext()) {
                plainItems.add(new ItemWrapper(newItemIterator.next()));
            }
        }
        // clear and addAll keep the same final ArrayList instance rather than replacing it.
        arrayList.clear();
        arrayList.addAll((Collection) wrapped);
    }

    public final void updateItems(Context context, List list) {
        // Removal of the old count is reported before the replacement and insertion of the new
        // count after it. When the list was empty, the removal notice is skipped.
        if (!this.items.isEmpty()) {
            notifyItemRangeRemoved(0, this.items.size());
        }
        replaceItems(context, list);
        // onItemsChanged runs after the new items are in place and before the insertion is
        // reported.
        onItemsChanged();
        notifyItemRangeInserted(0, this.items.size());
    }

    public abstract RecyclerView.ViewHolder createOtherViewHolder(ViewGroup viewGroup, int i);

    public abstract boolean onBindPayloads(RecyclerView.ViewHolder viewHolder, int i, List list);

    public abstract void bindOtherViewHolder(RecyclerView.ViewHolder viewHolder, int i);

    public abstract void onItemsChanged();

    public abstract List wrapItems(Context context, List list);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        // The subclass returns true when it handled the payloads itself; otherwise a full bind
        // runs.
        if (!onBindPayloads(viewHolder, i, list)) {
            onBindViewHolder(viewHolder, i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AdViewHolder) {
            // AdViewHolder is created only for view type 0, which is reported only at NativeAdItem
            // positions, so this cast holds.
            final NativeAdItem nativeAdItem = (NativeAdItem) this.items.get(i);
            AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
            final NativeAdView2 nativeAdView2 = nativeAdItem.getNativeAd();
            final ViewGroup viewGroup = adViewHolder.adContainer;
            // A view can have only one parent, so the ad is detached from its earlier container
            // before being added here; otherwise addView would throw.
            ViewParent parent = nativeAdView2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(nativeAdView2);
            }
            viewGroup.removeAllViews();
            // The ad view is added to match the container in both width and height.
            viewGroup.addView(nativeAdView2, new ViewGroup.LayoutParams(-1, -1));
            // The ad renders only when it is neither loaded nor paused, so rebinding a recycled
            // cell with a loaded ad does not render it again.
            if (!nativeAdView2.loaded && !nativeAdView2.paused) {
                nativeAdView2.renderAd();
                return;
            }
            return;
        }
        bindOtherViewHolder(viewHolder, i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (i == 0) {
            View inflate = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.v_best_ad_item, parent, false);
            // The ratio is the inverse of the ad span count: with an ad span of 2, for example,
            // the square layout gets 1.0 / 2 = 0.5.
            return new AdViewHolder(inflate, 1.0f / getAdSpanCount(parent.getContext().getResources()));
        }
        return createOtherViewHolder(parent, i);
    }
}
