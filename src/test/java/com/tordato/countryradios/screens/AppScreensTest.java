package com.tordato.countryradios.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.TestApp;
import com.tordato.countryradios.screens.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


/**
 * Starts the app as AppStartTest does (Application from the manifest, launcher activity, the activities each one
 * starts; the permission dialog declined) and gives the screen tests a few ways to look at and touch the screen.
 */
public abstract class AppScreensTest {

    /**
     * The playback entry point the app calls (MediaControllerCompat's transport controls end in the framework's):
     * the media ids asked for are kept here, the first session's autoplay's apart (it asks again each time the
     * home's top list loads before its first ask is done). The service's answer is left to the playback tests.
     */
    @org.robolectric.annotation.Implements(android.media.session.MediaController.TransportControls.class)
    public static class PlayRequests {
        public static final List<String> mediaIds = new ArrayList<>();
        public static final List<String> autoplays = new ArrayList<>();

        @org.robolectric.annotation.Implementation
        protected void playFromMediaId(String mediaId, android.os.Bundle extras) {
            if (extras == null || !"AUTO_PLAY_FIRST_SESSION".equals(extras.getString("tordato.STATISTICS"))) {
                mediaIds.add(mediaId);
            } else {
                autoplays.add(mediaId);
            }
        }
    }

    protected MainActivity startApp() throws Exception {
        return startApp(TestApp.launcher());
    }

    /** Starts the app from the given intent (the launcher's, or a tapped notification's). */
    protected MainActivity startApp(Intent intent) throws Exception {
        PlayRequests.mediaIds.clear();
        assertNotNull(intent);
        TestApp.initWorkManager(false);
        TestApp.bindMediaService();
        Activity activity = TestApp.last(TestApp.follow(intent, 5));
        assertTrue(String.valueOf(activity), activity instanceof MainActivity);
        return (MainActivity) activity;
    }

    /**
     * The catalogue sync that APISyncWorker runs ten seconds after the start, run now (ApiHolder against the backend
     * stand-in into greenDAO), then the broadcast the worker sends when it is done.
     */
    protected static void syncCatalogue(Activity activity) throws InterruptedException {
        updateCatalogue();
        com.garlano.mytuner.dataprovider.helpers.BroadcastHelper.sendBroadcast(activity,
                "com.garlano.mytuner.events.FINISH_UPDATE_DB");
        // the first session's autoplay of the home's top list asks first (one still on its way could take the
        // place of a test's tap in the main view model's event)
        waitUntil(TestApp::autoplayed);
        idle(500);
    }

    /** The catalogue sync's update (ApiHolder against the backend stand-in into greenDAO), as a sync leaves it. */
    protected static void updateCatalogue() {
        com.garlano.ituner.AppContext app = com.garlano.ituner.AppContext.instance;
        com.garlano.mytuner.dataprovider.api.ApiHolder.updateDatabase(app.daoSession(), 1L, app.getCodename(),
                app.getVersionName(), java.util.Locale.getDefault().toLanguageTag());
    }

    /** Lets looper time and real time pass (coroutines on background threads, delayed posts). */
    protected static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(Math.min(millis, 20));
    }

    /** Idles until the condition holds (TestApp.waitFor). */
    protected static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        return TestApp.waitFor(condition);
    }

    /** The shown views of the tree whose class is the given one (or a subclass), in layout order. */
    protected static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** The first shown view with the given id, or null. */
    protected static View shownById(View root, int id) {
        for (View view : shown(root, View.class)) {
            if (view.getId() == id) {
                return view;
            }
        }
        return null;
    }

    /** The shown texts of the tree, joined by '|'. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : shown(root, TextView.class)) {
            out.append(view.getText()).append('|');
        }
        return out.toString();
    }

    /** The first shown text view whose text contains the given text, or null. */
    protected static TextView shownText(View root, String text) {
        for (TextView view : shown(root, TextView.class)) {
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** The first shown list that has items. */
    protected static RecyclerView shownList(View root) {
        for (RecyclerView list : shown(root, RecyclerView.class)) {
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0
                    && !(list.getParent() instanceof androidx.viewpager2.widget.ViewPager2)) {
                return list;
            }
        }
        return null;
    }

    /** Clicks the tab of the tab row whose title contains the given text. */
    protected static void selectTab(View root, String title) throws InterruptedException {
        for (com.google.android.material.tabs.TabLayout tabs : shown(root, com.google.android.material.tabs.TabLayout.class)) {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                CharSequence text = tabs.getTabAt(i).getText();
                if (text != null && text.toString().toLowerCase().contains(title.toLowerCase())) {
                    tabs.getTabAt(i).view.performClick();
                    idle(500);
                    return;
                }
            }
        }
        throw new AssertionError("no tab " + title + " in " + texts(root));
    }

    /** Clicks the bottom bar's item of the given id, as the user taps it. */
    protected static void bottomTab(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        idle(1000);
    }

    /** The row (a list's child) that shows the given text, or null. */
    protected static View row(View root, String text) {
        TextView label = null;
        for (TextView view : shown(root, TextView.class)) {
            if (view.getText().toString().equals(text) && view.getParent() != null) {
                label = view;
                break;
            }
        }
        View child = label;
        while (child != null && !(child.getParent() instanceof RecyclerView)) {
            child = child.getParent() instanceof View ? (View) child.getParent() : null;
        }
        return child;
    }

    /** Waits for the row showing the given text and clicks it. */
    protected static void clickRow(Activity activity, String text) throws InterruptedException {
        assertTrue(text + " not in " + texts(screen(activity)), waitUntil(() -> row(screen(activity), text) != null));
        row(screen(activity), text).performClick();
        idle(1000);
    }

    /** The current destination of the main nav host. */
    protected static int destination(Activity activity) {
        return androidx.navigation.Navigation.findNavController(activity, com.tordato.radios.sg.R.id.nav_host_fragment)
                .getCurrentDestination().getId();
    }

    /** A station of the catalogue, as the lists hold it. */
    protected static com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem station(long id) {
        return new com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem(
                com.garlano.ituner.AppContext.instance.daoSession().getGDAORadioDao().load(id), null);
    }

    protected static boolean isFavourite(com.garlano.mytuner.dataprovider.db.objects.MediaItem3 item) {
        return com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper.isFavorite(
                com.garlano.ituner.AppContext.instance.daoSession(), item);
    }

    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
