package com.garlano.ituner.media.service2.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.media.MediaMetadataCompat;

import com.garlano.ituner.media.service2.session.mapping.MediaServicePlayable;
import com.garlano.ituner.media.service2.session.mapping.RadioId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session's metadata read back as the playable the player screens show. */
@RunWith(RobolectricTestRunner.class)
public class MediaSessionMapperTest {
    @Test
    public void aStationWithoutSubtitleOrIconStillMaps() {
        // a station with no frequency and no image: the session has no subtitle and no icon uri
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "Radio:42")
                .putText("tordato.media.metadata.PLAYABLE_TITLE", "Gold 905")
                .build();
        MediaServicePlayable playable = MediaSessionMapper.toMediaItem(metadata);
        assertNotNull(playable);
        assertEquals(new RadioId(42L), playable.getMediaId());
        assertEquals("Gold 905", playable.getTitle());
        assertEquals("", playable.getSubtitle());
        assertEquals("", playable.getArtworkUrl());
    }
}
