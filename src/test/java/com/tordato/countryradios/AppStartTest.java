package com.tordato.countryradios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android does: the Application from the manifest, then the launcher activity, following
 * the activities each one starts. It is the README's start command too (-Dstart.png=FILE prints the screen and
 * writes a PNG of it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startReachesMainActivity() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(CountryRadiosApplication.class, app.getClass());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        // On a device androidx.startup's provider (manifest) initialises WorkManager; Robolectric installs no providers.
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        // Android binds the media browser to the app's media service: Robolectric is told which service answers.
        android.content.ComponentName media = new android.content.ComponentName(app,
                com.garlano.ituner.media.service2.MediaService2.class);
        android.app.Service service = Robolectric.buildService(com.garlano.ituner.media.service2.MediaService2.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(media,
                service.onBind(new Intent(android.service.media.MediaBrowserService.SERVICE_INTERFACE)));
        Activity activity = null;
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: " + type.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
            intent = null;
            // coroutines on background threads and delayed posts: let real and looper time pass
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    // the system's permission dialog: the new user declines it
                    System.out.println("asked: " + intent.getAction());
                    org.robolectric.shadows.ShadowActivity.PermissionsRequest asked =
                            shadowOf(activity).getLastRequestedPermission();
                    if (asked != null) {
                        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                                new int[asked.requestedPermissions.length]);
                    }
                    intent = null;
                }
            }
        }
        assertEquals("com.tordato.countryradios.screens.main.MainActivity", activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder();
        describe(root, "", screen);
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

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(id.isEmpty() ? "" : " #" + id)
                .append(text).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
