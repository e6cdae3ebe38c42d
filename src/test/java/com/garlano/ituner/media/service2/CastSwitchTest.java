package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garlano.ituner.media.player.LocalRemotePlayer;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A playing station moves from the local player to the remote (cast) one and back, keeping its stream. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class CastSwitchTest {
    RunningApp run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void playingStationSwitchesToTheRemotePlayerAndBack() {
        run = new RunningApp();
        MediaConnection client = run.playStation();
        LocalRemotePlayer player = run.service.playbackCoordinator.getPlayer();

        // a cast session starts: the remote player takes the stream, the local one lets it go
        player.switchPlayer(2);
        assertFalse(player.isLocalPlayer());
        assertSame(player.remotePlayer, player.activePlayer);
        assertTrue(player.remotePlayer.isPlaying());
        assertFalse(player.localPlayer.player.getPlayWhenReady());
        assertEquals("http://127.0.0.1:18081/stream/1001", player.pendingConfig[0]);

        // the session ends: the local player plays the stream again
        player.switchPlayer(1);
        assertTrue(player.isLocalPlayer());
        assertFalse(player.remotePlayer.isPlaying());
        assertTrue("local again", RunningApp.waitFor(30, () -> player.localPlayer.player.isPlaying()));
    }
}
