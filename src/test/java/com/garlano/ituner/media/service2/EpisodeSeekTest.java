package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import com.tordato.countryradios.screens.main.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Seek: a podcast episode (the stream stand-in's seekable file) plays and seeks through the session. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class EpisodeSeekTest {
    RunningApp run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void playingEpisodeSeeks() throws Exception {
        run = new RunningApp();
        MainActivity activity = (MainActivity) run.start();
        PlayStationTest.station(1001L);
        List<Integer> seen = PlayStationTest.states(activity);
        // the podcast's episode list (its screen or the car's folder) loads the episodes the session plays from
        com.garlano.ituner.repositories.PodcastRepository.instance.getEpisodes(9001L);
        MediaControllerCompat controller = activity.mediaConnection.mediaController;
        controller.getTransportControls().playFromMediaId("PodcastEpisode:90011/Podcast:9001", new Bundle());
        assertTrue("playing", RunningApp.waitFor(90, () -> seen.contains(PlaybackStateCompat.STATE_PLAYING)
                && "PodcastEpisode:90011/Podcast:9001".equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))));
        androidx.media3.exoplayer.ExoPlayer player = run.service.playbackCoordinator.getPlayer().localPlayer.player;
        assertEquals("http://127.0.0.1:18081/episode/90011", run.service.playbackCoordinator.getPlayer().pendingConfig[0]);
        assertTrue(RunningApp.waitFor(20, () -> player.getDuration() == 1_500_000L));

        // ten minutes in: the player jumps there (the stand-in answers its range request) and goes on playing
        List<Long> seeks = new java.util.concurrent.CopyOnWriteArrayList<>();
        player.addListener(new androidx.media3.common.Player.Listener() {
            @Override
            public void onPositionDiscontinuity(androidx.media3.common.Player.PositionInfo from,
                    androidx.media3.common.Player.PositionInfo to, int reason) {
                if (reason == androidx.media3.common.Player.DISCONTINUITY_REASON_SEEK) {
                    seeks.add(to.positionMs);
                }
            }
        });
        // Robolectric's audio track takes the audio at once, so the file plays on far faster than real time, flitting
        // between buffering and ready, and may reach its end (the session then stops at 0): the positions show the seek
        List<Long> shown = PlayStationTest.heard(activity, PlaybackStateCompat::getPosition);
        controller.getTransportControls().seekTo(600_000L);
        assertTrue("seeked", RunningApp.waitFor(30, () -> !seeks.isEmpty() && player.getCurrentPosition() > 600_000L));
        assertEquals(Long.valueOf(600_000L), seeks.get(0));
        assertTrue("the session shows the position", RunningApp.waitFor(10,
                () -> shown.stream().anyMatch(position -> position >= 600_000L)));
        // an episode is seekable and has its length; a station is neither (NowPlayingTest)
        assertEquals(1L, controller.getMetadata().getLong("tordato.media.metadata.PLAYABLE_IS_SEEKABLE"));
        assertEquals(1_500_000L, controller.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
    }
}
