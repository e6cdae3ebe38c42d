package com.tordato.countryradios.screens.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.screens.buypremium.BuyPremiumDialogFragment;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;
import com.tordato.countryradios.screens.permissions.RequestAlarmPermissionsFragment;
import com.tordato.countryradios.screens.podcasts.RunningApp;
import com.tordato.radios.sg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The header's settings button opens the preferences; the user sets the default country, the alarm
 * (its permission screen first, then on, time, a day), the sleep timer (duration dialog, start, stop), night mode,
 * clock mode, the battery exemption, and opens "buy pro"; the version shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RunningApp.Transport.class, PreferencesJobTest.FullScreenIntents.class})
public class PreferencesJobTest {

    /** The system setting "full-screen intents" of API 34 (Robolectric answers it with no access). */
    @org.robolectric.annotation.Implements(android.app.NotificationManager.class)
    public static class FullScreenIntents extends org.robolectric.shadows.ShadowNotificationManager {
        static boolean granted;

        @org.robolectric.annotation.Implementation
        protected boolean canUseFullScreenIntent() {
            return granted;
        }
    }

    private FragmentActivity main;

    /** Scrolls the list to the row showing [text] and returns it. */
    private View row(String text) throws Exception {
        RecyclerView list = main.findViewById(androidx.preference.R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            RunningApp.idle(main, 100);
            for (int c = 0; c < list.getChildCount(); c++) {
                View item = list.getChildAt(c);
                if (contains(item, text)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Scrolls the list until the view [id] is on screen. */
    private View shown(int id) throws Exception {
        RecyclerView list = main.findViewById(androidx.preference.R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            RunningApp.idle(main, 100);
            View view = list.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Dialog dialog(Class<? extends DialogFragment> type) throws Exception {
        RunningApp.idle(main, 300);
        for (Fragment f : allFragments(main.getSupportFragmentManager())) {
            if (type.isInstance(f)) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    private static java.util.List<Fragment> allFragments(androidx.fragment.app.FragmentManager fm) {
        java.util.List<Fragment> all = new java.util.ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            all.add(f);
            all.addAll(allFragments(f.getChildFragmentManager()));
        }
        return all;
    }

    @Test
    public void preferencesFromTheHeader() throws Exception {
        main = (FragmentActivity) RunningApp.startToMain();
        RunningApp.waitForCatalogue(main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        main.findViewById(R.id.btn_settings).performClick();
        RunningApp.idle(main, 1500);

        // default country: a country of the catalogue is picked from the list
        row("Default country").performClick();
        ListView countries = ((AlertDialog) dialog(androidx.preference.PreferenceDialogFragmentCompat.class)).getListView();
        assertTrue(countries.getCount() > 1);
        shadowOf(countries).performItemClick(1);
        RunningApp.idle(main, 300);
        String picked = prefs.getString(main.getString(R.string.pref_key_default_country), null);
        assertNotNull(picked);

        // alarm: without exact-alarm access the switch asks for it and stays off
        ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        FullScreenIntents.granted = false;
        ((android.widget.CompoundButton) row("Alarm").getRootView().findViewById(R.id.alarm_on_off)).performClick();
        assertNotNull(dialog(RequestAlarmPermissionsFragment.class));
        assertFalse(prefs.getBoolean(main.getString(R.string.pref_key_alarm), false));
        dialog(RequestAlarmPermissionsFragment.class).findViewById(R.id.alarm_cta).performClick();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(main).getNextStartedActivity().getAction());
        // the user allows exact alarms and full-screen intents in the system settings and comes back
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        FullScreenIntents.granted = true;
        dialog(RequestAlarmPermissionsFragment.class).dismiss();
        RunningApp.idle(main, 300);

        // ... with access: on, a time and a day; the alarm is set
        ((android.widget.CompoundButton) main.findViewById(R.id.alarm_on_off)).performClick();
        assertTrue(prefs.getBoolean(main.getString(R.string.pref_key_alarm), false));
        main.findViewById(R.id.alarm_time).performClick();
        Dialog time = dialog(com.tordato.countryradios.preference.alarm.TimePickerFragment.class);
        android.widget.TimePicker picker = (android.widget.TimePicker) findOf(time.getWindow().getDecorView(), android.widget.TimePicker.class);
        picker.setHour(6);
        picker.setMinute(45);
        ((AlertDialog) time).getButton(Dialog.BUTTON_POSITIVE).performClick();
        RunningApp.idle(main, 300);
        assertEquals("06:45", prefs.getString(main.getString(R.string.pref_key_alarm_time), null));
        main.findViewById(R.id.monday).performClick();
        RunningApp.idle(main, 300);
        assertTrue(prefs.getStringSet(main.getString(R.string.pref_key_alarm_days), null).contains("2"));
        assertNotNull(alarms.peekNextScheduledAlarm());
        // the new alarm time and its on state go to the analytics trackers as user properties
        java.util.Map<String, String> properties = com.google.firebase.analytics.FirebaseAnalytics.getInstance(main).userProperties;
        assertTrue(com.tordato.countryradios.TestApp.waitFor(() -> "06:45".equals(properties.get("ALARM_TIME"))));
        assertEquals("true", properties.get("ALARM_ENABLED"));

        // sleep timer: 40 minutes picked in its dialog, started (its alarm is set), stopped (cleared)
        shown(R.id.sleep_timer_duration).performClick();
        Dialog duration = dialog(com.tordato.countryradios.preference.sleeptimer.SleepTimerDurationDialogFragment.class);
        ((NumberPicker) duration.findViewById(R.id.number)).setValue(40);
        ((android.app.AlertDialog) duration).getButton(Dialog.BUTTON_POSITIVE).performClick();
        RunningApp.idle(main, 300);
        assertEquals("40m", ((TextView) main.findViewById(R.id.sleep_timer_duration)).getText().toString());
        main.findViewById(R.id.play_pause_button).performClick();
        assertTrue(prefs.getLong(main.getString(R.string.pref_key_sleep_timer_started_timestamp), 0) > 0);
        assertTrue(sleepTimerSet(alarms));
        main.findViewById(R.id.play_pause_button).performClick();
        assertEquals(0, prefs.getLong(main.getString(R.string.pref_key_sleep_timer_started_timestamp), -1));
        assertFalse(sleepTimerSet(alarms));

        // clock mode
        row("Clock mode").performClick();
        assertTrue(prefs.getBoolean(main.getString(R.string.pref_key_clock_mode), false));

        // battery: the system's exemption request for this app
        row("Battery").performClick();
        Intent battery = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());

        // version
        View version = row("Version");
        assertTrue(contains(version, com.garlano.ituner.AppContext.instance.getVersionName()));

        // buy pro: the plans dialog
        row(main.getString(R.string.TRANS_PREF_PRO)).performClick();
        assertNotNull(dialog(BuyPremiumDialogFragment.class));
    }

    /** Equalizer presets are a premium row; the privacy settings open the consent form or policy; night mode "Off". */
    @Test
    public void equalizerPrivacyAndNightMode() throws Exception {
        main = (FragmentActivity) RunningApp.startToMain();
        main.findViewById(R.id.btn_settings).performClick();
        RunningApp.idle(main, 1500);
        assertNull(row(main.getString(R.string.TRANS_EQUALIZER)));

        row("Privacy settings").performClick();
        RunningApp.idle(main, 1000);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        row("Night mode").performClick();
        ListView modes = ((AlertDialog) dialog(androidx.preference.PreferenceDialogFragmentCompat.class)).getListView();
        shadowOf(modes).performItemClick(2);
        RunningApp.idle(main, 300);
        assertEquals("no", PreferenceManager.getDefaultSharedPreferences(main).getString(main.getString(R.string.pref_key_night_mode), null));
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        // The night mode is static in AppCompatDelegate and outlives the test in this JVM: the first launch's "yes" is set
        // back, or the next test's launch recreates every activity still alive (earlier tests' splashes too) and its
        // start ends on a proxy instead of MainActivity.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES);
    }

    /** A new default country picked in the preferences reaches the home: its top tab lists that country's stations, under its title. */
    @Test
    public void newDefaultCountryReachesTheHome() throws Exception {
        main = (FragmentActivity) RunningApp.startToMain();
        RunningApp.waitForCatalogue(main);
        assertNotNull(waitForTopStations("Lion City Hits"));
        main.findViewById(R.id.btn_settings).performClick();
        RunningApp.idle(main, 1500);
        row("Default country").performClick();
        ListView countries = ((AlertDialog) dialog(androidx.preference.PreferenceDialogFragmentCompat.class)).getListView();
        int malaysia = 0;
        while (!"Malaysia".equals(String.valueOf(countries.getItemAtPosition(malaysia)))) malaysia++;
        shadowOf(countries).performItemClick(malaysia);
        RunningApp.idle(main, 300);
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("KL Rock, Penang Pop", waitForTopStations("KL Rock"));
        assertTrue(com.tordato.countryradios.TestApp.waitFor(() -> com.tordato.countryradios.TestApp.describe(
                main.getWindow().getDecorView()).contains("\"Top Stations in Malaysia\"")));
    }

    /** The sleep timer's station list opens, "last radio" first, when its saved station is gone from the catalogue. */
    @Test
    public void sleepTimerStationListOpensWhenTheSavedStationIsGone() throws Exception {
        main = (FragmentActivity) RunningApp.startToMain();
        RunningApp.waitForCatalogue(main);
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString(main.getString(R.string.pref_key_sleep_timer_radio), "4242").commit();
        main.findViewById(R.id.btn_settings).performClick();
        RunningApp.idle(main, 1500);
        PreferencesFragment screen = null;
        for (Fragment f : allFragments(main.getSupportFragmentManager())) {
            if (f instanceof PreferencesFragment) screen = (PreferencesFragment) f;
        }
        screen.findPreference(main.getString(R.string.pref_key_sleep_timer_radio)).performClick();
        RunningApp.idle(main, 300);

        com.garlano.ituner.preference.ExpandableListPreferenceDialog list = (com.garlano.ituner.preference.ExpandableListPreferenceDialog)
                screen.getParentFragmentManager().findFragmentByTag("preference.dialog");
        assertEquals(main.getString(R.string.TRANS_PREF_ALARM_SELECT_LAST_RADIO),
                ((com.garlano.ituner.preference.ChoiceItem) list.adapter.getChild(0, 0)).label.toString());
    }

    /** Waits until the home's top list holds the given station; answers the names it lists then (null if never). */
    private String waitForTopStations(String station) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; RunningApp.idle(main, 100)) {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (Fragment f : allFragments(main.getSupportFragmentManager())) {
                HomeTabItemFragment tab = f instanceof HomeTabItemFragment ? (HomeTabItemFragment) f : null;
                if (tab != null && tab.isAdded() && tab.adapter != null && "REGIONAL_APP_COUNTRY_TOP".equals(tab.homeTabType)) {
                    for (Object item : tab.adapter.getAdItems()) {
                        names.add(((com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem) item).getName());
                    }
                }
            }
            if (names.contains(station)) return String.join(", ", names);
        }
        return null;
    }

    /** An alarm of the sleep timer (ACTION_STOP_TIMER for SleepTimerFinishedReceiver) is set. */
    private static boolean sleepTimerSet(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && "com.tordato.action.ACTION_STOP_TIMER".equals(
                    shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return true;
            }
        }
        return false;
    }

    private static View findOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
