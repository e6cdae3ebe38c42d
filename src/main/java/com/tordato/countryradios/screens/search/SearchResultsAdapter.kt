/*
 * Shows search results in a RecyclerView in one of two layouts: wide cards (view type 1) or list
 * rows with a favorite star (view type 2). wrapItems passes the list through AdListBuilder
 * together with a NativeAdFactory. When the adapter is wide and canLoadMore is set, a show-more
 * cell (view type 3) is appended at position items.size. Selection comes from a SessionMapping:
 * updateSelection stores the matching adapter position in selectedPosition and notifies the old
 * and new rows. The new row gets a payload, so onBindPayloads only refreshes its star and
 * elevation. onItemsChanged clears the selection whenever the list changes.
 */
package com.tordato.countryradios.screens.search

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.garlano.coreprovider.ads.databinding.ViewLayoutBinding
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3 as MediaItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.tordato.countryradios.base.adapters.BaseItemAdapter
import com.tordato.countryradios.base.adapters.utils.ListItem
import com.tordato.countryradios.base.adapters.utils.ItemWrapper
import com.tordato.countryradios.databinding.BestListItemBinding
import com.tordato.countryradios.databinding.SearchBarBinding
import com.tordato.countryradios.screens.common.adapters.AdIntervalSource
import com.tordato.countryradios.screens.common.adapters.SpanCountSource
import com.tordato.countryradios.screens.home.tabitem.NativeAdFactory
import com.tordato.radios.sg.R
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class SearchResultsAdapter(
    @JvmField val placeholder: Drawable,
    @JvmField val extraPadding: Int,
    @JvmField val gridSizer: SpanCountSource,
    @JvmField val gridWideSizer: SpanCountSource,
    @JvmField val gridSpacingDecoration: AdIntervalSource
) : BaseItemAdapter() {
    /**
     * Picks the layout. It also gates the show-more cell, so change it through setWide so that
     * cell's insert or remove is notified.
     */
    @JvmField
    var wide = false

    @JvmField
    var listener: ResultActionListener? = null

    /**
     * Has an effect only together with wide; see shouldShowMoreItem.
     */
    @JvmField
    var canLoadMore = false

    @JvmField
    var onShowMoreClick: (() -> Unit)? = null

    @JvmField
    val locationUseCase: LocationUseCase

    /**
     * Adapter position of the highlighted row, counting every entry in items, wrappers or not; -1
     * means none.
     */
    @JvmField
    var selectedPosition = -1

    /**
     * Read synchronously here and again in onItemsChanged.
     */
    @JvmField
    var currentLocation: GeoCoordinates?

    init {
        this.locationUseCase = LocationUseCase
        // The location is fetched at construction, so the first list already has one before
        // onItemsChanged runs.
        this.currentLocation = LocationUseCase.getGroupActiveLocationSync()
    }

    companion object {
        // Reports the click with the item's index among the wrapped media items only.
        @JvmStatic
        fun onItemClick(adapter: SearchResultsAdapter, position: Int) {
            val mediaItem: MediaItem? = adapter.getItem(position) as MediaItem?
            if (mediaItem != null) {
                // Only ItemWrapper entries advance the counter. If no wrapper holds the item,
                // index stays -1 and the listener still gets the call.
                val items = adapter.items
                var index = -1
                if (!items.isEmpty()) {
                    var counter = 0
                    for (item in items) {
                        if (item is ItemWrapper<*>) {
                            if (item.value == mediaItem) {
                                index = counter
                                break
                            }
                            counter++
                        }
                    }
                }
                adapter.listener?.onItemMenuClick(index, mediaItem)
            }
        }
    }

    /**
     * Both span counts depend on wide. Ads use gridSizer and full-width cells use gridWideSizer.
     */
    public override fun getAdSpanCount(resources: Resources): Int = gridSizer.getSpanCount(resources, this.wide)

    public override fun getItemSpanCount(resources: Resources): Int = gridWideSizer.getSpanCount(resources, this.wide)

    public override fun createOtherViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 1 is the wide card. Each holder keeps only a weak reference back to the
            // adapter.
            1 -> SearchItemViewHolder(
                ViewLayoutBinding.inflateWithParent(android.view.LayoutInflater.from(parent.context), parent),
                WeakReference(this)
            )
            2 -> {
                val binding = BestListItemBinding.inflate(android.view.LayoutInflater.from(parent.context), parent)
                PlayableItemViewHolder(binding, WeakReference(this))
            }
            // Type 3 is returned only by getItemViewType, for the extra position after the last
            // item.
            3 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.v_best_grid_more_item, parent, false)
                // Both child views are required; the first missing one is reported.
                var missingId = R.id.tv_more
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_more) != null) {
                    missingId = R.id.tv_title_placeholder
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_placeholder) != null) {
                        val binding = SearchBarBinding(view as CardView, 1)
                        return ShowMoreViewHolder(binding, WeakReference(this))
                    }
                }
                // The resource name of the first missing child goes into the exception message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> throw IllegalArgumentException("Unrecognized viewType=$viewType")
        }
    }

    /**
     * Every ordinary item uses this type. For example, wide = false gives 2, the list row with a
     * favorite button.
     */
    public override fun getDefaultViewType(): Int = if (wide) 1 else 2

    public override fun getSpanSize(resources: Resources, position: Int): Int {
        // The show-more cell spans getItemSpanCount columns. All other positions use the base
        // adapter's size.
        return if (shouldShowMoreItem() && position == items.size) getItemSpanCount(resources) else super.getSpanSize(resources, position)
    }

    public override fun getItemCount(): Int {
        // Example: 10 items with the show-more cell active gives 11, and position 10 is the extra
        // cell.
        return (if (shouldShowMoreItem()) 1 else 0) + items.size
    }

    public override fun getItemViewType(position: Int): Int {
        return if (shouldShowMoreItem() && position == items.size) {
            3
        } else super.getItemViewType(position)
    }

    public override fun wrapItems(context: Context, list: List<*>): List<*> {
        val adFactory = NativeAdFactory(context, 2)
        val spacing = gridSpacingDecoration.getAdInterval(context.resources)
        // Wide mode passes extraPadding and the wide span count to the ad builder. Narrow mode
        // passes 0 padding and the narrow span count.
        if (this.wide) {
            val spanCount = gridSizer.getSpanCount(context.resources, true)
            return com.tordato.countryradios.screens.common.adapters.AdListBuilder.wrapWithAds(adFactory, list, extraPadding, spanCount, spacing)
        }
        return com.tordato.countryradios.screens.common.adapters.AdListBuilder.wrapWithAds(adFactory, list, 0, gridSizer.getSpanCount(context.resources, false), spacing)
    }

    public override fun bindOtherViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShowMoreViewHolder) {
            // The show-more cell has no per-item data to bind.
            return
        }
        // Positions that do not resolve to a media item are left as they are.
        val mediaItem: MediaItem = getItem(position) as MediaItem? ?: return
        val isSelected = position == this.selectedPosition
        if (holder is SearchItemViewHolder) {
            val picasso = Picasso.get()
            val binding = holder.binding
            val image = binding.firstView as android.widget.ImageView
            val card = binding.root as CardView
            // Cancelling the earlier request before setting the placeholder stops a recycled view
            // from later showing the image of its previous item.
            picasso.cancelRequest(image)
            // isSelected must be set before raiseIfSelected, because the elevation is read from
            // it.
            card.isSelected = isSelected
            raiseIfSelected(card)
            (binding.secondView as TextView).text = mediaItem.title
            image.setImageDrawable(placeholder)
            val imageURL = mediaItem.imageURL
            // A null or empty URL leaves the placeholder in place.
            if (!imageURL.isNullOrEmpty()) {
                picasso.load(imageURL).placeholder(placeholder).error(placeholder).into(image)
                return
            }
        } else if (holder is PlayableItemViewHolder) {
            val binding = holder.binding
            val title = mediaItem.title
            val adapter = holder.adapterRef.get()
            val subTitle = mediaItem.subTitle
            val card = binding.root as CardView
            card.isSelected = isSelected
            raiseIfSelected(card)
            binding.titleText.text = title
            (binding.subtitleText as TextView).text = subTitle
            val imageURL = mediaItem.imageURL
            val picasso = Picasso.get()
            val image = binding.iconImage as android.widget.ImageView
            picasso.cancelRequest(image)
            image.setImageDrawable(placeholder)
            if (!imageURL.isNullOrEmpty()) {
                // The request is tagged with the view's context, which the wide branch does not
                // do.
                picasso.load(imageURL).tag(holder.itemView.context).placeholder(placeholder).error(placeholder).into(image)
            }
            // The star reflects the item's stored favorite state, read from the DAO session on
            // each bind.
            val favoriteIcon = if (UserDataHelper.isFavorite(AppContext.instance.daoSession(), mediaItem))
                R.drawable.cr_list_item_star_yes
            else
                R.drawable.cr_list_item_star_no
            val favoriteButton = binding.favoriteButton as android.widget.ImageButton
            favoriteButton.setImageResource(favoriteIcon)
            favoriteButton.visibility = View.VISIBLE
        }
    }

    public override fun onBindPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>): Boolean {
        if (holder is ShowMoreViewHolder) {
            // Reported as handled, so the show-more cell is never rebound.
            return true
        }
        if (payloads.isEmpty()) {
            // With no payload this returns false, so this path does not handle the bind.
            return false
        }
        if (holder is PlayableItemViewHolder) {
            // A payload bind refreshes only the star and the selection state. Title, subtitle and
            // image stay untouched.
            val isFavorite = UserDataHelper.isFavorite(AppContext.instance.daoSession(), getItem(position) as MediaItem?)
            val favoriteIcon = if (isFavorite) R.drawable.cr_list_item_star_yes else R.drawable.cr_list_item_star_no
            val favoriteButton = holder.binding.favoriteButton as android.widget.ImageButton
            favoriteButton.setImageResource(favoriteIcon)
            favoriteButton.visibility = View.VISIBLE
        }
        // This runs for both holder types, matching the payload sent by updateSelection.
        holder.itemView.isSelected = position == this.selectedPosition
        (holder.itemView as? CardView)?.let(::raiseIfSelected)
        return true
    }

    /** A selected card stands higher than the others. */
    private fun raiseIfSelected(card: CardView) {
        // The dimension is read in whole pixels and then converted to a float elevation.
        card.cardElevation = card.resources.getDimensionPixelSize(
            if (card.isSelected) R.dimen.common_item_elevation_selected else R.dimen.common_item_elevation_normal
        ).toFloat()
    }

    public override fun onItemsChanged() {
        // Old positions no longer match the new list, so the highlight is dropped until
        // updateSelection runs again.
        this.selectedPosition = -1
        this.currentLocation = this.locationUseCase.getGroupActiveLocationSync()
    }

    /**
     * True only when both flags are set. For example, canLoadMore = true with wide = false gives
     * false.
     */
    fun shouldShowMoreItem(): Boolean = canLoadMore && this.wide

    fun setWide(wide: Boolean) {
        if (this.wide == wide) {
            return
        }
        // The state is compared before and after the change, so a notification is sent only when
        // the show-more cell actually appears or disappears. For example, canLoadMore = true and
        // wide going from false to true inserts it at items.size.
        val zShouldShowMoreItem = shouldShowMoreItem()
        this.wide = wide
        val zShouldShowMoreItem2 = shouldShowMoreItem()
        if (zShouldShowMoreItem != zShouldShowMoreItem2) {
            if (zShouldShowMoreItem2) {
                notifyItemInserted(items.size)
            } else {
                notifyItemRemoved(items.size)
            }
        }
    }

    fun updateSelection(isForceState: Boolean, mapping: SessionMapping?) {
        val previousPosition = this.selectedPosition
        var position = -1
        if (mapping != null) {
            val items = items
            if (!items.isEmpty()) {
                // Unlike onItemClick, index counts every entry, so position is an adapter
                // position. The first wrapper whose mediaID equals mapping.toIdString() wins.
                var index = 0
                for (item in items) {
                    if (item is ItemWrapper<*>) {
                        // Each ItemWrapper entry here is cast to MediaItem.
                        val mediaID = (item.value as MediaItem).mediaID
                        if (mapping.toIdString() == mediaID) {
                            position = index
                            break
                        }
                    }
                    index++
                }
            }
        }
        // With a null mapping or no match, the selection becomes -1.
        this.selectedPosition = position
        if (previousPosition != -1) {
            // The old row is notified without a payload, so onBindPayloads returns false for it.
            notifyItemChanged(previousPosition)
        }
        val currentPosition = this.selectedPosition
        if (currentPosition != -1) {
            // Passing a payload sends the new row through onBindPayloads, which updates the star
            // and elevation in place. If the position is unchanged, the same row is notified
            // twice.
            notifyItemChanged(currentPosition, true)
        }
    }
}
