package com.tordato.countryradios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.garlano.ituner.media.service2.SessionLink;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android does: the Application from the manifest, then the launcher activity, following
 * the activities each one starts, with WorkManager in the app's process and the network up, as on a device. It
 * waits for the first start's catalogue sync, until the home's top list shows the backend stand-in's stations and
 * the mini player the station the first session's autoplay plays. It is the README's start command too
 * (-Dstart.png=FILE prints the screen and writes a PNG of it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class AppStartTest {

    @Test
    public void startReachesMainActivity() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(CountryRadiosApplication.class, app.getClass());
        Intent intent = TestApp.launcher();
        assertNotNull(intent);
        TestApp.initWorkManager(true);
        TestApp.bindMediaService();
        Activity activity = TestApp.last(TestApp.follow(intent, 5));
        assertEquals("com.tordato.countryradios.screens.main.MainActivity", activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // the first start's catalogue sync (APISyncWorker, ten seconds after the start, once the network is up)
        // fills greenDAO; the home's top list then shows its stations, and the autoplay's station the mini player
        assertTrue("catalogue synced", TestApp.waitFor(() -> {
            TestApp.networkUp();
            return com.garlano.ituner.AppContext.instance.daoSession().radioDao.count() > 0;
        }));
        assertTrue("top list shows stations", TestApp.waitFor(() -> topStation(activity) != null));
        com.garlano.coreprovider.ads.databinding.MultiLayoutBinding miniPlayer =
                ((com.tordato.countryradios.screens.main.MainActivity) activity).miniPlayerPresenter.view.binding;
        TestApp.waitFor(() -> topStation(activity).contentEquals(miniPlayer.firstText.getText())
                && miniPlayer.secondText.getText().toString().contains(" - "));
        String screen = TestApp.describe(root);
        assertTrue(screen.length() > 0);
        String png = System.getProperty("start.png");
        if (png != null && !png.isEmpty()) {
            System.out.println("screen of " + activity.getClass().getSimpleName() + ":\n" + screen);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth() > 0 ? root.getWidth() : 480,
                    root.getHeight() > 0 ? root.getHeight() : 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + png);
        }
    }

    /** The application's start plants the logging tree it picks (debug or crash reporting), so Timber logs go somewhere. */
    @Test
    public void startPlantsALoggingTree() {
        assertEquals(CountryRadiosApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertTrue("a Timber tree is planted", timber.log.Timber.treeCount() > 0);
    }

    /** The first station that the home's top list shows (its tab's list on screen), or null. */
    private static String topStation(Activity activity) {
        for (Fragment fragment : all(((FragmentActivity) activity).getSupportFragmentManager().getFragments())) {
            HomeTabItemFragment tab = fragment instanceof HomeTabItemFragment ? (HomeTabItemFragment) fragment : null;
            if (tab != null && tab.isVisible() && "REGIONAL_APP_COUNTRY_TOP".equals(tab.homeTabType)
                    && tab.adapter != null && tab.adapter.getItemCount() > 0 && ((androidx.recyclerview.widget.RecyclerView) tab.getBinding().listView).getChildCount() > 0) {
                return ((NonSeekableItem) tab.adapter.getItem(0)).getName();
            }
        }
        return null;
    }

    private static List<Fragment> all(List<Fragment> fragments) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment fragment : fragments) {
            found.add(fragment);
            if (fragment.isAdded()) {
                found.addAll(all(fragment.getChildFragmentManager().getFragments()));
            }
        }
        return found;
    }
}
