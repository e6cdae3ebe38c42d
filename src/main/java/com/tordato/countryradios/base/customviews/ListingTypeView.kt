/*
 * Switches between grid and list presentation with two buttons. The layout is inflated into this
 * frame, and both buttons are wrapped in a ViewLayoutBinding. setListingType is the single path
 * that updates listSelected, toggles which button shows and, when asked, notifies the listener.
 * Owners register with setOnListTypeSelected and push the stored state with performCallback false,
 * so restoring a state is not echoed back as a user choice.
 */
package com.tordato.countryradios.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.viewbinding.ViewBindings
import com.garlano.coreprovider.ads.databinding.ViewLayoutBinding
import com.tordato.radios.sg.R

class ListingTypeView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0) {

    companion object {
        const val DEFAULT_LISTING_TYPE = 0
    }

    var listSelected: Boolean = false
    private var listTypeListener: ((Boolean) -> Unit)? = null
    val binding: ViewLayoutBinding

    init {

        LayoutInflater.from(context).inflate(R.layout.cr_include_list_format, this)

        // A missing button fails construction at once with a NullPointerException that names the
        // resource.
        val btnListTypeGrid: ImageButton =
            ViewBindings.findChildViewById<ImageButton>(this, R.id.ib_listing_type_grid)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.ib_listing_type_grid)
                )
        val btnListTypeList: ImageButton =
            ViewBindings.findChildViewById<ImageButton>(this, R.id.ib_listing_type_list)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.ib_listing_type_list)
                )
        binding = ViewLayoutBinding(this, btnListTypeGrid, btnListTypeList, 1)
        // Starts in the grid state, with listSelected false; no callback is sent because no
        // listener can be set yet.
        setListingType(listSelected, false)

        // Each button shows the current mode (its placeholder says which); a tap on it switches to
        // the other: the list button selects grid, the grid button selects list.
        btnListTypeList.setOnClickListener { setListingType(false, true) }
        btnListTypeGrid.setOnClickListener { setListingType(true, true) }
    }

    fun setListingType(listSelected: Boolean, performCallback: Boolean) {
        this.listSelected = listSelected
        // Exactly one button is visible at a time. INVISIBLE rather than GONE keeps the hidden
        // button's space, so the layout does not shift.
        if (listSelected) {
            binding.secondView.visibility = View.VISIBLE
            binding.firstView.visibility = View.INVISIBLE
        } else {
            binding.secondView.visibility = View.INVISIBLE
            binding.firstView.visibility = View.VISIBLE
        }

        if (performCallback) {
            listTypeListener?.invoke(listSelected)
        }
    }

    /**
     * Both buttons follow the frame's enabled state, because disabling only the parent would leave
     * its children clickable.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.secondView.isEnabled = enabled
        binding.firstView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setOnListTypeSelected(listener: ((Boolean) -> Unit)?) {
        listTypeListener = listener
    }
}
