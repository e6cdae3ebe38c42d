package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.greendao.MetadataHistoryEntry;
import com.tordato.countryradios.screens.common.adapters.PlayItemListener;
import com.tordato.countryradios.screens.main.MainActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stream's ICY title (stream stand-in) is looked up as a song (backend stand-in's song search), shown in
 * the session's metadata and the mini player, and saved to the metadata history when the play stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class NowPlayingTest {
    RunningApp run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void streamTitleIsLookedUpShownAndSaved() throws Exception {
        run = new RunningApp();
        MainActivity activity = (MainActivity) run.start();
        List<Integer> seen = PlayStationTest.states(activity);
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(PlayStationTest.station(1001L));
        assertTrue("playing", RunningApp.waitFor(90, () -> seen.contains(PlaybackStateCompat.STATE_PLAYING)));

        // Lion City Hits' stream titles (stubs/servers/data/streams.json), each a song of the backend's data
        List<String> songs = Arrays.asList("The Harbour Lights - Evening Tide", "Mira Tan - Neon Rain", "Northbound - Paper Planes");
        android.widget.TextView subtitle = activity.miniPlayerPresenter.view.binding.secondText;
        assertTrue("the mini player shows the song", RunningApp.waitFor(30, () -> songs.contains(subtitle.getText().toString())));
        MediaMetadataCompat metadata = activity.mediaConnection.mediaController.getMetadata();
        assertEquals(subtitle.getText().toString(), metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
                + " - " + metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals(0L, metadata.getLong("tordato.media.metadata.PLAYABLE_IS_SEEKABLE"));
        assertEquals(androidx.media3.common.C.TIME_UNSET, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        // the artwork comes from the song lookup, not from the stream
        assertTrue(metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI).startsWith("http://127.0.0.1:18080/static/songs/"));

        activity.mediaConnection.mediaController.getTransportControls().stop();
        List<MetadataHistoryEntry>[] history = new List[1];
        assertTrue("saved", RunningApp.waitFor(20,
                () -> !(history[0] = AppContext.instance.daoSession().metadataHistoryDao.loadAll()).isEmpty()));
        MetadataHistoryEntry entry = history[0].get(history[0].size() - 1);
        // the mini player shows the station again once stopped, and the stream may have gone on to its next title
        assertTrue(entry.getMetadata(), songs.contains(entry.getMetadata()));
        // the song's id from the lookup (the backend's song ids follow the stream's title order)
        assertEquals(Long.valueOf(songs.indexOf(entry.getMetadata()) + 1), entry.getMetadataId());
    }
}
