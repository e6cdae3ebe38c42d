package com.garlano.ituner.media.service2.session.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Media ids a controller sends (play from media id) map back to the playable they name. */
public class SessionMappingTest {
    @Test
    public void radioAndEpisodeIdsRoundTrip() {
        RadioId radio = new RadioId(42L);
        assertEquals("Radio:42", radio.toIdString());
        assertEquals(radio, SessionMapping.parse(radio.toIdString()));

        PodcastEpisodeId episode = new PodcastEpisodeId(7L, 3L);
        assertEquals("PodcastEpisode:7/Podcast:3", episode.toIdString());
        assertEquals(episode, SessionMapping.parse(episode.toIdString()));
    }

    @Test
    public void unknownOrBrokenIdsGiveNull() {
        assertNull(SessionMapping.parse(null));
        assertNull(SessionMapping.parse("__ROOT__"));
        assertNull(SessionMapping.parse("Radio:abc"));
        assertNull(SessionMapping.parse("radio:42"));
    }

    @Test
    public void anEpisodeIdWithoutItsPodcastGivesNull() {
        assertNull(SessionMapping.parse("PodcastEpisode:7"));
    }
}
