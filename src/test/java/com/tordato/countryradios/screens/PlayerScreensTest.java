package com.tordato.countryradios.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import com.garlano.ituner.media.service2.SessionLink;
import com.tordato.countryradios.common.miniplayer.MiniPlayerPresenter;
import com.tordato.countryradios.screens.buypremium.BuyPremiumDialogFragment;
import com.tordato.countryradios.screens.common.adapters.PlayItemListener;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.countryradios.screens.preferences.SettingsDialogActivity;
import com.tordato.radios.sg.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mini player shows the playing station once the session's state arrives; its play/pause, favourite and
 * "remove ads" buttons work, and a tap opens the full-screen player, whose play/pause, favourite, share, volume and
 * settings buttons work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class PlayerScreensTest extends AppScreensTest {

    /** Waits in real time (the player runs on its own thread). */
    private static boolean within(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        return condition.getAsBoolean();
    }

    private static int state(android.support.v4.media.session.MediaControllerCompat controller) {
        PlaybackStateCompat state = controller == null ? null : controller.getPlaybackState();
        return state == null ? -1 : state.getState();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void miniPlayerAndFullScreenPlayer() throws Exception {
        // as media/service2's RunningApp: the app's process is WorkManager's default one, the network reaches the internet
        com.tordato.countryradios.TestApp.initWorkManager(true);
        android.net.ConnectivityManager connectivity = org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        MainActivity activity = startApp();
        syncCatalogue(activity);
        within(10, () -> false); // the first session's autoplay of the home list has its turn first
        MiniPlayerPresenter mini = activity.miniPlayerPresenter;
        View bar = mini.view;
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(station(1001L));
        boolean playing = within(90, () -> state(mini.mediaConnection.mediaController) == PlaybackStateCompat.STATE_PLAYING
                && text(bar, R.id.tv_title).equals("Lion City Hits"));
        assertTrue("playing: " + state(mini.mediaConnection.mediaController) + " " + texts(bar), playing);
        assertEquals(View.VISIBLE, mini.view.binding.getRoot().getVisibility());

        bar.findViewById(R.id.ib_icon_play).performClick();
        assertTrue("paused", within(20, () -> state(mini.mediaConnection.mediaController) == PlaybackStateCompat.STATE_PAUSED));
        bar.findViewById(R.id.ib_icon_play).performClick();
        assertTrue("playing again", within(20, () -> state(mini.mediaConnection.mediaController) != PlaybackStateCompat.STATE_PAUSED));
        bar.findViewById(R.id.ib_icon_fav).performClick();
        assertTrue("favourite", within(10, () -> isFavourite(station(1001L))));
        assertEquals(View.GONE, bar.findViewById(R.id.ib_equalizer).getVisibility());
        bar.findViewById(R.id.ib_no_ads).performClick();
        idle(500);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BuyPremiumDialogFragment));

        shadowOf(activity).clearNextStartedActivities();
        mini.view.binding.getRoot().performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlidingPlayerActivity.class.getName(), open.getComponent().getClassName());
        SlidingPlayerActivity player = Robolectric.buildActivity(SlidingPlayerActivity.class, open).setup().get();
        View screen = screen(player);
        // SessionLink hands a controller made later (the player's) the session's metadata at its next change: the
        // station asked for again
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(station(1001L));
        assertTrue(texts(screen), within(60, () -> text(screen, R.id.tv_sp_detail_title).equals("Lion City Hits")));

        screen.findViewById(R.id.ib_sp_station_share).performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Lion City Hits"));

        screen.findViewById(R.id.ib_sp_station_favs).performClick();
        assertTrue("no longer favourite", within(10, () -> !isFavourite(station(1001L))));
        android.widget.SeekBar volume = screen.findViewById(R.id.sb_volume);
        assertEquals(player.audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(2);
        assertEquals(2, player.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        screen.findViewById(R.id.ib_sp_detail_play).performClick();
        assertTrue("paused", within(20, () -> state(player.getMediaControllerCompat()) == PlaybackStateCompat.STATE_PAUSED));

        screen.findViewById(R.id.ib_sp_alarm).performClick();
        Intent settings = shadowOf(player).getNextStartedActivity();
        assertEquals(SettingsDialogActivity.class.getName(), settings.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(SettingsDialogActivity.class, settings).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.container));
        assertFalse(player.isFinishing());
    }
}
