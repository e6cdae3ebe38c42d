package com.tordato.countryradios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        Intent intent = TestApp.launcher();
        assertNotNull(intent);
        TestApp.initWorkManager(false);
        TestApp.bindMediaService();
        Activity activity = TestApp.last(TestApp.follow(intent, 5));
        assertEquals("com.tordato.countryradios.screens.main.MainActivity", activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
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
}
