/*
 * Adapter that shows media items as either grid cards or list rows, with ad entries mixed into the
 * list. wrapItems builds the displayed list, createOtherViewHolder picks a holder by view type,
 * and bindOtherViewHolder fills in the title, image, selection and favorite state. onBindPayloads
 * is a lighter path that refreshes only the favorite icon and the selected flag.
 * updateSelectedItem moves the highlight to the entry whose media id matches the current session.
 * All positions index the wrapped list, so ad entries count toward them.
 */
package com.tordato.countryradios.screens.home.tabitem

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.coreprovider.ads.databinding.ViewLayoutBinding
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.tordato.countryradios.base.adapters.BaseItemAdapter
import com.tordato.countryradios.base.adapters.utils.ItemWrapper
import com.tordato.countryradios.databinding.BestListItemBinding
import com.tordato.countryradios.screens.common.adapters.SpanCountSource
import com.tordato.countryradios.screens.common.adapters.AdIntervalSource
import com.tordato.radios.sg.R
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class TabItemAdapter(
    private val placeholder: Drawable,
    private val gridColumnCount: Int,
    private val listItemSizer: SpanCountSource,
    private val gridItemSizer: SpanCountSource,
    private val spacingCalculator: AdIntervalSource
) : BaseItemAdapter() {
    /**
     * Drives the default view type, both span counts and the wrapping done in wrapItems; after a
     * change, the views follow only once items are rewrapped and rebound.
     */
    var isGridMode: Boolean = false
    @JvmField
    var clickListener: StationActionListener? = null
    private val locationUseCase: LocationUseCase = LocationUseCase
    /**
     * -1 means nothing is selected; otherwise it is an index into the wrapped list, ad entries
     * included.
     */
    var selectedPosition: Int = -1
    private var currentLocation: GeoCoordinates? = null

    init {
        currentLocation = locationUseCase.location
    }

    /**
     * Ad entries take their span from listItemSizer, and station items take theirs from
     * gridItemSizer, both read for the current mode.
     */
    public override fun getAdSpanCount(resources: Resources): Int =
        listItemSizer.getSpanCount(resources, isGridMode)

    public override fun getItemSpanCount(resources: Resources): Int =
        gridItemSizer.getSpanCount(resources, isGridMode)

    override fun getDefaultViewType(): Int {
        if (isGridMode) {
            return TYPE_GRID
        }
        return TYPE_LIST
    }

    /**
     * Grid mode passes gridColumnCount and the grid span; list mode passes 0 in that slot along
     * with the list span. Both use the same ad interval from resources.
     */
    public override fun wrapItems(context: Context, list: List<*>): List<*> {
        val wrapper = NativeAdFactory(context, 0)
        val itemSpacing = spacingCalculator.getAdInterval(context.resources)
        if (isGridMode) {
            val spanCount = listItemSizer.getSpanCount(context.resources, true)
            return com.tordato.countryradios.screens.common.adapters.AdListBuilder.wrapWithAds(wrapper, list, gridColumnCount, spanCount, itemSpacing)
        }
        return com.tordato.countryradios.screens.common.adapters.AdListBuilder.wrapWithAds(
            wrapper, list, 0, listItemSizer.getSpanCount(context.resources, false), itemSpacing
        )
    }

    /**
     * Only TYPE_GRID and TYPE_LIST are built here; any other view type reaching this method
     * throws.
     */
    public override fun createOtherViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_GRID -> {
                val v = android.view.LayoutInflater.from(parent.context)
                return StationViewHolder(ViewLayoutBinding.inflateWithParent(v, parent), WeakReference(this))
            }

            TYPE_LIST -> {
                val v = android.view.LayoutInflater.from(parent.context)
                return StationButtonViewHolder(BestListItemBinding.inflate(v, parent), WeakReference(this))
            }

            else -> {
                throw IllegalArgumentException("Unrecognized viewType=$viewType")
            }
        }
    }

    public override fun bindOtherViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item returns early, so the holder keeps whatever it showed before.
        val item: MediaItem3? = getItem(position) as MediaItem3?
        if (item == null) {
            return
        }
        val isSelected = position == this.selectedPosition
        var imageUrl: String
        when (holder) {
            is StationViewHolder -> {
                imageUrl = item.getImageURL() ?: ""
                val sh = holder
                val iv = sh.binding.firstView as android.widget.ImageView
                val cv = sh.binding.root as androidx.cardview.widget.CardView
                val picasso = Picasso.get()
                // Cancelling first stops a load started for this recycled view's previous item
                // from landing on the new one.
                picasso.cancelRequest(iv)
                val ctx = cv.context
                cv.isSelected = isSelected
                // A selected card is raised to the selected elevation dimension; every other card
                // gets the normal one.
                cv.cardElevation =
                    (if (isSelected) ctx.resources.getDimensionPixelSize(R.dimen.common_item_elevation_selected) else ctx.resources.getDimensionPixelSize(
                        R.dimen.common_item_elevation_normal
                    )).toFloat()
                (sh.binding.secondView as TextView).text = item.title
                // The placeholder is set before any load, so a null or empty URL (mapped to "")
                // leaves the placeholder showing.
                iv.setImageDrawable(placeholder)
                if (imageUrl.length > 0) {
                    picasso.load(imageUrl)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(iv)
                    return
                }
            }

            is StationButtonViewHolder -> {
                imageUrl = item.imageURL ?: ""
                val buttonHolder = holder
                val binding = buttonHolder.binding
                val itemTitle = item.title
                val subTitle = item.subTitle
                val card = binding.root as androidx.cardview.widget.CardView
                val cardContext = card.context
                card.isSelected = isSelected
                card.cardElevation =
                    (if (isSelected) cardContext.resources.getDimensionPixelSize(R.dimen.common_item_elevation_selected) else cardContext.resources.getDimensionPixelSize(
                        R.dimen.common_item_elevation_normal
                    )).toFloat()
                binding.titleText.text = itemTitle
                (binding.subtitleText as TextView).text = subTitle
                val picasso = Picasso.get()
                val iconView = binding.iconImage as android.widget.ImageView
                picasso.cancelRequest(iconView)
                iconView.setImageDrawable(placeholder)
                if (imageUrl.length > 0) {
                    // Tagging with the view's context groups these loads under one Picasso tag.
                    picasso.load(imageUrl)
                        .tag(buttonHolder.itemView.context)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(iconView)
                }
                // The favorite state is looked up through the DAO session on every bind, so the
                // star always reflects stored user data.
                val isFavorite =
                    UserDataHelper.isFavorite(AppContext.instance.daoSession(), item)
                val favIcon = if (isFavorite) R.drawable.cr_list_item_star_yes
                else R.drawable.cr_list_item_star_no
                (binding.favoriteButton as android.widget.ImageButton).setImageResource(favIcon)
                binding.favoriteButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns false for an empty payload list. Otherwise it updates only the favorite star (list
     * rows only) and the selected flag, leaving title, image and card elevation unchanged.
     */
    public override fun onBindPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>): Boolean {
        if (payloads.isEmpty()) {
            return false
        }
        if (holder is StationButtonViewHolder) {
            val isFavorite =
                UserDataHelper.isFavorite(AppContext.instance.daoSession(), getItem(position) as MediaItem3?)
            val favIcon = if (isFavorite) R.drawable.cr_list_item_star_yes
            else R.drawable.cr_list_item_star_no
            (holder.binding.favoriteButton as android.widget.ImageButton).setImageResource(favIcon)
            holder.binding.favoriteButton.visibility = View.VISIBLE
        }
        // Only the selected flag changes here; card elevation changes only on a full bind.
        holder.itemView.isSelected = position == selectedPosition
        return true
    }

    public override fun onItemsChanged() {
        // A new item list makes the old index meaningless, so the selection is cleared and the
        // location is read again.
        selectedPosition = -1
        currentLocation = locationUseCase.location
    }

    fun refreshAllItems() {
        // The non-empty payload gives every holder a payload list, the case onBindPayloads treats
        // as a partial update.
        notifyItemRangeChanged(0, items.size, true)
    }

    /**
     * Selects the first wrapped item whose media id equals the current one. Example: if the
     * selection moves from 2 to 5, items 2 and 5 both get a full rebind.
     */
    fun updateSelectedItem(forceUpdate: Boolean, sessionMapping: SessionMapping?) {
        val oldPosition = selectedPosition
        var newSelectedPos = -1
        // A null mapping or an empty list leaves newSelectedPos at -1, which clears the selection.
        if (sessionMapping != null && !items.isEmpty()) {
            var i = 0
            while (i < items.size) {
                val item = items[i]
                // Entries that are not ItemWrapper, such as ads, are skipped; a wrapper whose
                // value is not a MediaItem3 throws a ClassCastException. The first match wins.
                if (item is ItemWrapper<*> && sessionMapping.toIdString() == (item.value as MediaItem3).getMediaID()) {
                    newSelectedPos = i
                    break
                } else {
                    i++
                }
            }
        }
        selectedPosition = newSelectedPos
        // Both notifications carry no payload, so the old and new items get a full rebind that
        // also updates elevation. Example: old 3 with a null mapping notifies only item 3.
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition)
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition)
        }
    }

    companion object {
        const val TYPE_GRID: Int = 1
        const val TYPE_LIST: Int = 2
    }
}
