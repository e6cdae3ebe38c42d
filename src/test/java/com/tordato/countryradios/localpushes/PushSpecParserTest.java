package com.tordato.countryradios.localpushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tordato.countryradios.localpushes.spec.CurrentStationSpec;
import com.tordato.countryradios.localpushes.spec.PodcastById;
import com.tordato.countryradios.localpushes.spec.PodcastTop;
import com.tordato.countryradios.localpushes.spec.PushSpecParser;
import com.tordato.countryradios.localpushes.spec.RadioById;
import com.tordato.countryradios.localpushes.spec.RadioTop;

import org.junit.Test;

/** The keys of a LOCAL_PUSHES campaign pick what a local push names and links to. */
public class PushSpecParserTest {

    @Test
    public void parsesEachKindOfKey() {
        assertSame(CurrentStationSpec.INSTANCE, PushSpecParser.parseSpec("radio_fav"));
        assertSame(CurrentStationSpec.INSTANCE, PushSpecParser.parseSpec("radio_favorite"));
        assertEquals(new RadioTop(3), PushSpecParser.parseSpec("radio_top_3"));
        assertEquals(new RadioById("1234"), PushSpecParser.parseSpec("radio_id_1234"));
        assertEquals(new PodcastTop(2), PushSpecParser.parseSpec("podcast_top_2"));
        assertEquals(new PodcastById("77"), PushSpecParser.parseSpec("podcast_id_77"));
    }

    @Test
    public void unknownOrPartialKeysGiveNull() {
        assertNull(PushSpecParser.parseSpec("radio_top_"));
        assertNull(PushSpecParser.parseSpec("radio_favs"));
        assertNull(PushSpecParser.parseSpec("station_top_1"));
    }
}
