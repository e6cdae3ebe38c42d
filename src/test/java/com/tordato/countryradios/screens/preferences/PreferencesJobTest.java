package com.tordato.countryradios.screens.preferences;

import android.app.Activity;

import com.tordato.countryradios.screens.podcasts.RunningApp;
import com.tordato.radios.sg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RunningApp.Transport.class)
public class PreferencesJobTest {

    @Test
    public void preferences() throws Exception {
        Activity main = RunningApp.startToMain();
        main.findViewById(R.id.btn_settings).performClick();
        RunningApp.idle(main, 2000);
        System.out.println("=== PREFS\n" + RunningApp.describe(main.getWindow().getDecorView()));
        androidx.recyclerview.widget.RecyclerView rv = main.findViewById(androidx.preference.R.id.recycler_view);
        System.out.println("count " + rv.getAdapter().getItemCount());
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            RunningApp.idle(main, 200);
        }
        System.out.println("=== PREFS END\n" + RunningApp.describe(rv));
    }
}
