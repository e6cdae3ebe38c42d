package com.garlano.ituner.application.activities

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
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

    private lateinit var mMediaConnection: MediaConnection

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads decorView before super.onCreate; any throwable here is swallowed so startup
        // continues.
        try {
            this.window.decorView
        } catch (t: Throwable) {
            // ignored
        }
        super.onCreate(savedInstanceState)
        initLayout()

        // Lets the alarm show over the lock screen, wake the display and keep it on.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )

        binding.btnKeepPlaying.setOnClickListener { dismissButton() }
        binding.btnDismissAlarm.setOnClickListener { stopService() }
        binding.btnSnoozeAlarm.setOnClickListener { snoozeHandle() }

        // MEDIA CONNECTION
        mMediaConnection = MediaConnection(this)
        // A weak reference keeps the connection callback from holding the activity after it
        // finishes.
        mMediaConnection.setListener(MediaCallbackDispatcher(WeakReference(this)))

    }

    override fun onStart() {
        super.onStart()

        updateNowPlaying()

        // Paired with disconnect in onStop. updateNowPlaying runs before connecting, so it may
        // show the placeholder until metadata arrives.
        mMediaConnection.connect2()
    }

    /**
     * Dismisses the alarm but leaves playback running, unlike stopService, which also broadcasts
     * exit.
     */
    internal fun dismissButton() {
        Intent(Constants.Alarms.ALARM_DISMISS_PLAYING).also {
            intent -> app.sendBroadcast(intent)
        }

        finish()
    }

    private fun stopService() {
        val i = Intent(Constants.Alarms.ALARM_DISMISS_PLAYING)
        app.sendBroadcast(i)
        app.sendBroadcast(Intent(Constants.Action.ACTION_EXIT))
        finish()
    }

    internal fun snoozeHandle() {
        Intent(Constants.Alarms.ALARM_SNOOZE_PLAYING).also {
            intent -> app.sendBroadcast(intent) }
        finish()
    }

    private fun initLayout() {
        binding = ActivityAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStop() {
        super.onStop()
        mMediaConnection.disconnect()
    }

    /**
     * Sync UX with the available information
     */
    fun updateNowPlaying() {

        val metadata: MediaMetadataCompat?
        val controller = mMediaConnection.mediaController
        // No controller, or no track mappable from metadata, falls back to the placeholder title.
        if (controller == null) {
            showPlaceholder()
            return
        }
        metadata = controller.metadata
        val currentTrack = MediaSessionMapper.toPlayableItem(metadata)
        if (currentTrack == null) {
            showPlaceholder()
            return
        }

        val trackInfo = currentTrack.metadata
        var artworkUrl: String? = trackInfo?.artUri
        // Prefer the metadata art URI, then the item's own artworkUrl; empty strings count as
        // absent.
        artworkUrl = if (!artworkUrl.isNullOrEmpty()) {
            artworkUrl
        } else if (currentTrack.artworkUrl.isNotEmpty()) {
            currentTrack.artworkUrl
        } else {
            null
        }
        val title = currentTrack.title
        var subtitle: String? = trackInfo?.displayTitle
        // The display title from metadata wins; if it is null or empty, the item subtitle is used.
        if (subtitle.isNullOrEmpty()) {
            subtitle = currentTrack.subtitle
        }
        if (artworkUrl != null && artworkUrl.isNotEmpty()) {
            Picasso.get().load(artworkUrl).into(binding.ivIcon)
            // Crop size comes from the view's current width and height, which are zero before the
            // first layout pass.
            Picasso.get().load(artworkUrl).transform(CropToSizeTransformation(
                binding.ivSpBlurredBg.width,
                binding.ivSpBlurredBg.height
            )).into(binding.ivSpBlurredBg)
        } else {
            // Without art only the icon is reset; the blurred background keeps its previous image.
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

    private class MediaCallbackDispatcher(weakValue: WeakReference<AlarmActivity>, ) :MediaConnection.Callback {
        private var target: WeakReference<AlarmActivity> = weakValue

        override fun onNewConnectionStatus() {
            if (target.get() == null) return
        }

        /**
         * Refreshes only while the activity is still referenced; the other callbacks do nothing.
         */
        override fun dispatchMetadataChanged(metadata: MediaMetadataCompat?) {
            if (target.get() != null) target.get()?.updateNowPlaying()
        }

        override fun dispatchQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
            if (target.get() == null) return
        }
    }

    companion object {
        const val UNSET = 0
    }
}
