package com.tordato.countryradios.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.tordato.radios.sg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The favourite prompt's dialog: one at a time, the positive button confirms, the negative one does not. */
@RunWith(RobolectricTestRunner.class)
// The app's Application waits on the start knot; the dialog needs none of it.
@Config(sdk = 35, application = android.app.Application.class)
public class SnackbarDialogFragmentTest {

    public static final class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    private final Bundle[] result = new Bundle[1];

    private FragmentManager show(Host host) {
        FragmentManager fragmentManager = host.getSupportFragmentManager();
        fragmentManager.setFragmentResultListener("SnackbarDialogFragment.RESULT", host, (key, bundle) -> result[0] = bundle);
        assertTrue(SnackbarCompanion.show(fragmentManager, "Add to favourites?", "Yes", "No"));
        fragmentManager.executePendingTransactions();
        return fragmentManager;
    }

    @Test
    public void positiveButtonConfirmsAndOnlyOneDialogShows() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FragmentManager fragmentManager = show(host);
        SnackbarDialogFragment dialog = (SnackbarDialogFragment) fragmentManager.findFragmentByTag("SnackbarDialogFragment");
        assertEquals("Add to favourites?", ((TextView) dialog.requireView().findViewById(R.id.snackbar_message)).getText().toString());
        // A second prompt while one is on screen is refused.
        assertFalse(SnackbarCompanion.show(fragmentManager, "Again?", "Yes", "No"));

        ((Button) dialog.requireView().findViewById(R.id.snackbar_positive)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result[0].getBoolean("RESULT_CONFIRMED"));
        assertNull(fragmentManager.findFragmentByTag("SnackbarDialogFragment"));
    }

    @Test
    public void negativeButtonDismissesWithoutResult() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FragmentManager fragmentManager = show(host);
        SnackbarDialogFragment dialog = (SnackbarDialogFragment) fragmentManager.findFragmentByTag("SnackbarDialogFragment");

        ((Button) dialog.requireView().findViewById(R.id.snackbar_negative)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(result[0]);
        assertNull(fragmentManager.findFragmentByTag("SnackbarDialogFragment"));
    }
}
