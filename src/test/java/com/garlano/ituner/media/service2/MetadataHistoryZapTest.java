package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertTrue;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.greendao.MetadataHistoryEntry;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The metadata history across a zap. Its own JVM: run after NowPlayingTest's test in one JVM, the
 * next station's first stream title did not reach the subscription (not understood yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class MetadataHistoryZapTest {
    RunningApp run;

    @After
    public void close() {
        run.close();
    }

    /** Each song heard is saved once, under the station it played on, when the user zaps and stops. */
    @Test
    public void zappingSavesEachSongOnceUnderItsStation() {
        run = new RunningApp();
        com.garlano.ituner.media.service2.connection.MediaConnection client = run.playStation();
        PlaybackController controller = run.service.playbackCoordinator;
        // the stations' stream titles (stubs/servers/data/streams.json) by the stream id the history saves
        java.util.Map<Long, List<String>> songs = new java.util.HashMap<>();
        songs.put(stream(1001L), Arrays.asList("The Harbour Lights - Evening Tide", "Mira Tan - Neon Rain", "Northbound - Paper Planes"));
        songs.put(stream(2001L), Arrays.asList("Iron Monsoon - Thunder Road North", "Iron Monsoon - Hollow Ground"));
        assertTrue("a song of the first station", RunningApp.waitFor(30, () -> playing(controller, songs.get(stream(1001L)))));

        client.mediaController.getTransportControls().playFromMediaId("Radio:2001", null);
        assertTrue("a song of the next station", RunningApp.waitFor(90, () -> playing(controller, songs.get(stream(2001L)))));
        client.mediaController.getTransportControls().stop();
        assertTrue("saved", RunningApp.waitFor(20, () -> AppContext.instance.daoSession().metadataHistoryDao.loadAll().stream()
                .anyMatch(entry -> songs.get(stream(2001L)).contains(entry.getMetadata()))));

        java.util.Set<String> saved = new java.util.HashSet<>();
        for (MetadataHistoryEntry entry : AppContext.instance.daoSession().metadataHistoryDao.loadAll()) {
            assertTrue(entry.getMetadata() + " under " + entry.getRadioId(), songs.getOrDefault(entry.getRadioId(), List.of()).contains(entry.getMetadata()));
            assertTrue(entry.getMetadata() + " saved twice", saved.add(entry.getRadioId() + entry.getMetadata()));
        }
    }

    /** Reads the metadata once: the player's thread may clear it between two reads. */
    static boolean playing(PlaybackController controller, List<String> songs) {
        com.garlano.ituner.media.service2.dependencies.metadata.TrackMetadata metadata = controller.getCurrentMetadata();
        return metadata != null && songs.contains(metadata.getText());
    }

    static long stream(long radio) {
        return new com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem(
                AppContext.instance.daoSession().radioDao.load(radio), null).getStreamId();
    }
}
