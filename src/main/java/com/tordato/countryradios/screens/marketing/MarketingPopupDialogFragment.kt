/*
 * Shows a marketing popup as a dialog and reports how it was closed. newInstance packs the popup's
 * id, promoted function, texts and three parallel item arrays into the arguments, which the lazy
 * fields and onViewCreated read back. onCreateView binds the required views, onStart sizes the
 * window, and onViewCreated fills the texts and a grid of tiles and wires the buttons. Each button
 * sets selectedAction before dismissing. onDismiss then turns selectedAction into a fragment
 * result under RESULT_KEY for the parent fragment manager.
 */
package com.tordato.countryradios.screens.marketing

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.tordato.countryradios.databinding.MainHeaderWithFavoritesBinding
import com.tordato.countryradios.remoteconfig.marketing.ContentType
import com.tordato.countryradios.remoteconfig.marketing.MarketingPopupData
import com.tordato.countryradios.screens.main.MarketingResolvedItem
import com.tordato.radios.sg.R

class MarketingPopupDialogFragment : DialogFragment() {

    /**
     * Empty when there are no arguments or no id, and sent back unchanged in the dismiss result.
     */
    private val popupId by lazy { arguments?.getString(ARG_POPUP_ID) ?: "" }

    /**
     * Falls back to ContentType.NONE when the argument is absent; valueOf throws
     * IllegalArgumentException for a name that matches no constant.
     */
    private val promotedFunction by lazy {
        ContentType.valueOf(arguments?.getString(ARG_PROMOTED_FUNCTION) ?: ContentType.NONE.name)
    }

    /**
     * The three lists are parallel, so index i of each describes one tile; a missing array becomes
     * an empty list, which gives zero tiles.
     */
    private val itemIds by lazy { arguments?.getLongArray(ARG_ITEM_IDS)?.toList() ?: emptyList() }
    private val itemTitles by lazy { arguments?.getStringArray(ARG_ITEM_TITLES)?.toList() ?: emptyList() }
    private val itemImageUrls by lazy { arguments?.getStringArray(ARG_ITEM_IMAGE_URLS)?.toList() ?: emptyList() }

    /**
     * Starts as AutoPlayFlowState, so a back press or a touch outside the dialog reports
     * RESULT_ACTION_X.
     */
    var selectedAction: CountryTopState = AutoPlayFlowState

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var ui: MainHeaderWithFavoritesBinding? = null

    /**
     * Cancelable and dismissed by an outside touch; either way onDismiss still posts a result.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Required children are checked one at a time, and missingId follows the current check so
        // the exception names the first view not found.
        val view = inflater.inflate(R.layout.dialog_marketing_popup, container, false)
        var missingId = R.id.btn_action
        val actionButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_action)
        if (actionButton != null) {
            missingId = R.id.btn_close
            val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_close)
            if (closeButton != null) {
                // The layout root must be a CardView; the cast throws otherwise.
                val root = view as CardView
                missingId = R.id.ll_dialog_content
                // ll_dialog_content is only checked for presence and is not stored in the binding.
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_dialog_content) != null) {
                    missingId = R.id.rv_grid
                    val grid = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_grid)
                    if (grid != null) {
                        missingId = R.id.tv_subtitle
                        val subtitleView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_subtitle)
                        if (subtitleView != null) {
                            missingId = R.id.tv_title
                            val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                            if (titleView != null) {
                                ui = MainHeaderWithFavoritesBinding(
                                    root, actionButton, closeButton, grid, subtitleView, titleView, 3
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Detaches the grid's adapter before the binding is dropped.
     */
    override fun onDestroyView() {
        (ui?.favoritesButton as RecyclerView?)?.adapter = null
        ui = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Example: the action button sets SessionFlowState, which gives RESULT_ACTION
        // "action_button" and item id -1. Only an ItemClickedEvent carries a real item id; every
        // other action sends -1.
        parentFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf(
                Pair(RESULT_POPUP_ID, popupId),
                Pair(RESULT_PROMOTED_FUNCTION, promotedFunction.name),
                Pair(
                    RESULT_ACTION,
                    when (selectedAction) {
                        AutoPlayFlowState -> RESULT_ACTION_X
                        SessionFlowState -> RESULT_ACTION_MAIN
                        else -> RESULT_ACTION_ITEM
                    }
                ),
                Pair(
                    RESULT_ITEM_ID,
                    (selectedAction as? ItemClickedEvent)?.itemId ?: -1L
                )
            )
        )
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The transparent background means only the inflated card is drawn.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val metrics = resources.displayMetrics
            // Width is 90% of the screen, capped at 360dp. At density 3 on a 1080px screen: 0.9 ×
            // 1080 = 972, which is under the 1080 cap, so 972. At density 2 the cap is 720, which
            // wins.
            val maxWidth = (360 * metrics.density).toInt()
            val width = minOf((metrics.widthPixels * 0.9f).toInt(), maxWidth)
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setLayout(width, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding is absent, nothing is filled in.
        val ui = ui ?: return
        val recyclerView = ui.favoritesButton as RecyclerView
        val actionButton = ui.settingsButton as Button

        // A missing text becomes an empty string.
        val title = requireArguments().getString(ARG_TITLE).orEmpty()
        val subtitle = requireArguments().getString(ARG_SUBTITLE).orEmpty()
        val actionText = requireArguments().getString(ARG_ACTION_BUTTON_TEXT).orEmpty()

        (ui.searchBar as TextView).text = title
        (ui.orderingBar as TextView).text = subtitle
        actionButton.text = actionText

        // Tile count is the shortest list, capped at six. For example, 8 ids, 8 titles and 7 URLs
        // give 6 tiles, and 3 ids give 3 tiles.
        val count = minOf(
            itemIds.size,
            itemTitles.size,
            itemImageUrls.size,
            6
        )

        val items = (0 until count).map { index ->
            TileUi(
                itemId = itemIds[index],
                title = itemTitles[index],
                imageUrl = itemImageUrls[index]
            )
        }

        // Three columns, so six tiles fill two rows.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = TileAdapter(ArrayList(items), androidx.compose.runtime.snapshots.h(this, 14))

        (ui.currentCountryButton as ImageButton).setOnClickListener {
            // The close button is reported as RESULT_ACTION_X through onDismiss.
            selectedAction = AutoPlayFlowState
            dismiss()
        }

        actionButton.setOnClickListener {
            // The action button is reported as RESULT_ACTION_MAIN through onDismiss.
            selectedAction = SessionFlowState
            dismiss()
        }
    }

    companion object {
        /**
         * onDismiss posts its result under this key, and a listener on the parent fragment manager
         * must use the same key.
         */
        const val RESULT_KEY = "MarketingPopupDialogFragment.RESULT"
        const val RESULT_POPUP_ID = "RESULT_POPUP_ID"
        const val RESULT_PROMOTED_FUNCTION = "RESULT_PROMOTED_FUNCTION"
        const val RESULT_ACTION = "RESULT_ACTION"
        const val RESULT_ITEM_ID = "RESULT_ITEM_ID"

        /**
         * The possible values of RESULT_ACTION.
         */
        const val RESULT_ACTION_X = "x_close"
        const val RESULT_ACTION_MAIN = "action_button"
        const val RESULT_ACTION_ITEM = "item"

        /**
         * Argument keys, written by newInstance and read by the lazy fields and onViewCreated.
         */
        private const val ARG_POPUP_ID = "ARG_POPUP_ID"
        private const val ARG_PROMOTED_FUNCTION = "ARG_PROMOTED_FUNCTION"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_SUBTITLE = "ARG_SUBTITLE"
        private const val ARG_ACTION_BUTTON_TEXT = "ARG_ACTION_BUTTON_TEXT"
        private const val ARG_ITEM_IDS = "ARG_ITEM_IDS"
        private const val ARG_ITEM_TITLES = "ARG_ITEM_TITLES"
        private const val ARG_ITEM_IMAGE_URLS = "ARG_ITEM_IMAGE_URLS"

        /** The dialog of a MARKETING_POPUP popup whose tiles are [items] (MainActivity shows it). */
        @JvmStatic
        fun newInstance(popup: MarketingPopupData, items: Collection<MarketingResolvedItem>) =
            MarketingPopupDialogFragment().apply {
                // The items are split into three arrays in collection order, so index i of each
                // array refers to the same item.
                arguments = bundleOf(
                    ARG_POPUP_ID to popup.popupId,
                    ARG_PROMOTED_FUNCTION to popup.promotedFunction.name,
                    ARG_TITLE to popup.title,
                    ARG_SUBTITLE to popup.subtitle,
                    ARG_ACTION_BUTTON_TEXT to popup.actionButtonText,
                    ARG_ITEM_IDS to items.map { it.id }.toLongArray(),
                    ARG_ITEM_TITLES to items.map { it.title }.toTypedArray(),
                    ARG_ITEM_IMAGE_URLS to items.map { it.imageUrl }.toTypedArray(),
                )
            }
    }
}
