/*
 * Runs the full-screen player over the media session that MediaConnection provides. Each
 * connection, metadata or playback-state callback reruns refreshPlayerUi and updateProgressBar,
 * and the last two also rerun updateTranscript. refreshPlayerUi falls back to the last played
 * radio when the session has no metadata. updateProgressBar queues a 100 ms tick on
 * progressHandler while playing. For podcast episodes a transcript is loaded once per episode id,
 * and highlightCurrentTranscript shows the current and next segment. onCreate binds the views; the
 * connection, the billing listener and the volume observer live from onStart to onStop.
 */
package com.tordato.countryradios.screens.player

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextClock
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.WindowCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.MediaRouteButton
import androidx.viewbinding.ViewBindings
import com.garlano.coreprovider.ads.databinding.ViewLayoutBinding
import com.garlano.coreprovider.billing.BillingService
import com.garlano.ituner.AppContext
import com.garlano.ituner.MainThreadPoster
import com.garlano.ituner.ad.AdManager
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.garlano.ituner.ad.natives.NativeAdView2
import com.garlano.ituner.location.LocationHelper
import com.garlano.ituner.media.service2.connection.ConnectionListener
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.connection.PlaybackListener
import com.garlano.ituner.media.service2.session.MediaSessionMapper
import com.garlano.ituner.media.service2.session.TrackInfo
import com.garlano.ituner.media.service2.session.mapping.MediaIdParser
import com.garlano.ituner.media.service2.session.mapping.MediaServicePlayable
import com.garlano.ituner.media.service2.session.mapping.PodcastEpisodeId
import com.garlano.ituner.media.service2.session.mapping.RadioId
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.ituner.repositories.MediaItemMapper
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.ui.view.SquareImageView
import com.garlano.ituner.utils.TimeFormatter
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.databinding.RootSwitchBinding
import com.tordato.countryradios.databinding.PlayerControlsBinding
import com.tordato.picasso.transformations.CropToSizeTransformation
import com.tordato.radios.sg.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class SlidingPlayerActivity : AppCompatActivity() {

    /**
     * Copied from the remote config's mrecEnabled in onCreate. When true, the ad side is sized for
     * a banner that AdManager attaches. When false, a NativeAdView2 is added and rendered instead.
     */
    private var adsEnabled: Boolean = false
    /**
     * Set once a banner has been attached, so setFlipped attaches one at most once per activity
     * instance.
     */
    @JvmField var flipAdShown: Boolean = false
    @JvmField var nativeAdView: NativeAdView2? = null
    /**
     * Created in onCreate, connected in onStart, disconnected in onStop and set to null in
     * onDestroy. While it is null, mediaControllerCompat is null, so the UI methods return early
     * or use their fallbacks.
     */
    private var mediaServiceConnection: MediaConnection? = null
    @JvmField var playbackState: PlaybackStateCompat? = null
    /**
     * Set to null whenever another episode starts loading or when no episode is playing.
     * highlightCurrentTranscript does nothing while this is null or empty.
     */
    @JvmField var transcriptSegments: List<APIResponse.APITranscriptSegment>? = null
    @JvmField var isPlaybackRequested: Boolean = false
    /**
     * The last podcast and episode-found flags seen by refreshPlayerUi. Its layout weights,
     * paddings and visibilities are applied again only when either flag changes.
     */
    private var isPodcast: Boolean = false
    private var isPodcastPlayable: Boolean = false
    lateinit var audioManager: AudioManager
    /**
     * isSeekPending and seekTargetMs together make updateProgressBar ignore reported positions
     * until one lands within 2 s of the target. This keeps the bar from jumping back while a seek
     * is in flight.
     */
    @JvmField var isScrubbing: Boolean = false
    @JvmField var isSeekPending: Boolean = false
    /**
     * Id string of the media that updateProgressBar saw last; a different id resets the progress
     * UI.
     */
    private var lastMediaId: String? = null
    /**
     * URL last loaded into the blurred backdrop, so the same image is not fetched and transformed
     * again on every refresh.
     */
    private var lastArtworkUrl: String = ""
    /**
     * Carries the visibility check posted in onStart and the auto-flip timer. onStop and
     * scheduleAutoFlip clear all of its messages.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Receives message 1, the progress tick queued by scheduleProgressTick. onDestroy and a media
     * change remove all of its messages.
     */
    private val progressHandler = PlayerMessageHandler(Looper.getMainLooper(), this)
    /**
     * -1 means there is no seek target. positionMs and durationMs are set to 0 for a new media
     * item; after that they hold milliseconds for the seek bar and the labels.
     */
    @JvmField var seekTargetMs: Long = -1L
    @JvmField var positionMs: Long = -1L
    @JvmField var durationMs: Long = -1L
    lateinit var binding: PlayerControlsBinding
    private lateinit var placeholderDrawable: Drawable
    
    
    private val playerViewModel by viewModels<PlayerViewModel> {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
    /** Analytics, the user's saved content and the favourite lookup, for PlayerClickListener. */
    @JvmField val lazyPodcastData: Lazy<AnalyticsManager> = lazy { AppContext.instance.analyticsManager }
    @JvmField val lazyCatalogData: Lazy<UserContentManager> = lazy { UserContentManager(ItemRepository(), AppContext.instance.analyticsManager) }
    @JvmField val stationRepositoryLazy: Lazy<MediaItemMapper> = lazy { MediaItemMapper() }
    /**
     * Episode and podcast ids of the playing episode, written by updateTranscript; -1 until an
     * episode is seen.
     */
    @JvmField var currentMediaId: Long = -1L
    @JvmField var currentSubId: Long = -1L
    /**
     * Index into transcriptSegments that the preview shows. -1 means nothing has been shown since
     * the last reset, and highlightCurrentTranscript uses that to skip the colour animation on
     * first display.
     */
    @JvmField var currentSegmentIndex: Int = -1
    /**
     * These four are registered or attached in onCreate and onStart and removed in onStop where
     * that applies. billingListener goes on BillingService and volumeObserver on the music volume
     * setting. seekBarListener drives the volume bar and progressSeekListener the playback bar.
     */
    private val billingListener = MainThreadPoster(this, 5)
    private val seekBarListener = VolumeSeekListener(this)
    private val progressSeekListener = SeekBarTouchListener(this)
    private val volumeObserver = SettingsChangeObserver(this, Handler(Looper.getMainLooper()), 0)

    /**
     * Null before the connection exists and after onDestroy.
     */
    val mediaControllerCompat: MediaControllerCompat?
        get() = mediaServiceConnection?.mediaController

    companion object {
        /**
         * onStart observes this with descendants included, so changes to the speaker music volume
         * reach volumeObserver.
         */
        @JvmField
        val VOLUME_MUSIC_URI: Uri = Settings.System.getUriFor("volume_music_speaker")

        // Loads the transcript of the playing podcast episode, or hides the preview when there is none
        @JvmStatic
        fun updateTranscript(activity: SlidingPlayerActivity) {
            val controller = activity.mediaControllerCompat ?: return
            val identifier = MediaSessionMapper.toMediaId(controller.metadata)
            // Only podcast episodes have transcripts, so radios and every other item hide the
            // preview. An episode that PodcastRepository cannot find is handled the same way.
            if (identifier is PodcastEpisodeId) {
                val episodeId = identifier.episodeId
                activity.currentMediaId = episodeId
                activity.currentSubId = identifier.podcastId
                val episode = PodcastRepository.instance.findEpisode(episodeId, activity.currentSubId)
                if (episode != null) {
                    // A new episode id starts one load and clears the old segments, while the same
                    // id only moves the highlight. Repeated metadata and state callbacks therefore
                    // fetch the transcript once per episode. episodeId is set before the launch so
                    // that loadTranscript can drop a reply that arrives after another episode has
                    // started.
                    if (episodeId != activity.playerViewModel.episodeId) {
                        activity.transcriptSegments = null
                        val viewModel = activity.playerViewModel
                        viewModel.episodeId = episodeId
                        viewModel.viewModelScope.launch {
                            viewModel.loadTranscript(episodeId)
                        }
                        return
                    }
                    activity.highlightCurrentTranscript()
                    return
                }
                activity.showNoMediaState()
                return
            }
            activity.showNoMediaState()
        }

        /**
         * Writes a segment's start time and text into one preview row. The start is cut to whole
         * seconds: 3725.6 becomes 3725 s, which is 1 h, 2 min and 5 s. That prints as 01:02:05
         * with showHours, or as 02:05 without it, dropping the hour.
         */
        @JvmStatic
        fun showSegment(
            timeView: TextView,
            textView: TextView,
            segment: APIResponse.APITranscriptSegment,
            showHours: Boolean
        ) {
            val totalSeconds = segment.start.toLong()
            val hours = totalSeconds / 3600
            val minutes = totalSeconds % 3600 / 60
            val seconds = totalSeconds % 60
            timeView.text = if (showHours) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
            // -1 as an ARGB int is opaque white. The timestamp is also made bold on top of its
            // current typeface.
            timeView.setTextColor(-1)
            timeView.setTypeface(timeView.typeface, Typeface.BOLD)
            textView.text = segment.text
            // Long segment text is limited to two lines and ends with an ellipsis.
            textView.maxLines = 2
            textView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * The exit animation is set after super.finish(). API 34 and up use
     * overrideActivityTransition; older versions use the deprecated overridePendingTransition.
     */
    override fun finish() {
        super.finish()
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, R.anim.activity_out)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, R.anim.activity_out)
        }
    }

    /**
     * Hides the transcript preview and its optional spacers and resets all transcript state,
     * including the view model's episode id. This makes the next episode seen by updateTranscript
     * start a fresh load.
     */
    fun showNoMediaState() {
        val b = binding
        b.transcriptPreviewContainer.visibility = View.GONE
        b.spacerAboveTranscript?.visibility = View.GONE
        b.spacerBelowTranscript?.visibility = View.GONE
        transcriptSegments = null
        currentSegmentIndex = -1
        val viewModel = playerViewModel
        viewModel.episodeId = -1L
        viewModel.transcriptData.value = null
    }

    /**
     * Keeps at most one tick pending. The new message is obtained before removeMessages(1) runs,
     * so only ticks already queued are dropped, and the new one is then sent 100 ms later. Nothing
     * is queued unless the session reports STATE_PLAYING.
     */
    fun scheduleProgressTick() {
        val controller = mediaControllerCompat ?: return
        val state = controller.playbackState ?: return
        if (state.state != PlaybackStateCompat.STATE_PLAYING) return
        progressHandler.run {
            val msg = progressHandler.obtainMessage(1)
            progressHandler.removeMessages(1)
            progressHandler.sendMessageDelayed(msg, 100L)
        }
    }

    /**
     * The last played radio, which refreshPlayerUi reads when the session has no metadata.
     */
    @JvmField val configLiveData = CountryRadiosApplication.instance.lastPlayedRadio

    /**
     * BillingService is fetched on first use, in onStart.
     */
    private val billingLazy = lazy { BillingService.getInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        val decorView = window.decorView
        delegate.applyDayNight()
        super.onCreate(savedInstanceState)
        // Inflated without a parent and bound by hand below. setContentView runs only once every
        // required view has been found.
        val rootView = layoutInflater.inflate(R.layout.activity_sliding_player, null, false)
        // Id of the required view looked up last, reported when it is missing
        var missingId = R.id.clock_mode
        // A failed required lookup returns null from the bind block, and the throw after the block
        // names missingId. Views looked up without updating missingId (ll_player_content, the
        // guidelines, rl_artwork_inner, rl_landscape_metadata and the spacers) may be absent and
        // stay null. Missing children of clock_mode and player_background throw at once with their
        // own ids.
        val inflated = run bind@{
            val clockMode = ViewBindings.findChildViewById<View>(rootView, R.id.clock_mode) ?: return@bind null
            if (ViewBindings.findChildViewById<TextClock>(clockMode, R.id.invisible_clock) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + clockMode.resources.getResourceName(R.id.invisible_clock)
                )
            }
            if (ViewBindings.findChildViewById<AppCompatTextView>(clockMode, R.id.real_clock) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + clockMode.resources.getResourceName(R.id.real_clock)
                )
            }
            clockMode as FrameLayout
            missingId = R.id.ib_sp_alarm
            val ibSpAlarm = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.ib_sp_alarm)
                ?: return@bind null
            missingId = R.id.ib_sp_chromecast
            val ibSpChromecast = ViewBindings.findChildViewById<MediaRouteButton>(rootView, R.id.ib_sp_chromecast)
                ?: return@bind null
            missingId = R.id.ib_sp_detail_loading
            val ibSpDetailLoading = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ib_sp_detail_loading)
                ?: return@bind null
            missingId = R.id.ib_sp_detail_play
            val ibSpDetailPlay = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.ib_sp_detail_play)
                ?: return@bind null
            missingId = R.id.ib_sp_icon_close
            val ibSpIconClose = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.ib_sp_icon_close)
                ?: return@bind null
            missingId = R.id.ib_sp_station_favs
            val ibSpStationFavs = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.ib_sp_station_favs)
                ?: return@bind null
            missingId = R.id.ib_sp_station_share
            val ibSpStationShare = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.ib_sp_station_share)
                ?: return@bind null
            missingId = R.id.iv_sp_artwork
            val ivSpArtwork = ViewBindings.findChildViewById<SquareImageView>(rootView, R.id.iv_sp_artwork)
                ?: return@bind null
            missingId = R.id.iv_sp_station
            val ivSpStation = ViewBindings.findChildViewById<SquareImageView>(rootView, R.id.iv_sp_station)
                ?: return@bind null
            // These views are only checked for presence; the binding does not keep them.
            missingId = R.id.iv_transcript_expand
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_transcript_expand) ?: return@bind null
            missingId = R.id.iv_volume_down
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_volume_down) ?: return@bind null
            missingId = R.id.iv_volume_up
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_volume_up) ?: return@bind null
            val llPlayerContent = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_player_content)
            missingId = R.id.ll_station_controls
            val llStationControls = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_station_controls)
                ?: return@bind null
            missingId = R.id.ll_title_subtitle
            val llTitleSubtitle = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_title_subtitle)
                ?: return@bind null
            missingId = R.id.ll_volume_controls
            val llVolumeControls = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_volume_controls)
                ?: return@bind null
            val centerHorizontal = ViewBindings.findChildViewById<Guideline>(rootView, R.id.parent_center_horizontal)
            val centerVertical = ViewBindings.findChildViewById<Guideline>(rootView, R.id.parent_center_vertical)
            missingId = R.id.player_background
            val playerBackgroundView = ViewBindings.findChildViewById<View>(rootView, R.id.player_background)
                ?: return@bind null
            val ivBlurred = ViewBindings.findChildViewById<ImageView>(playerBackgroundView, R.id.iv_blurred)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + playerBackgroundView.resources.getResourceName(R.id.iv_blurred)
                )
            // player_background gets its own binding made of its FrameLayout and the blurred image
            // view.
            val playerBackground = RootSwitchBinding(playerBackgroundView as FrameLayout, ivBlurred)
            missingId = R.id.player_scroll_view
            ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.player_scroll_view) ?: return@bind null
            missingId = R.id.player_viewport_container
            ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.player_viewport_container) ?: return@bind null
            val rlArtworkInner = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.rl_artwork_inner)
            missingId = R.id.rl_image_container
            val rlImageContainer = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.rl_image_container)
                ?: return@bind null
            val rlLandscapeMetadata = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.rl_landscape_metadata)
            missingId = R.id.sb_playable_progress
            val sbPlayableProgress = ViewBindings.findChildViewById<SeekBar>(rootView, R.id.sb_playable_progress)
                ?: return@bind null
            missingId = R.id.sb_volume
            val sbVolume = ViewBindings.findChildViewById<SeekBar>(rootView, R.id.sb_volume) ?: return@bind null
            missingId = R.id.song_info_wrapper
            val songInfoWrapper = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.song_info_wrapper)
                ?: return@bind null
            missingId = R.id.sp_rl_progress_container
            val spRlProgressContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.sp_rl_progress_container)
                ?: return@bind null
            val spacerAboveTranscript = ViewBindings.findChildViewById<View>(rootView, R.id.spacer_above_transcript)
            val spacerBelowTranscript = ViewBindings.findChildViewById<View>(rootView, R.id.spacer_below_transcript)
            missingId = R.id.spinning_ad_container
            val spinningAdContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.spinning_ad_container)
                ?: return@bind null
            missingId = R.id.transcript_preview_container
            val transcriptPreviewContainer =
                ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.transcript_preview_container)
                    ?: return@bind null
            missingId = R.id.transcript_preview_item_1
            val transcriptPreviewItem1View = ViewBindings.findChildViewById<View>(rootView, R.id.transcript_preview_item_1)
                ?: return@bind null
            // Each transcript preview row is bound through bindTextItem, which gives the text and
            // timestamp views that showSegment fills.
            val transcriptPreviewItem1 = ViewLayoutBinding.bindTextItem(transcriptPreviewItem1View)
            missingId = R.id.transcript_preview_item_2
            val transcriptPreviewItem2View = ViewBindings.findChildViewById<View>(rootView, R.id.transcript_preview_item_2)
                ?: return@bind null
            val transcriptPreviewItem2 = ViewLayoutBinding.bindTextItem(transcriptPreviewItem2View)
            missingId = R.id.tv_duration
            val tvDuration = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_duration) ?: return@bind null
            missingId = R.id.tv_elapsed
            val tvElapsed = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_elapsed) ?: return@bind null
            missingId = R.id.tv_sp_detail_song_title
            val tvSpDetailSongTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_sp_detail_song_title)
                ?: return@bind null
            missingId = R.id.tv_sp_detail_subtitle
            val tvSpDetailSubtitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_sp_detail_subtitle)
                ?: return@bind null
            missingId = R.id.tv_sp_detail_title
            val tvSpDetailTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_sp_detail_title)
                ?: return@bind null
            missingId = R.id.tv_transcript_preview_title
            ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_transcript_preview_title) ?: return@bind null
            // The argument order must match PlayerControlsBinding's constructor. The extension
            // properties at the end of the file read the same views back under their layout names.
            PlayerControlsBinding(
                rootView as FrameLayout,
                ibSpAlarm, ibSpChromecast, ibSpDetailLoading, ibSpDetailPlay,
                ibSpIconClose, ibSpStationFavs, ibSpStationShare, ivSpArtwork, ivSpStation,
                llStationControls, llTitleSubtitle, llVolumeControls, playerBackground, rlArtworkInner,
                rlImageContainer, rlLandscapeMetadata, sbPlayableProgress, sbVolume, songInfoWrapper,
                spRlProgressContainer, spacerAboveTranscript, spacerBelowTranscript, spinningAdContainer,
                transcriptPreviewContainer, transcriptPreviewItem1, transcriptPreviewItem2, tvDuration, tvElapsed,
                tvSpDetailSongTitle, tvSpDetailSubtitle, tvSpDetailTitle
            )
        } ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        binding = inflated
        setContentView(binding.root)
        // Light appearance is switched off for both system bars, so their icons are drawn in the
        // light variant.
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
        val playerLayout = binding.playerBackground.root as FrameLayout
        // The second child of the background frame, if present, gets the given ARGB colour as its
        // background. A FrameLayout draws it above the first child.
        val vToBlur = playerLayout.getChildAt(1)
        vToBlur?.setBackgroundColor(0xCC000000.toInt())
        // Phones are locked to portrait unless their UI mode type is television. Tablets and TVs
        // follow the sensor in all orientations.
        val isTablet = AppContext.instance.resources.getBoolean(R.bool.is_tablet)
        requestedOrientation = if (!isTablet) {
            if ((AppContext.instance.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_TYPE_MASK) == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) {
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            } else {
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
        val app = CountryRadiosApplication.instance
        val appConfig = app.remoteConfigManager
        // The player's ad area takes a 300 x 250 banner (MREC) when remote config enables it.
        adsEnabled = appConfig.mrecEnabled
        // Without MREC, a NativeAdView2 using R.layout.native_ad fills the container's width and
        // wraps its height. With MREC, the container wraps its content without side margins and
        // gets a minimum of 300 by 250 scaled by xdpi / 160. At an xdpi of 320 that is 600 by 500
        // px.
        if (!adsEnabled) {
            val adView = NativeAdView2(this)
            adView.setLayoutResource(R.layout.native_ad)
            val lp = ViewGroup.LayoutParams(-1, -2)
            binding.spinningAdContainer.addView(adView, lp)
            nativeAdView = adView
        } else {
            val adViewContainer = binding.spinningAdContainer
            val lp = adViewContainer.layoutParams as RelativeLayout.LayoutParams
            lp.width = -2
            lp.leftMargin = 0
            lp.rightMargin = 0
            adViewContainer.layoutParams = lp
            val displayMetrics = resources.displayMetrics
            adViewContainer.minimumWidth = (displayMetrics.xdpi / 160 * 300).roundToInt()
            adViewContainer.minimumHeight = (displayMetrics.xdpi / 160 * 250).roundToInt()
        }
        lifecycle.addObserver(PlayerLifecycleObserver(this, 0))
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Keeps the screen on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The connection is built here but connected only in onStart. Its listeners refresh the UI
        // once connected and on every metadata or state change, and the transcript as well for
        // those two changes.
        val connection = MediaConnection(this)
        connection.listener = object : ConnectionListener {
            override fun onConnected(mediaController: MediaControllerCompat) {
                refreshPlayerUi()
                updateProgressBar()
            }

            override fun onDisconnected() {}
        }
        connection.addPlaybackListener(object : PlaybackListener {
            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                refreshPlayerUi()
                updateProgressBar()
                updateTranscript(this@SlidingPlayerActivity)
            }

            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                // The progress tick (PlayerMessageHandler) extrapolates from this state.
                playbackState = state
                refreshPlayerUi()
                updateProgressBar()
                updateTranscript(this@SlidingPlayerActivity)
            }
        })
        mediaServiceConnection = connection

        // Each control gets a PlayerClickListener holding this activity and an integer code (0 to
        // 6 across onCreate) that tells the instances apart.
        val b = binding
        val playButton = b.ivSpArtwork
        val nextButton = b.sbVolume
        playButton.setOnClickListener(PlayerClickListener(this, 2))
        b.ibSpDetailPlay.setOnClickListener(PlayerClickListener(this, 3))
        b.ibSpStationShare.setOnClickListener(PlayerClickListener(this, 4))
        b.ibSpStationFavs.setOnClickListener(PlayerClickListener(this, 5))
        b.ibSpAlarm.setOnClickListener(PlayerClickListener(this, 6))
        
        val chromeCastButton = b.ibSpChromecast
        // Without a Cast app id the button is hidden but keeps its space, since it is INVISIBLE
        // rather than GONE.
        if (applicationContext.getString(R.string.chromecast_app_id).isBlank()) {
            chromeCastButton.visibility = View.INVISIBLE
        } else {
            CastButtonFactory.setUpMediaRouteButton(applicationContext, chromeCastButton)
        }
        
        // The volume bar works in the music stream's own steps, from 0 to getStreamMaxVolume, and
        // starts at the current volume.
        nextButton.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        nextButton.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        nextButton.setOnSeekBarChangeListener(seekBarListener)
        
        binding.ibSpIconClose.setOnClickListener(PlayerClickListener(this, 0))
        // The preview rows are made non-clickable, non-focusable and backgroundless, so taps fall
        // through to the container's listener and only the container shows touch feedback.
        binding.transcriptPreviewContainer.setOnClickListener(PlayerClickListener(this, 1))
        (binding.transcriptPreviewItem1.root as LinearLayout).isClickable = false
        (binding.transcriptPreviewItem1.root as LinearLayout).isFocusable = false
        (binding.transcriptPreviewItem1.root as LinearLayout).background = null
        (binding.transcriptPreviewItem2.root as LinearLayout).isClickable = false
        // Segments show the preview; an episode without a transcript hides it.
        val transcriptCallback = PlayerCallback(this, 0)
        playerViewModel.transcript.observe(this) { segments -> transcriptCallback(segments) }
        (binding.transcriptPreviewItem2.root as LinearLayout).isFocusable = false
        (binding.transcriptPreviewItem2.root as LinearLayout).background = null
        // The !! throws if the drawable cannot be loaded. Every image load below uses this
        // placeholder.
        placeholderDrawable = AppCompatResources.getDrawable(this, R.drawable.mytuner_vec_placeholder_stations)!!
        // The entry animation is set the same two ways as the exit animation in finish.
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.activity_in, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.activity_in, 0)
        }
    }

    override fun onStart() {
        super.onStart()
        // connect2 is paired with disconnect in onStop. The !! relies on onCreate having built the
        // connection and on onDestroy not having run yet.
        mediaServiceConnection!!.connect2()
        billingLazy.value.addListener(billingListener)
        // Registered with notifyForDescendants set to true and unregistered in onStop.
        contentResolver.registerContentObserver(VOLUME_MUSIC_URI, true, volumeObserver)
        val b = binding
        // Posted so the check runs after onStart returns. isShown also checks the parent chain, so
        // the auto-flip starts only when the artwork, the station image and the ad container are
        // all on screen.
        handler.post {
            if (b.ivSpArtwork.isShown && b.ivSpStation.isShown && b.spinningAdContainer.isShown) {
                scheduleAutoFlip()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Undoes onStart in reverse order: observer, billing listener, then connection. Clearing
        // handler cancels a pending auto-flip, and setFlipped(false) turns the card back to the
        // artwork side.
        contentResolver.unregisterContentObserver(volumeObserver)
        billingLazy.value.removeListener(billingListener)
        mediaServiceConnection!!.disconnect()
        handler.run { removeCallbacksAndMessages(null) }
        setFlipped(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued progress tick; the null connection then makes mediaControllerCompat
        // return null.
        progressHandler.removeCallbacksAndMessages(null)
        mediaServiceConnection = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on resume as well, so the screen catches up with changes made while the
        // activity was paused.
        refreshPlayerUi()
        updateProgressBar()
    }

    /**
     * Syncs the elapsed and total labels and the playback seek bar with the session, then queues
     * the next tick while playing.
     */
    fun updateProgressBar() {
        val controller = mediaControllerCompat ?: return
        val metadata = controller.metadata
        val metadataWrapper = MediaSessionMapper.toMediaItem(metadata)
        val mediaId = metadataWrapper?.mediaId?.toIdString()
        // A new id resets everything to zero unless a seek is in flight. The labels show
        // formatDuration(0), queued ticks are removed, and the seek bar is emptied with its
        // listener detached.
        val isNewMedia = mediaId != lastMediaId
        lastMediaId = mediaId
        if (isNewMedia && !isSeekPending) {
            positionMs = 0L
            durationMs = 0L
            val infiniteTimeStr = TimeFormatter.formatDuration(0L)
            val b = binding
            b.tvElapsed.text = infiniteTimeStr
            b.tvDuration.text = infiniteTimeStr
            progressHandler.removeCallbacksAndMessages(null)
            b.sbPlayableProgress.setOnSeekBarChangeListener(null)
            b.sbPlayableProgress.max = 0
            b.sbPlayableProgress.progress = 0
            b.sbPlayableProgress.secondaryProgress = 0
        }
        // Radios and other non-seekable items stop here, after any reset, so they never get a
        // tick.
        if (metadataWrapper == null || !metadataWrapper.isSeekable) return
        val state = controller.playbackState ?: return
        val stateVal = state.state
        // Positions are read only in these four states. In any other state positionMs and
        // durationMs keep their last values.
        if (stateVal == PlaybackStateCompat.STATE_PLAYING || stateVal == PlaybackStateCompat.STATE_PAUSED || stateVal == PlaybackStateCompat.STATE_BUFFERING || stateVal == PlaybackStateCompat.STATE_CONNECTING) {
            val currentPositionMs = controller.playbackState.position
            // For a new item a reported 0 is skipped, since positionMs was just zeroed. During a
            // seek a position is accepted only within 2000 ms of the target. With target 60000, a
            // report of 59200 differs by 800, so it is taken and the seek is cleared. A report of
            // 10000 is ignored and the bar stays where it was.
            if (!isSeekPending) {
                if (currentPositionMs > 0 || !isNewMedia) {
                    positionMs = currentPositionMs
                }
            } else {
                val target = seekTargetMs
                if (target >= 0 && Math.abs(currentPositionMs - target) < 2000) {
                    positionMs = currentPositionMs
                    isSeekPending = false
                    seekTargetMs = -1L
                }
            }
            // A metadata duration of 0 or less keeps the previous value. While no duration is
            // known, the method returns below before touching the views.
            val d = metadataWrapper.durationMs
            if (d > 0) {
                durationMs = d
            }
        }
        if (durationMs <= 0) return
        // The labels use whole seconds: positionMs 125500 gives formatDuration(125).
        val elapsedStr = TimeFormatter.formatDuration(positionMs / 1000L)
        val totalStr = TimeFormatter.formatDuration(durationMs / 1000L)
        val b = binding
        b.tvElapsed.text = elapsedStr
        b.tvDuration.text = totalStr
        val seekBar = b.sbPlayableProgress
        // The listener is detached while max and progress are set in milliseconds, so these
        // programmatic changes are not treated as user seeks.
        seekBar.setOnSeekBarChangeListener(null)
        seekBar.max = durationMs.toInt()
        seekBar.progress = positionMs.toInt()
        seekBar.setOnSeekBarChangeListener(progressSeekListener)
        scheduleProgressTick()
    }

    /**
     * Fills everything on the player except progress: titles, artworks, favourite star, podcast
     * layout, backdrop, loading spinner and the play or pause icon.
     */
    fun refreshPlayerUi() {
        val controller = mediaControllerCompat
        val metadata = controller?.metadata
        var metadataWrapper = MediaSessionMapper.toMediaItem(metadata)
        // With no session metadata, the last played radio stands in, with its subtitle for the
        // current location when one is known. The !! throws if MediaIdParser.parse fails. If there
        // is no such radio either, the screen shows the welcome title and placeholder images.
        if (metadataWrapper == null) {
            val configData = configLiveData.value
            if (configData != null) {
                val location = LocationHelper.getLocation()
                val geoCoords = if (location != null) GeoCoordinates(location.latitude, location.longitude) else null
                val mediaId = MediaIdParser.parse(configData.getMediaID())!!
                metadataWrapper = MediaServicePlayable(
                    mediaId,
                    configData.name ?: "",
                    configData.getSubTitle(geoCoords) ?: "",
                    configData.getImageURL() ?: "",
                    false,
                    -1L,
                    null
                )
            }
        }
        val state = controller?.playbackState
        var playbackMetadata: TrackInfo? = null
        // Track details (artist, title and art) are used only while playing. In any other state
        // the screen shows the station view.
        if (state != null && state.state == PlaybackStateCompat.STATE_PLAYING && metadataWrapper != null) {
            playbackMetadata = metadataWrapper.metadata
        }
        val isFavorite = if (metadataWrapper != null) {
            MediaItemMapper.isFavorite(metadataWrapper.mediaId)
        } else false
        val stationImageUrl = metadataWrapper?.artworkUrl
        val isStationImageUrlEmpty = stationImageUrl == null || stationImageUrl.isEmpty()
        val artworkUrl: String?
        val albumName: String?
        val trackTitle: String?
        if (playbackMetadata != null) {
            albumName = playbackMetadata.artist
            trackTitle = playbackMetadata.title
            artworkUrl = playbackMetadata.artUri
        } else {
            albumName = null
            trackTitle = null
            artworkUrl = null
        }
        val isAlbumNameEmpty = albumName == null || albumName.isEmpty()
        val isTrackTitleEmpty = trackTitle == null || trackTitle.isEmpty()
        val isArtworkUrlEmpty = artworkUrl == null || artworkUrl.isEmpty()
        val b = binding
        // The placeholder is set first, so an old station image does not stay up while Picasso
        // loads the new one or when there is no URL.
        b.ivSpStation.setImageDrawable(placeholderDrawable)
        if (!isStationImageUrlEmpty) {
            Picasso.get().load(stationImageUrl).placeholder(placeholderDrawable).into(b.ivSpStation)
        }
        updateFavoriteIcon(isFavorite)

        val mediaIdWrapper = metadataWrapper?.mediaId
        val isPodcastWrapper = mediaIdWrapper is PodcastEpisodeId
        val episodeIdentifier = mediaIdWrapper as? PodcastEpisodeId
        val podcast = episodeIdentifier?.let { PodcastRepository.instance.findEpisode(it.episodeId, it.podcastId) }
        // An episode's transcript is asked for once it is known; the preview stays hidden while
        // the loaded transcript is empty.
        val hasEpisode = podcast != null
        // This block runs only when the podcast or episode-found flag differs from the last call.
        // With an episode found, the image container weighs 42 and the station controls 16;
        // otherwise they weigh 54 and 20. The title block weighs 8 for podcasts and 4 otherwise,
        // with a top margin only for non-podcasts.
        if (isPodcastWrapper != isPodcast || hasEpisode != isPodcastPlayable) {
            isPodcast = isPodcastWrapper
            isPodcastPlayable = hasEpisode
            val paddingRes = if (isPodcastWrapper) R.dimen.sliding_player_artwork_padding_podcast else R.dimen.sliding_player_artwork_padding_default
            val paddingPx = resources.getDimensionPixelSize(paddingRes)

            val b = binding
            val subTitleTextView = b.llVolumeControls
            val titleTextView = b.llTitleSubtitle
            val mainContainer = b.llStationControls
            val contentLayout = b.rlImageContainer

            // For podcasts the volume controls and song info are removed. For other items song
            // info is INVISIBLE here, and the branch further down decides when it becomes visible.
            // The spacers take room only when an episode was found.
            subTitleTextView.visibility = if (isPodcastWrapper) View.GONE else View.VISIBLE
            b.songInfoWrapper.visibility = if (isPodcastWrapper) View.GONE else View.INVISIBLE
            b.spacerAboveTranscript?.visibility = if (isPodcastWrapper && hasEpisode) View.INVISIBLE else View.GONE
            b.spacerBelowTranscript?.visibility = if (isPodcastWrapper && hasEpisode) View.INVISIBLE else View.GONE

            (contentLayout.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.weight = if (isPodcastWrapper && hasEpisode) 42f else 54f
                contentLayout.layoutParams = it
            }
            b.rlArtworkInner?.setPadding(0, paddingPx, 0, paddingPx)
            (mainContainer.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.weight = if (isPodcastWrapper && hasEpisode) 16f else 20f
                it.bottomMargin = 0
                mainContainer.layoutParams = it
            }
            (titleTextView.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.weight = if (isPodcastWrapper) 8f else 4f
                it.topMargin = if (isPodcastWrapper) 0 else resources.getDimensionPixelSize(R.dimen.sliding_player_title_margin_top)
                titleTextView.layoutParams = it
            }
        }

        // With nothing known, the title falls back to the welcome text with the app name inserted.
        val newAlbumName = metadataWrapper?.title ?: getString(R.string.TRANS_WELCOME_COUNTRY_RADIOS, getString(R.string.app_name))
        
        val trianglePodcastId = (metadataWrapper?.mediaId as? PodcastEpisodeId)?.podcastId
        // A podcast shows the podcast's name, or an empty string if the podcast is not found;
        // other items show their own subtitle.
        val triangleTitle = if (isPodcastWrapper && trianglePodcastId != null) {
            PodcastRepository.instance.getPodcast(trianglePodcastId)?.name ?: ""
        } else if (isPodcastWrapper) {
            ""
        } else {
            metadataWrapper?.subtitle ?: ""
        }

        val alb = binding
        alb.tvSpDetailTitle.text = newAlbumName
        alb.tvSpDetailSubtitle.text = triangleTitle

        // Song artwork replaces the big image only when artist, title and art URL are all present;
        // otherwise the image keeps what it showed last.
        if (!isAlbumNameEmpty && !isTrackTitleEmpty && !isArtworkUrlEmpty) {
            Picasso.get()
                .load(artworkUrl)
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .into(binding.ivSpArtwork)
        }

        val mediaArtTextView = b.tvSpDetailSongTitle
        // For example, title Song with artist Band gives Song — Band, an empty title gives —, and
        // a title without an artist gives the title alone.
        mediaArtTextView.text = when {
            !isTrackTitleEmpty && !isAlbumNameEmpty -> trackTitle + " — " + albumName
            isTrackTitleEmpty -> "—"
            else -> trackTitle
        }

        // A radio with full song info shows the song row and shrinks the station image to 40%
        // after 100 ms. Any other item restores the image to full size and shows the progress row
        // if seekable, or the song row if it is not a podcast.
        if (metadataWrapper?.mediaId is RadioId && !isAlbumNameEmpty && !isTrackTitleEmpty) {
            if (!isPodcast) b.songInfoWrapper.visibility = View.VISIBLE
            b.spRlProgressContainer.visibility = View.GONE
            if (b.ivSpStation.scaleY > 0.4f) {
                // The station image shrinks aside for the song's artwork.
                b.ivSpStation.postDelayed({ b.ivSpStation.animate().scaleX(0.4f).scaleY(0.4f).start() }, 100L)
            }
        } else {
            val isPlaying = metadataWrapper != null && metadataWrapper.isSeekable
            if(isPlaying){
                b.songInfoWrapper.visibility = View.GONE
                b.spRlProgressContainer.visibility = View.VISIBLE
            } else if(!isPodcast){
                b.songInfoWrapper.visibility = View.VISIBLE
                b.spRlProgressContainer.visibility = View.GONE
            }
            if (b.ivSpStation.scaleY < 1.0f) {
                b.ivSpStation.postDelayed({ b.ivSpStation.animate().scaleX(1.0f).scaleY(1.0f).start() }, 100L)
            }
        }
        // Without complete song info the backdrop falls back to the station image
        val useStationArtwork = isAlbumNameEmpty || isTrackTitleEmpty || isArtworkUrlEmpty
        // An empty choice, or the URL already loaded, leaves the backdrop as it is.
        val artworkToLoad = if (useStationArtwork) {
            if (!isStationImageUrlEmpty) stationImageUrl else ""
        } else {
            artworkUrl
        }
        if (artworkToLoad != null && artworkToLoad.isNotEmpty() && artworkToLoad != lastArtworkUrl) {
            lastArtworkUrl = artworkToLoad
            // Picasso crops the image to the backdrop's current size in pixels.
            val backdrop = b.playerBackground.blurredImage as ImageView
            Picasso.get()
                .load(lastArtworkUrl)
                .transform(CropToSizeTransformation(backdrop.width, backdrop.height))
                .into(backdrop)
        }
        // Connecting and buffering spin the loading view. Those two states and playing show the
        // pause icon; every other state shows the play icon.
        val isBuffering = state != null && (state.state == PlaybackStateCompat.STATE_CONNECTING || state.state == PlaybackStateCompat.STATE_BUFFERING)
        val isPlayingState = state != null && (state.state == PlaybackStateCompat.STATE_CONNECTING || state.state == PlaybackStateCompat.STATE_BUFFERING || state.state == PlaybackStateCompat.STATE_PLAYING)
        
        
        if (isBuffering) {
            b.ibSpDetailLoading.startAnimation(AnimationUtils.loadAnimation(this, R.anim.infinite_rotation))
        } else {
            b.ibSpDetailLoading.clearAnimation()
        }
        val buttonDrawableRes = if (isPlayingState) R.drawable.mytuner_vec_pause else R.drawable.mytuner_vec_play
        b.ibSpDetailPlay.setImageResource(buttonDrawableRes)
    }

    // Flips between the artwork and the ad side of the player card
    fun setFlipped(flipped: Boolean) {
        val b = binding
        val adContainer = b.spinningAdContainer
        val leftSide = b.ivSpArtwork
        val rightSide = b.ivSpStation
        // Both sides turn and cross-fade over 500 ms. When flipped, the ad container sits at 0
        // degrees with full alpha and the two images at 180 degrees with zero alpha; unflipped
        // reverses this.
        adContainer.animate().rotationY(if (flipped) 0f else -180f).alpha(if (flipped) 1f else 0f).setDuration(500L).start()
        leftSide.animate().rotationY(if (flipped) 180f else 0f).alpha(if (flipped) 0f else 1f).setDuration(500L).start()
        rightSide.animate().rotationY(if (flipped) 180f else 0f).alpha(if (flipped) 0f else 1f).setDuration(500L).start()
        // On every flip to the ad side a native ad is rendered again. A banner is attached at most
        // once per activity, and not at all once hasBoughtInApp is true.
        if (flipped) {
            if (adsEnabled) {
                if (!AppContext.instance.adEventTracker.hasBoughtInApp() && !flipAdShown) {
                    flipAdShown = true
                    val bannerContainer = binding.spinningAdContainer
                    // AdManager shows its banner there unless ads are off for this user.
                    AdManager.attachBanner(bannerContainer, this)
                }
            } else {
                nativeAdView?.renderAd()
            }
        }
    }

    /**
     * Cancels everything queued on handler and shows the artwork side. For users without an in-app
     * purchase it flips to the ad side once, after 8000 ms; nothing here flips it back.
     */
    fun scheduleAutoFlip() {
        handler.run {
            removeCallbacksAndMessages(null)
            setFlipped(false)
            if (!AppContext.instance.adEventTracker.hasBoughtInApp() && !AppContext.instance.adEventTracker.hasBoughtInApp()) {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    setFlipped(true)
                }, 8000L)
            }
        }
    }

    /**
     * refreshPlayerUi calls this with the favourite state that MediaItemMapper reports.
     */
    fun updateFavoriteIcon(isFavorite: Boolean) {
        val iconRes = if (isFavorite) R.drawable.mytuner_vec_star_filled else R.drawable.mytuner_vec_star
        val b = binding
        b.ibSpStationFavs.setImageResource(iconRes)
    }

    /**
     * Picks the last segment whose start is at or before the playback position, so it expects the
     * segments sorted by start. Starts of 0, 12.5 and 30 s with a position of 20000 ms (20.0 s)
     * give index 1, and the preview shows 12.5 s and 30 s. A position before the first start still
     * picks index 0. Nothing is redrawn while the index stays the same.
     */
    fun highlightCurrentTranscript() {
        if (transcriptSegments.isNullOrEmpty()) return
        val controller = mediaControllerCompat
        val positionMs = if (controller != null && controller.playbackState != null) controller.playbackState.position else 0L
        val positionSec = positionMs / 1000.0
        var activeIndex = 0
        for (i in transcriptSegments!!.indices) {
            if (transcriptSegments!![i].start <= positionSec) {
                activeIndex = i
            } else {
                break
            }
        }
        if (activeIndex == currentSegmentIndex) return
        val isFirstSegment = currentSegmentIndex != -1
        currentSegmentIndex = activeIndex
        val currentSegment = transcriptSegments!![activeIndex]
        val nextSegment = transcriptSegments!!.getOrNull(activeIndex + 1)
        // Audio of at least one hour (3,600,000 ms) shows hours on both rows, so the two rows
        // share one format.
        val durationMs = mediaControllerCompat?.metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
        val isLongAudio = durationMs >= 3_600_000L
        val b = binding
        b.transcriptPreviewContainer.visibility = View.VISIBLE
        showSegment(
            b.transcriptPreviewItem1.timestamp as TextView,
            b.transcriptPreviewItem1.text as TextView,
            currentSegment,
            isLongAudio
        )
        (b.transcriptPreviewItem1.root as LinearLayout).visibility = View.VISIBLE
        // The last segment has no following segment, so the second row is removed.
        if (nextSegment != null) {
            showSegment(
                b.transcriptPreviewItem2.timestamp as TextView,
                b.transcriptPreviewItem2.text as TextView,
                nextSegment,
                isLongAudio
            )
            (b.transcriptPreviewItem2.root as LinearLayout).visibility = View.VISIBLE
        } else {
            (b.transcriptPreviewItem2.root as LinearLayout).visibility = View.GONE
        }
        // The colour animation runs only when the highlight moves between segments, not on first
        // display after a reset. It needs the container background to be a RippleDrawable whose
        // top layer is a GradientDrawable; otherwise the method ends here with the text already
        // updated. The last child's GradientDrawable, if there is one, is animated along with it.
        if (isFirstSegment) {
            val containerView = b.transcriptPreviewContainer
            val clickableLayout = containerView.background
            val rippleDrawable = clickableLayout as? RippleDrawable
            val ripple = rippleDrawable as? LayerDrawable
            val topGradient = ripple?.getDrawable(ripple.numberOfLayers - 1) as? GradientDrawable ?: return
            val bottomView = containerView.getChildAt(containerView.childCount - 1)
            val bottomGradient = bottomView?.background as? GradientDrawable
            // Animates between the two given ARGB colours over 500 ms. PlayerAnimatorListener
            // receives each value together with both gradients.
            val animator = ValueAnimator.ofArgb(0xF0C0D8F0.toInt(), 0xF00A4A96.toInt())
            animator.duration = 500L
            animator.addUpdateListener(PlayerAnimatorListener(topGradient, bottomGradient, 0))
            animator.start()
        }
    }
}

// The player layout's views under the names of activity_sliding_player, in the shared binding's
// positional fields (its constructor takes them in the layout's alphabetical order).
private val PlayerControlsBinding.ibSpAlarm get() = favoriteButton
private val PlayerControlsBinding.ibSpChromecast get() = mediaRouteButton
private val PlayerControlsBinding.ibSpDetailLoading get() = coverImage
private val PlayerControlsBinding.ibSpDetailPlay get() = nextButton
private val PlayerControlsBinding.ibSpIconClose get() = playButton
private val PlayerControlsBinding.ibSpStationFavs get() = prevButton
private val PlayerControlsBinding.ibSpStationShare get() = volumeButton
private val PlayerControlsBinding.ivSpArtwork get() = artwork
private val PlayerControlsBinding.ivSpStation get() = topThumbnail
private val PlayerControlsBinding.llStationControls get() = bottomContainer
private val PlayerControlsBinding.llTitleSubtitle get() = holderLayout
private val PlayerControlsBinding.llVolumeControls get() = superLayout
private val PlayerControlsBinding.playerBackground get() = headerLayout
private val PlayerControlsBinding.rlArtworkInner get() = bottomPanel
private val PlayerControlsBinding.rlImageContainer get() = progressLayout
private val PlayerControlsBinding.rlLandscapeMetadata get() = topView
private val PlayerControlsBinding.sbPlayableProgress get() = seekbarMain
private val PlayerControlsBinding.sbVolume get() = volumeSeekBar
private val PlayerControlsBinding.songInfoWrapper get() = topcontrols
private val PlayerControlsBinding.spRlProgressContainer get() = adslinear
private val PlayerControlsBinding.spacerAboveTranscript get() = divider
private val PlayerControlsBinding.spacerBelowTranscript get() = spacer
private val PlayerControlsBinding.spinningAdContainer get() = adContainerFrame
private val PlayerControlsBinding.transcriptPreviewContainer get() = volumeContainer
private val PlayerControlsBinding.transcriptPreviewItem1 get() = adLayout
private val PlayerControlsBinding.transcriptPreviewItem2 get() = nativeAdContainer
private val PlayerControlsBinding.tvDuration get() = titleText
private val PlayerControlsBinding.tvElapsed get() = subtitleText
private val PlayerControlsBinding.tvSpDetailSongTitle get() = progressText
private val PlayerControlsBinding.tvSpDetailSubtitle get() = durationText
private val PlayerControlsBinding.tvSpDetailTitle get() = statusText
/**
 * refreshPlayerUi casts this view to ImageView and loads the blurred backdrop into it.
 */
private val RootSwitchBinding.blurredImage get() = rootGroup
/**
 * The two views of a preview row that showSegment fills.
 */
private val ViewLayoutBinding.text get() = firstView
private val ViewLayoutBinding.timestamp get() = secondView

/** Loads the episode's transcript from the backend; an episode without one gives an empty list. */
private suspend fun PlayerViewModel.loadTranscript(episodeId: Long) {
    // The request runs on Dispatchers.IO and passes the app codename, or an empty string when it
    // is unset. A null response is also turned into an empty list below.
    val segments = withContext(Dispatchers.IO) {
        ApiHolder.loadPodcastTracksAPIAsync(episodeId, AppContext.instance.codename ?: "")?.transcript
    }
    // The result is kept only if the view model still points at this episode, so a late reply for
    // an earlier episode cannot overwrite a newer one.
    if (this.episodeId == episodeId) {
        transcriptData.value = segments ?: emptyList()
    }
}
