/*
 * Shows podcast episodes in a RecyclerView, with native ads mixed in by wrapItems through
 * AdListBuilder, and highlights one selected row. View holders keep only a weak reference to the
 * adapter. A click looks up the item at the holder's absolute position and passes SeekableItem
 * entries to listener. updateSelectedMedia finds the wrapped item whose mediaID equals the session
 * mapping's id string, then rebinds the old and new selected rows. onItemsChanged clears that
 * selection whenever the list changes.
 */
package com.tordato.countryradios.screens.podcasts

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem
import com.tordato.countryradios.base.adapters.BaseItemAdapter
import com.tordato.countryradios.base.adapters.utils.ItemWrapper
import com.tordato.countryradios.databinding.CrPodcastEpisodeBinding
import com.tordato.countryradios.screens.home.tabitem.NativeAdFactory
import com.tordato.radios.sg.R
import java.lang.ref.WeakReference

class PodcastEpisodeAdapter : BaseItemAdapter() {

    companion object {
        private const val TYPE_PODCAST = 1
    }

    /**
     * Called with the SeekableItem behind a clicked row. While it is null, clicks do nothing.
     */
    var listener: ((Any) -> Unit)? = null

    /**
     * Index into items of the highlighted row, or NO_POSITION when no row matches the current
     * media.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    private val locationUseCase = LocationUseCase
    /**
     * Result of getGroupActiveLocationSync, fetched when the adapter is built and again in
     * onItemsChanged.
     */
    private var currentLocation: GeoCoordinates? = locationUseCase.getGroupActiveLocationSync()

    /**
     * Because of the weak reference, the click listener does not keep the adapter reachable. If
     * the adapter has been collected, the click is ignored.
     */
    private class PodcastViewHolder(
        val binding: CrPodcastEpisodeBinding,
        val listRef: WeakReference<PodcastEpisodeAdapter>
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // absoluteAdapterPosition is NO_POSITION for a holder that is not bound or is
                // being removed, so such clicks are dropped.
                val absPos = absoluteAdapterPosition
                if (absPos != RecyclerView.NO_POSITION) {
                    // If getItem does not return a SeekableItem for this position, no callback
                    // fires.
                    val adapter = listRef.get()
                    (adapter?.getItem(absPos) as? SeekableItem)?.let { podcast ->
                        adapter?.listener?.invoke(podcast)
                    }
                }
            }
        }
    }

    override fun getItemSpanCount(resources: Resources): Int {
        return resources.getInteger(R.integer.v_best_span_item_list)
    }

    override fun getAdSpanCount(resources: Resources): Int {
        return resources.getInteger(R.integer.v_best_span_ad_list)
    }

    /**
     * Ad placement is decided by AdListBuilder.wrapWithAds, which receives the ad span and ad
     * interval integers from resources.
     */
    override fun wrapItems(context: Context, items: List<*>): List<*> {
        return com.tordato.countryradios.screens.common.adapters.AdListBuilder.wrapWithAds(
            NativeAdFactory(context, 1), items, 0,
            context.resources.getInteger(R.integer.v_best_span_ad_list),
            context.resources.getInteger(R.integer.v_best_span_ad_interval)
        )
    }

    /**
     * Only TYPE_PODCAST is built here. Any other view type that reaches this method throws.
     */
    override fun createOtherViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PODCAST -> {
                val inflater = android.view.LayoutInflater.from(parent.context)
                val view = CrPodcastEpisodeBinding.inflate(inflater, parent, false)
                PodcastViewHolder(view, WeakReference(this))
            }

            else -> {
                throw IllegalArgumentException("Unrecognized viewType=$viewType")
            }
        }
    }

    override fun bindOtherViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // A position whose item is not a SeekableItem is left unbound.
        val podcast = getItem(position) as? SeekableItem ?: return
        // Compared against selectedPosition, which updateSelectedMedia sets and onItemsChanged
        // resets.
        val selected = position == selectedPosition

        when (viewHolder) {
            is PodcastViewHolder -> {
                viewHolder.binding.apply {
                    tvTitle.text = podcast.title
                    tvSubtitle.text = podcast.subTitle

                    val duration = podcast.duration
                    if (duration != null) {
                        // The duration is in seconds: 2520 is shown as "· 42 min". Null hides
                        // the view.
                        tvDuration.text = "· ${duration / 60} min"
                        tvDuration.isVisible = true
                    } else {
                        tvDuration.isVisible = false
                    }

                    if (podcast.description.isNullOrBlank()) {
                        tvSynopsis.isVisible = false
                    } else {
                        tvSynopsis.text = podcast.description
                        tvSynopsis.isVisible = true
                    }

                    // Selection sets both the selected state and the card elevation. The row's
                    // root view must be a CardView, or the cast below throws.
                    root.setSelected(selected)
                    (viewHolder.itemView as CardView).let { card ->
                        card.cardElevation = root.context.resources.getDimensionPixelSize(
                            if (selected) {
                                R.dimen.common_item_elevation_selected
                            } else {
                                R.dimen.common_item_elevation_normal
                            }
                        ).toFloat()
                    }
                }
            }
        }
    }

    override fun getDefaultViewType(): Int {
        return TYPE_PODCAST
    }

    override fun onBindPayloads(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ): Boolean {
        // Returning false reports that no payload was handled here.
        return false
    }

    /**
     * A null mapping or an empty list leaves selectedPosition at NO_POSITION, which clears any
     * highlight.
     */
    fun updateSelectedMedia(selected: Boolean, sessionMapping: SessionMapping?) {
        val previousPosition = selectedPosition
        selectedPosition = RecyclerView.NO_POSITION
        if (sessionMapping != null && items.isNotEmpty()) {
            for (index in items.indices) {
                // Only ItemWrapper entries are checked. Other entries are skipped, such as the ads
                // added by wrapItems.
                when (val item = items[index]) {
                    is ItemWrapper<*> -> {
                        // Every ItemWrapper must wrap a SeekableItem, or this cast throws.
                        val response = (item.value as SeekableItem).mediaID

                        // The first match wins. If items 0 and 3 share the id, selectedPosition
                        // becomes 0 and row 3 stays plain.
                        if (sessionMapping.toIdString() == response) {
                            selectedPosition = index
                            break
                        }
                    }
                }
            }
        }

        // The old row is rebound even if it is also the new match. It is then rebound a second
        // time below with the highlight.
        if (previousPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousPosition)
        }

        val position = selectedPosition
        if (position != RecyclerView.NO_POSITION) {
            // Rebinding the matched row lets bindOtherViewHolder apply the selected state and
            // elevation.
            notifyItemChanged(position, true)
        }
    }

    /**
     * Indices from the old list no longer apply, so no row is highlighted until
     * updateSelectedMedia runs again.
     */
    override fun onItemsChanged() {
        selectedPosition = RecyclerView.NO_POSITION
        currentLocation = locationUseCase.getGroupActiveLocationSync()
    }
}
