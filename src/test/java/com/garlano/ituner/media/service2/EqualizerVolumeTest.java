package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.provider.Settings;
import android.support.v4.media.session.PlaybackStateCompat;
import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.tordato.countryradios.screens.common.adapters.PlayItemListener;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.radios.sg.R;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * While a station plays, the equalizer preset chosen in the preferences is applied to the player's audio
 * session, and a change of the system's music volume is saved to the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class EqualizerVolumeTest {
    RunningApp run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void presetReachesThePlayerAndVolumeChangesAreSaved() throws Exception {
        run = new RunningApp();
        AudioManager audio = run.app.getSystemService(AudioManager.class);
        DaoSession db = AppContext.instance.daoSession();
        // Nothing playing yet (the service is up, no screen): a volume change is not tracked
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);
        run.app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        RunningApp.waitFor(3, () -> false);
        assertEquals(0L, db.volumeChangeDao.count());

        MainActivity activity = (MainActivity) run.start();
        List<Integer> seen = PlayStationTest.states(activity);
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(PlayStationTest.station(1001L));
        assertTrue("playing", RunningApp.waitFor(90, () -> seen.contains(PlaybackStateCompat.STATE_PLAYING)));
        PlaybackController controller = run.service.playbackCoordinator;

        // The preferences screen stores the chosen preset and tells the service
        com.tordato.countryradios.utils.PreferenceUtils.setStringPreference(R.string.pref_key_eq, run.app, "2");
        com.garlano.mytuner.dataprovider.helpers.BroadcastHelper.sendBroadcast(run.app, "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED");
        assertTrue("equalizer", RunningApp.waitFor(10, () -> controller.getPlayer().localPlayer.effectsHost.equalizer != null
                && ((Equalizer) controller.getPlayer().localPlayer.effectsHost.equalizer).getEnabled()));
        Equalizer equalizer = (Equalizer) controller.getPlayer().localPlayer.effectsHost.equalizer;
        assertEquals(2, equalizer.getCurrentPreset());

        // "off" disables it again
        com.tordato.countryradios.utils.PreferenceUtils.setStringPreference(R.string.pref_key_eq, run.app, "-1");
        com.garlano.mytuner.dataprovider.helpers.BroadcastHelper.sendBroadcast(run.app, "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED");
        assertTrue("off", RunningApp.waitFor(10, () -> !equalizer.getEnabled()));

        // The volume is tracked once the song playing is known (now playing)
        assertTrue("metadata", RunningApp.waitFor(30, () -> controller.getCurrentMetadata() != null));
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, before + 3, 0);
        run.app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        assertTrue("saved", RunningApp.waitFor(15, () -> db.volumeChangeDao.count() == 1L));
        float max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals((before + 3) / max, db.volumeChangeDao.loadAll().get(0).getNewVolume(), 0.001f);
    }
}
