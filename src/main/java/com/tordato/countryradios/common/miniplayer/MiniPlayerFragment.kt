/*
 * Shows a compact now-playing bar and keeps it in step with playback. onCreateView builds the
 * MiniPlayerView. onViewCreated creates the lateinit playbackController with a weak callback to
 * this fragment and wires the buttons. onStart calls H on the controller and registers
 * dataChangeReceiver for two broadcast actions, and onStop calls K and unregisters it.
 * updatePlaybackUi, run from onStart and onResume, reads metadata and playback state from the
 * media controller, falling back to the selected station, and sets the animations, the play/pause
 * and favorite icons and the bar's visibility.
 */
package com.tordato.countryradios.common.miniplayer

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.appcompat.app.D
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.media.A

import com.airbnb.lottie.LottieAnimationView
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.ad.natives.IndexedClickListener
import com.garlano.ituner.application.activities.WeakFragmentCallback
import com.garlano.ituner.managers.analytics.events.OpenPlayerEvent
import com.garlano.ituner.media.service2.session.mapping.PlayableMetadata
import com.garlano.ituner.repositories.FavoritesRepository
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.helpers.ReceiverHelper
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.tordato.radios.sg.R
import com.facebook.appevents.internal.e
import com.facebook.appevents.v
import com.google.crypto.tink.internal.Q
import com.google.firebase.crashlytics.internal.persistence.c
import com.squareup.picasso.Picasso

import java.lang.ref.WeakReference

import kotlin.s

class MiniPlayerFragment : Fragment() {

    val selectedStation: androidx.lifecycle.O
    val repositoryHolder = s(androidx.compose.runtime.I(19))
    var miniPlayerView: MiniPlayerView? = null
    /**
     * Assigned only in onViewCreated; onStart, onResume, onStop and getMediaController read it,
     * which works because the fragment lifecycle runs onViewCreated first, but any earlier access
     * throws.
     */
    lateinit var playbackController: c

    fun getMediaController(): Q? = playbackController.c as Q?

    init {
        // Read once at construction, so CountryRadiosApplication.instance must already be set when
        // the fragment is created; its value is used as a Playable when the controller has no
        // metadata.
        this.selectedStation = CountryRadiosApplication.instance.selectedStation
    }

    /**
     * One instance is kept so onStop unregisters the same receiver object that onStart registered.
     */
    val dataChangeReceiver = D(this, 7)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = MiniPlayerView(inflater.context)
        miniPlayerView = view
        return view
    }

    override fun onResume() {
        super.onResume()
        updatePlaybackUi()
    }

    override fun onStart() {
        super.onStart()
        playbackController.H()
        updatePlaybackUi()

        // When v.e.l() is true the settings button shows the equalizer icon and is made visible;
        // otherwise it gets the remove-ads icon and the pro description, and its visibility is
        // left as it was. binding!! throws if the view has no binding.
        miniPlayerView?.let { pv ->
            val isEqEnabled = v.e.l()
            val binding = pv.binding!!
            val ctx = binding.rootLayout.context
            val iconEq = binding.settingsButton as ImageButton
            if (isEqEnabled) {
                iconEq.setImageResource(R.drawable.player_mini_equalizer)
                iconEq.setContentDescription(ctx.getString(R.string.TRANS_EQUALIZER))
                iconEq.setVisibility(View.VISIBLE)
            } else {
                iconEq.setImageResource(R.drawable.icon_player_remove_ads_v2)
                iconEq.setContentDescription(ctx.getString(R.string.TRANS_PREF_PRO))
            }
        }

        val activity: FragmentActivity = requireActivity()
        val actions = arrayOf(
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.location.LOCATION_UPDATED",
        )
        ReceiverHelper.register(activity, dataChangeReceiver, actions)
    }

    override fun onStop() {
        super.onStop()
        playbackController.K()

        ReceiverHelper.unregister(requireActivity(), dataChangeReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set by onCreateView, which runs before this callback, so the non-null assertion holds
        // here.
        val miniPlayer = miniPlayerView!!

        // INVISIBLE rather than GONE keeps the group's layout space until updatePlaybackUi shows
        // it.
        miniPlayer.getHasPlayableGroup().setVisibility(View.INVISIBLE)
        miniPlayer.getTvTitle().setSelected(true)
        miniPlayer.getTvSubtitle().setSelected(true)

        playbackController = c(requireContext(), 2).apply {
            // The callback reaches the fragment only through a WeakReference, so the controller
            // does not keep the fragment from being collected.
            val callback = WeakFragmentCallback(WeakReference(this@MiniPlayerFragment), 1)
            f = callback
            y(callback)
        }
        // Root, more, play and pro share MiniPlayerClickListener and differ only by the index 0 to
        // 3; the favorite button uses IndexedClickListener with index 3 and the view.
        miniPlayer.getRoot().setOnClickListener(MiniPlayerClickListener(this, 0))
        miniPlayer.getIbIconMore().setOnClickListener(MiniPlayerClickListener(this, 1))
        miniPlayer.getIbIconPlay().setOnClickListener(MiniPlayerClickListener(this, 2))
        miniPlayer.getIbIconFav().setOnClickListener(
            IndexedClickListener(3, this, miniPlayer)
        )
        miniPlayer.getIbIconPro().setOnClickListener(MiniPlayerClickListener(this, 3))
    }

    fun openPlayer() {
        val context = requireActivity()

        // The event is logged before the activity starts; requireActivity throws if the fragment
        // is detached, and the application must be a BaseApplication.
        val app = context.application as BaseApplication
        app.analyticsManager.logEvent(OpenPlayerEvent)

        startActivity(Intent(context, SlidingPlayerActivity::class.java))
    }

    // MEDIA PLAYBACK UI UPDATE

    fun updatePlaybackUi() {
        miniPlayerView
            ?.let { updatePlaybackUi(it) }
    }

    private fun updatePlaybackUi(miniPlayerView: MiniPlayerView) {
        val mediaController = getMediaController()
        val md = mediaController?.l()

        // When md is non-null its PlayableMetadata is used, so the station fallback applies only
        // when there is no controller or no metadata; with neither, currentPlayback is null and
        // the bar is hidden at the end.
        val currentPlayback = if (md != null) {
            with(md) {
                PlayableMetadata(
                    id = e.s(this),
                    title = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE),
                    subtitle = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE),
                    imageUrl = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
                )
            }
        } else {
            null
        } ?: (selectedStation.value as Playable?)?.let { e.R(it, null) }

        val playbackStateCompat = mediaController?.m()
        // Only CONNECTING, PLAYING, ERROR, PAUSED and STOPPED change the animations; BUFFERING,
        // other states and a null state leave them as they were.
        when (playbackStateCompat?.state) {
            PlaybackStateCompat.STATE_CONNECTING -> {
                miniPlayerView.binding?.let {
                    it.playableGroup.clearAnimation()
                    kotlin.math.a.h(it.playableGroup, it.rootLayout, 14)
                }
                miniPlayerView.binding?.let {
                    val indicator = it.indicatorAnimation as LottieAnimationView
                    indicator.playAnimation()
                    val bars = it.barsAnimation as LottieAnimationView
                    bars.c()
                    bars.setProgress(0f)
                    bars.setAnimation(R.raw.miniplayer_bars_off)
                }
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                miniPlayerView.binding?.let {
                    val bars = it.barsAnimation as LottieAnimationView
                    bars.setAnimation(R.raw.miniplayer_bars_on)
                    bars.playAnimation()
                    val indicator = it.indicatorAnimation as LottieAnimationView
                    indicator.c()
                    indicator.setProgress(0f)
                }
            }
            PlaybackStateCompat.STATE_ERROR -> {
                miniPlayerView.binding?.let {
                    val indicator = it.indicatorAnimation as LottieAnimationView
                    indicator.c()
                    indicator.setProgress(0f)
                }
                miniPlayerView.binding?.let {
                    val bars = it.barsAnimation as LottieAnimationView
                    bars.c()
                    bars.setProgress(0f)
                    bars.setAnimation(R.raw.miniplayer_bars_off)
                }
                miniPlayerView.binding?.let { binding ->
                    val group = binding.playableGroup
                    group.clearAnimation()
                    val endAction = A(binding, 21)
                    // Each referenced id is turned into a view through rootLayout.d; if the group
                    // references no ids, nothing fades and endAction never runs.
                    val views = group.referencedIds.map { id -> binding.rootLayout.d(id) }
                    // Fade in every view of the group; the last one runs the end action
                    views.forEachIndexed { index, groupView ->
                        groupView.alpha = 0f
                        // The view is made visible before the alpha animation, since animating
                        // alpha alone does not show a hidden view.
                        groupView.visibility = View.VISIBLE
                        groupView.animate().alpha(1f).setDuration(300L)
                            .withEndAction(if (index == views.lastIndex) endAction else null)
                    }
                }
            }
            PlaybackStateCompat.STATE_PAUSED,
            PlaybackStateCompat.STATE_STOPPED -> {
                miniPlayerView.binding?.let {
                    val indicator = it.indicatorAnimation as LottieAnimationView
                    indicator.c()
                    indicator.setProgress(0f)
                }
                miniPlayerView.binding?.let {
                    val bars = it.barsAnimation as LottieAnimationView
                    bars.c()
                    bars.setProgress(0f)
                    bars.setAnimation(R.raw.miniplayer_bars_off)
                }
            }
            else -> {}
        }

        // Without a controller this block is skipped, so the play button, icon, titles and
        // favorite state keep their old values even when a station fallback makes the bar visible.
        mediaController?.let { controller ->
            val playbackState = controller.m()

            // BUFFERING counts as playing here, so a buffering stream shows the pause icon
            // although its animations were not changed above.
            val isPlaying = when (playbackState?.state) {
                PlaybackStateCompat.STATE_CONNECTING,
                PlaybackStateCompat.STATE_BUFFERING,
                PlaybackStateCompat.STATE_PLAYING -> true
                else -> false
            }
            miniPlayerView.binding?.let {
                (it.playPauseButton as ImageButton).setImageResource(
                    if (isPlaying) R.drawable.icon_player_pause
                    else R.drawable.icon_player_play
                )
            }

            currentPlayback?.let { playback ->
                with(miniPlayerView) {
                    getHasPlayableGroup().setVisibility(View.VISIBLE)
                    val imageUrl = playback.imageUrl
                    // A blank URL leaves the previous image in place instead of loading the
                    // placeholder.
                    if (imageUrl.isNotBlank()) {
                        Picasso.get()
                            .load(imageUrl)
                            .placeholder(R.drawable.icon_stations_white)
                            .into(getPlayableIcon())
                    }
                    val isSongFavorite = (repositoryHolder.value as FavoritesRepository).isFavorite(playback.id)
                    updateFavoriteIcon(miniPlayerView, isSongFavorite)
                    getTvTitle().setText(playback.title)
                    getTvSubtitle().setText(playback.subtitle)
                }
            } ?: Picasso.get()
                .load(R.drawable.icon_stations_white)
                .into(miniPlayerView.getPlayableIcon())
        }

        // Visibility depends only on currentPlayback, not on the playback state, so a stopped
        // station still shows the bar.
        miniPlayerView.getRoot().setVisibility(
            if (currentPlayback != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    companion object {
        /**
         * Kept in the companion so it can be called with just a MiniPlayerView; it does nothing
         * while the view has no binding.
         */
        fun updateFavoriteIcon(
            miniPlayerView: MiniPlayerView,
            isFavorite: Boolean
        ) {
            miniPlayerView.binding?.let {
                (it.favoriteButton as ImageButton).setImageResource(
                    if (isFavorite) R.drawable.icon_player_favorite_yes_v2
                    else R.drawable.icon_player_favorite_no_v2
                )
            }
        }
    }
}
