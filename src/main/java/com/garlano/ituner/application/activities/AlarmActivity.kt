/*
 * Shows an alarm screen over the lock screen with dismiss, snooze and keep-playing buttons and the
 * track now playing. onCreate inflates the layout, sets the window flags, wires the buttons and
 * builds a MediaConnection whose callbacks go through a dispatcher. onStart refreshes the display
 * and connects, and onStop disconnects, so the connection lives between those two calls.
 * updateNowPlaying reads the controller's metadata and falls back to a placeholder when there is
 * no controller or no mapped track.
 */
package com.garlano.ituner.application.activities

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.MediaSessionMapper
import com.garlano.itunerlib.databinding.ActivityAlarmBinding
import com.tordato.picasso.transformations.CropToSizeTransformation
import com.tordato.radios.sg.R
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class AlarmActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAlarmBinding

    lateinit var connection: MediaConnection

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading decorView before super.onCreate is wrapped so that any Throwable it raises is
        // swallowed and creation goes on.
        try {
            this.window.decorView
        } catch (t: Throwable) {
            // ignored
        }
        super.onCreate(savedInstanceState)
        initLayout()

        // These flags let the window show over the keyguard, dismiss it, turn the screen on and
        // keep it on while visible.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )

        // All three buttons use the same listener type and are told apart only by the integer code
        // 0, 1 or 2.
        binding.btnDismissAlarm.setOnClickListener(AlarmButtonListener(this, 0))
        binding.btnSnoozeAlarm.setOnClickListener(AlarmButtonListener(this, 1))
        binding.btnKeepPlaying.setOnClickListener(AlarmButtonListener(this, 2))

        // MEDIA CONNECTION
        connection = MediaConnection(this)
        // The weak reference keeps the dispatcher from holding the activity alive after it is
        // destroyed.
        val dispatcher = MediaCallbackDispatcher(WeakReference(this), 0)
        connection.listener = dispatcher
        connection.addPlaybackListener(dispatcher)

    }

    override fun onStart() {
        super.onStart()

        // This runs before connect2, and if no controller exists yet the placeholder is shown.
        updateNowPlaying()

        connection.connect2()
    }

    private fun initLayout() {
        binding = ActivityAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStop() {
        super.onStop()
        connection.disconnect()
    }

    /**
     * Sync UX with the available information
     */
    fun updateNowPlaying() {

        val metadata: MediaMetadataCompat?
        val controller = connection.mediaController
        if (controller == null) {
            showPlaceholder()
            return
        }
        metadata = controller.metadata
        val currentTrack = MediaSessionMapper.toMediaItem(metadata)
        if (currentTrack == null) {
            showPlaceholder()
            return
        }

        val trackInfo = currentTrack.metadata
        var artworkUrl: String? = trackInfo?.artUri
        // Artwork falls back from the metadata art URI to the track's own URL, and to null when
        // both are empty.
        artworkUrl = if (!artworkUrl.isNullOrEmpty()) {
            artworkUrl
        } else if (currentTrack.artworkUrl.isNotEmpty()) {
            currentTrack.artworkUrl
        } else {
            null
        }
        val title = currentTrack.title
        var subtitle: String? = trackInfo?.displayTitle
        if (subtitle.isNullOrEmpty()) {
            subtitle = currentTrack.subtitle
        }
        if (artworkUrl != null && artworkUrl.isNotEmpty()) {
            Picasso.get().load(artworkUrl).into(binding.ivIcon)
            // The second load crops to the blurred view's width and height as read at this moment.
            Picasso.get().load(artworkUrl).transform(CropToSizeTransformation(
                binding.ivSpBlurredBg.width,
                binding.ivSpBlurredBg.height
            )).into(binding.ivSpBlurredBg)
        } else {
            binding.ivIcon.setImageResource(R.drawable.mytuner_vec_placeholder_stations)
        }
        binding.tvTitle.text = title ?: ""
        binding.tvSubtitle.text = subtitle ?: ""
    }

    private fun showPlaceholder() {
        val title: String = getString(R.string.TRANS_WELCOME_COUNTRY_RADIOS, getString(R.string.app_name))
        binding.tvTitle.text = title
        binding.tvSubtitle.text = ""
        binding.ivIcon.setImageResource(R.drawable.mytuner_vec_placeholder_stations)
    }

    companion object {
        const val UNSET = 0
    }
}
