/*
 * Builds a compact player bar inside a transparent FrameLayout. The init block inflates the
 * cr_mini_player_2026 layout, checks that each expected child exists, packs the needed ones into a
 * MultiLayoutBinding and gives six controls click listeners. Callers then use the small setters to
 * change the subtitle, show or hide the bar, and tint or reset the Lottie playing animation. The
 * animationActive flag gates tinting, and stopAnimation clears the flag and the tint together.
 */
package com.tordato.countryradios.common.miniplayer

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.garlano.coreprovider.ads.databinding.MultiLayoutBinding
import com.tordato.radios.sg.R
import com.google.android.material.imageview.ShapeableImageView

class MiniPlayer2026View(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0) {

    /**
     * Assigning this directly and calling setActionsListener write the same field, and null is
     * allowed.
     */
    @JvmField
    var actionsListener: MiniPlayerPresenter? = null

    /**
     * tintPlayingAnimation does nothing unless this is true, and stopAnimation resets it to false.
     */
    @JvmField
    var animationActive = false

    @JvmField
    val binding: MultiLayoutBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated with attachToRoot false and added by hand, so the returned view
        // is the layout root itself. The cast below needs that root to be a LinearLayout.
        val root = layoutInflater.inflate(R.layout.cr_mini_player_2026, this, false)
        addView(root)

        // Looks up the views in layout order and fails on the first one that is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val animIsPlayingSuccess = requireChild<LottieAnimationView>(R.id.anim_is_playing_success)
        val animPlayStartedOnce = requireChild<LottieAnimationView>(R.id.anim_play_started_once)
        // A lookup whose result is discarded still throws if the view is missing, so the layout
        // must keep all of these IDs.
        requireChild<CardView>(R.id.fl_playable_icon_container)
        val groupPlayerError = requireChild<FrameLayout>(R.id.group_player_error)
        val ibEqualizer = requireChild<ImageButton>(R.id.ib_equalizer)
        val ibFav = requireChild<ImageButton>(R.id.ib_icon_fav)
        val ibPlay = requireChild<ImageButton>(R.id.ib_icon_play)
        val ibNoAds = requireChild<ImageButton>(R.id.ib_no_ads)
        val ibOpenPlayer = requireChild<ImageButton>(R.id.ib_open_player)
        val ivPlayableIcon = requireChild<ShapeableImageView>(R.id.iv_playable_icon)
        requireChild<LinearLayout>(R.id.ll_normal_state)
        requireChild<LinearLayout>(R.id.ll_other_actions)
        requireChild<TextView>(R.id.player_error_description)
        requireChild<ImageView>(R.id.player_error_icon)
        requireChild<ImageView>(R.id.player_error_text_background)
        val tvSubtitle = requireChild<TextView>(R.id.tv_subtitle)
        val tvTitle = requireChild<TextView>(R.id.tv_title)

        val rootLayout = root as LinearLayout
        binding = MultiLayoutBinding(rootLayout, animIsPlayingSuccess, animPlayStartedOnce, groupPlayerError,
            ibEqualizer, ibFav, ibPlay, ibNoAds, ibOpenPlayer, ivPlayableIcon, tvTitle, tvSubtitle)

        setBackgroundColor(Color.TRANSPARENT)

        // Unlike GONE, INVISIBLE keeps the texts' space in the layout while they are hidden.
        tvTitle.visibility = View.INVISIBLE
        tvSubtitle.visibility = View.INVISIBLE

        // A TextView runs marquee scrolling only while it is selected, so long texts can scroll
        // when the layout sets marquee ellipsizing.
        tvTitle.isSelected = true
        tvSubtitle.isSelected = true

        // Each control gets the same listener type, told apart only by the index 0 to 5. These
        // indices must stay in step with that listener's handling of them.
        rootLayout.setOnClickListener(MiniPlayerControlClickListener(this, 0))
        ibOpenPlayer.setOnClickListener(MiniPlayerControlClickListener(this, 1))
        ibPlay.setOnClickListener(MiniPlayerControlClickListener(this, 2))
        ibFav.setOnClickListener(MiniPlayerControlClickListener(this, 3))
        ibNoAds.setOnClickListener(MiniPlayerControlClickListener(this, 4))
        ibEqualizer.setOnClickListener(MiniPlayerControlClickListener(this, 5))
    }

    fun setSubtitle(text: String) {
        binding.secondText.text = text
    }

    fun setPlayerVisible(visible: Boolean) {
        // Only the inflated bar is hidden, and GONE frees its space; the outer FrameLayout stays
        // in the hierarchy.
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun tintPlayingAnimation() {
        // KeyPath "**" matches every layer, so SRC_ATOP paints the whole animation in the yellow
        // colour.
        if (!animationActive) return

        (binding.firstView as LottieAnimationView).addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER,
            LottieValueCallback<ColorFilter>(PorterDuffColorFilter(ContextCompat.getColor(context, R.color.yellow_100), PorterDuff.Mode.SRC_ATOP)))
    }

    fun stopAnimation() {
        animationActive = false
        (binding.firstView as LottieAnimationView).run {
            cancelAnimation()
            progress = 0f
            // A null callback removes the tint that tintPlayingAnimation added, before the off
            // animation is loaded.
            addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, null as LottieValueCallback<ColorFilter>?)
            setAnimation(R.raw.miniplayer_bars_off)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // The colour is resolved from the context on each call, so reapplying it here picks up a
        // colour resource that differs in the new configuration.
        tintPlayingAnimation()
    }

    fun setActionsListener(actionsListener: MiniPlayerPresenter?) {
        this.actionsListener = actionsListener
    }
}
