/*
 * Shows one podcast episode's detail screen: artwork, title, synopsis, and two tabs holding
 * chapters and highlights or a transcript, with a search box that filters whichever tab is
 * selected. Episode data comes from PodcastRepository, and the transcript content comes from the
 * view model's download, observed once the view exists. A MediaConnection, created in
 * onViewCreated and connected in onStart, supplies the controller used to play, seek and read the
 * playback position. While the fragment is started, a main-thread runnable tries every 500 ms to
 * scroll the transcript to the playing segment, but only while pendingAutoScroll is armed.
 */
package com.tordato.countryradios.screens.podcasts

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.managers.analytics.events.FirstSessionAnyClick
import com.garlano.ituner.managers.analytics.events.FirstSessionClickSource
import com.garlano.ituner.managers.analytics.events.PlayedFromEpisodeTranscription
import com.garlano.ituner.managers.analytics.events.ViewedEpisodeTranscription
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.AppContext
import com.tordato.countryradios.databinding.PodcastEpisodeDetailBinding
import com.tordato.countryradios.screens.home.HomeTabSelectedListener
import com.tordato.radios.sg.R
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.Locale

class PodcastEpisodeDetailFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    var _binding: PodcastEpisodeDetailBinding? = null
    val binding get() = _binding!!
    
    val analytics by lazy { AppContext.instance.analyticsManager }
    /**
     * Assigned in onViewCreated, which runs before onStart, so connect2 there always finds it
     * initialised.
     */
    private lateinit var mediaConnection: MediaConnection
    var showTranscript: Boolean = false
    var episodeDuration: Long = 0
    private var autoScrollEnabled = false
    /**
     * Arms a single automatic scroll to the playing segment; scrollToCurrentSegment clears it once
     * it has scrolled.
     */
    private var pendingAutoScroll = false
    private var isTranscriptSyncing = false
    lateinit var transcriptAdapter: TranscriptAdapter
    
    private val viewModel: PodcastEpisodesViewModel by viewModels()
    
    private var episodeId: Long = -1
    private var podcastId: Long = -1
    @JvmField
    var isFirstLoad = true
    
    /**
     * View rows searched by applySearchQuery while the first tab is selected, each paired with its
     * text.
     */
    val chapterViews = ArrayList<SearchableItem>()
    val highlightViews = ArrayList<SearchableItem>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 500 ms and stops once the view is destroyed and _binding is null, so no
     * view is touched after onDestroyView.
     */
    private val scrollRunnable = object : Runnable {
        override fun run() {
            if (_binding != null) {
                scrollToCurrentSegment()
                handler.postDelayed(this, 500)
            }
        }
    }

    
    private var transcriptLoaded = false
    private var isRestored = false
    
    companion object {
        @JvmStatic
        fun filterItemViews(query: String, items: ArrayList<SearchableItem>): Boolean {
            // An empty query shows every item and reports whether there are any; otherwise only
            // substring matches stay visible. With query "rock" and items "rock hits" and "jazz",
            // the first stays visible, the second is hidden, and the result is true.
            var anyVisible = false
            if (query.isEmpty()) {
                items.forEach { it.view.visibility = View.VISIBLE }
                return items.isNotEmpty()
            } else {
                items.forEach { item ->
                    val matches = item.text.contains(query)
                    item.view.visibility = if (matches) View.VISIBLE else View.GONE
                    if (matches) anyVisible = true
                }
            }
            return anyVisible
        }

        @JvmStatic
        fun formatTimestamp(time: String, full: Boolean): String {
            // Only "h:m:s" strings are reformatted; for example "5:07" is returned unchanged, and
            // a part that is not a number becomes 0.
            val parts = time.split(":")
            if (parts.size != 3) return time
            
            val h = parts[0].toIntOrNull() ?: 0
            val m = parts[1].toIntOrNull() ?: 0
            val s = parts[2].toIntOrNull() ?: 0
            
            // The short form drops the hours, so "1:02:03" gives "01:02:03" in full and "02:03" in
            // short form.
            return if (full) String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
            else String.format(Locale.US, "%02d:%02d", m, s)
        }

        @JvmStatic
        fun parseTimestampMillis(timestampStr: String): Long {
            val parts = timestampStr.split(":")
            // For example "1:02:03" gives (3600 + 120 + 3) * 1000 = 3723000, "02:05" gives 125000,
            // and any other number of parts gives 0.
            return when (parts.size) {
                3 -> {
                    val h = parts[0].toLongOrNull() ?: 0
                    val m = parts[1].toLongOrNull() ?: 0
                    val s = parts[2].toLongOrNull() ?: 0
                    (h * 3600 + m * 60 + s) * 1000
                }
                2 -> {
                    val m = parts[0].toLongOrNull() ?: 0
                    val s = parts[1].toLongOrNull() ?: 0
                    (m * 60 + s) * 1000
                }
                else -> 0
            }
        }

        @JvmStatic
        fun applySearchQuery(fragment: PodcastEpisodeDetailFragment, query: String) {
            val highlightViews = fragment.highlightViews
            val chapterViews = fragment.chapterViews
            // "  Rock " becomes "rock"; the same lowercased query is used for the transcript and
            // for the chapter and highlight rows.
            val lowerQuery = query.trim().lowercase(Locale.ROOT)
            
            val tabs = fragment.binding.tabLayout
            // Tab 1 is the transcript and tab 0 holds chapters and highlights, matching the order
            // the tabs are added in onViewCreated; any other position leaves everything as it is.
            when (tabs.selectedTabPosition) {
                1 -> {
                    val adapter = fragment.transcriptAdapter
                    adapter.filterQuery = lowerQuery.trim().lowercase(Locale.ROOT)
                    adapter.applyFilter()
                }
                0 -> {
                    val chaptersVisible = filterItemViews(lowerQuery, chapterViews)
                    // A section is hidden when it has no rows or when the query matches none of
                    // them.
                    fragment.binding.sectionChapters.visibility = if (chapterViews.isNotEmpty() && chaptersVisible) View.VISIBLE else View.GONE
                    
                    val highlightsVisible = filterItemViews(lowerQuery, highlightViews)
                    fragment.binding.sectionHighlights.visibility = if (highlightViews.isNotEmpty() && highlightsVisible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        episodeId = requireArguments().getLong("argEpisodeId")
        podcastId = requireArguments().getLong("argPodcastId")
        
        // Auto-scroll is armed on open only when the caller asked for the transcript.
        pendingAutoScroll = requireArguments().getBoolean("argShowTranscript", false)
        showTranscript = pendingAutoScroll
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PodcastEpisodeDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding also stops scrollRunnable at its next run.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        mediaConnection.connect2()
        // Starts the 500 ms polling loop; onStop removes it, so it never runs while the fragment
        // is stopped.
        handler.post(scrollRunnable)
    }

    override fun onStop() {
        super.onStop()
        mediaConnection.disconnect()
        handler.removeCallbacks(scrollRunnable)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        isRestored = savedInstanceState != null
        analytics.logEvent(ViewedEpisodeTranscription)
        if (AppContext.instance.usageTracker.getSessionsCount() <= 1) {
            analytics.logEvent(FirstSessionAnyClick(FirstSessionClickSource))
        }
        mediaConnection = MediaConnection(requireContext()).apply {
            listener = object : com.garlano.ituner.media.service2.connection.ConnectionListener {
                // Once a controller exists, try the pending scroll right away instead of waiting
                // for the next poll.
                override fun onConnected(controller: android.support.v4.media.session.MediaControllerCompat) = scrollToCurrentSegment()
                override fun onDisconnected() {}
            }
        }

        binding.btnClose.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        
        binding.btnPlayEpisode.setOnClickListener {
            playEpisode()
        }
        
        transcriptAdapter = TranscriptAdapter(::onTranscriptSegmentClicked)
        binding.rvTranscript.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTranscript.adapter = transcriptAdapter
        
        binding.rvTranscript.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A manual drag offers the sync button so the user can jump back to the playing
                // segment.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.fabSyncTranscript.visibility = View.VISIBLE
                }
            }
        })
        
        binding.fabSyncTranscript.setOnClickListener {
            binding.fabSyncTranscript.visibility = View.GONE
            // Re-arms the one-shot scroll that scrollToCurrentSegment clears after succeeding.
            pendingAutoScroll = true
            scrollToCurrentSegment()
        }
        
        binding.appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            val percentage = Math.abs(verticalOffset).toFloat() / binding.appBarLayout.totalScrollRange
            binding.tvToolbarTitle.alpha = percentage
        }
        
        binding.btnClearSearch.setOnClickListener {
            binding.etSearch.setText("")
        }

        binding.fabScrollToTop.setOnClickListener {
            binding.scrollView.smoothScrollTo(0, 0)
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, filtering whichever tab is currently selected.
                applySearchQuery(this@PodcastEpisodeDetailFragment, s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        
        val podcastRepo = PodcastRepository.instance
        val podcast = podcastRepo.getPodcast(podcastId)
        val episode = podcastRepo.findEpisode(episodeId, podcastId)
        
        // Falls back from the episode title to the podcast name, then to an empty string.
        binding.tvToolbarTitle.text = if (episode != null) episode.title else podcast?.name ?: ""
        
        if (episode != null) {
            binding.tvEpisodeTitle.text = episode.title
            episodeDuration = episode.duration ?: 0L
            
            val subtitleParts = mutableListOf<String>()
            subtitleParts.add(episode.subTitle ?: "")
            // Only the subtitle is added, so the result is that subtitle or an empty string, with
            // no separator.
            binding.tvEpisodeSubtitle.text = subtitleParts.joinToString(" \u00b7 ")
            
            val description = episode.description
            if (!description.isNullOrBlank()) {
                binding.tvSynopsis.text = description
                binding.tvSynopsis.visibility = View.VISIBLE
                // Posted so the section visibility is set from an empty query after the synopsis
                // has been laid out.
                binding.tvSynopsis.post {
                    applySearchQuery(this@PodcastEpisodeDetailFragment, "")
                }
            }
        }
        
        // Episode artwork takes precedence over the podcast artwork; nothing is loaded when
        // neither yields a URL.
        val artworkUrl = if (episode != null) episode.getImageURL() else podcast?.artworkUrl
        if (!artworkUrl.isNullOrEmpty()) {
            Picasso.get().load(artworkUrl).placeholder(R.drawable.old_icon_stations_white).into(binding.ivEpisodeArtwork)
        }

        
        // The second argument selects the tab only when none exists yet, so the summary tab at
        // position 0 starts selected and the transcription tab at position 1 does not.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.TRANS_PLAYER_AI_SUMMARY), binding.tabLayout.tabCount == 0)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.TRANS_PLAYER_AI_TRANSCRIPTION), binding.tabLayout.tabCount == 0)
        binding.tabLayout.addOnTabSelectedListener(HomeTabSelectedListener(this@PodcastEpisodeDetailFragment, 1))
        
        val episode2 = podcastRepo.findEpisode(episodeId, podcastId)
        val shouldLoadTranscript = episode2 != null
        
        // The transcript is fetched only for an episode the repository can find.
        if (shouldLoadTranscript) {
            binding.pbLoading.visibility = View.VISIBLE
            // Tied to the view lifecycle, so updates stop when the view is destroyed; each
            // emission hides the progress bar.
            viewModel.episodes.observe(viewLifecycleOwner) {
                binding.pbLoading.visibility = View.GONE
                transcriptLoaded = true
                // The chapters, highlights and transcript of the extended info fill the tabs.
                androidx.compose.runtime.snapshots.h(this, 16).invoke(it)
            }
            viewModel.startDownload(episodeId)
        }
    }

    private fun playEpisode() {
        // The button is hidden before the checks below, so it stays hidden even when playback
        // cannot start.
        binding.btnPlayEpisode.visibility = View.GONE
        val controller = mediaConnection.mediaController ?: return
        val mediaItem = PodcastRepository.instance.findEpisode(episodeId, podcastId) ?: return
        val bundle = Bundle().apply {
            putString("tordato.STATISTICS", "EPISODE_DETAIL")
        }
        // The bundle carries the screen name under the statistics key along with the episode's
        // media ID.
        controller.transportControls.playFromMediaId(mediaItem.mediaID, bundle)
        com.google.common.util.concurrent.t.g(true, true, false)
        analytics.logEvent(PlayedFromEpisodeTranscription)
    }

    /**
     * Tapping a segment seeks to its start and resumes playback when the player is paused or its
     * state is unknown; nothing happens without a connected controller.
     */
    fun onTranscriptSegmentClicked(startTimeMs: Long) {
        val controller = mediaConnection.mediaController
        if (controller != null) {
            controller.transportControls.seekTo(startTimeMs)
            val state = controller.playbackState
            if (state == null || state.state != PlaybackStateCompat.STATE_PLAYING) {
                controller.transportControls.play()
            }
        }
    }

    /** Scroll the RecyclerView to the segment matching the current playback position */
    fun scrollToCurrentSegment() {
        // Once a scroll has succeeded, later polls return here until the sync button or a new
        // screen re-arms it.
        if (!pendingAutoScroll) return
        
        val controller = mediaConnection.mediaController ?: return
        val state = controller.playbackState ?: return
        val pos = state.position
        // A zero position keeps the flag armed, so the scroll happens once playback has actually
        // advanced.
        if (pos <= 0) return
        val adapter = transcriptAdapter
        val items = adapter.visibleItems as List<TranscriptItem>
        if (items.isEmpty()) return
        
        var bestIndex = -1
        // With segments 0–5000, 5000–9000 and 12000–15000 ms and a position of 10000, index 1 is
        // chosen as the last segment already ended; at 7000 the loop stops at index 1; at exactly
        // 5000 index 0 wins because both ends are inclusive.
        for (i in items.indices) {
            val segment = items[i]
            if (pos >= segment.startMs && pos <= segment.endMs) {
                bestIndex = i
                break
            }
            // Otherwise keep the last segment that already ended before the position
            if (pos > segment.endMs) {
                bestIndex = i
            }
        }
        // A position before every segment leaves bestIndex at -1, so nothing scrolls and the flag
        // stays armed.
        if (bestIndex >= 0) {
            pendingAutoScroll = false
            adapter.selectPosition(bestIndex)
            val layoutManager = binding.rvTranscript.layoutManager as? LinearLayoutManager
            // An offset of 0 puts the chosen segment at the top of the list.
            layoutManager?.scrollToPositionWithOffset(bestIndex, 0)
        }
    }
}
