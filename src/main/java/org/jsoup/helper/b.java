package org.jsoup.helper;

import android.app.Application;
import android.content.SharedPreferences;

import com.garlano.monedata.MonthlyData;

import java.util.Calendar;

/**
 * State of the Monedata wrapper: the application and SDK key set by AppStartupTask, and the
 * monthly start count kept in the monedata_wrapper_prefs preferences.
 */
public final class b {

    public static Application a_4;
    public static String b_3;

    private b() {
    }

    /**
     * The current month (year * 12 + month) with its stored start count; a count stored for another
     * month counts as 0 starts.
     */
    public static MonthlyData e() {
        Calendar now = Calendar.getInstance();
        int monthId = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        SharedPreferences prefs = a_4.getSharedPreferences("monedata_wrapper_prefs", 0);
        int starts = prefs.getInt("month_id", -1) == monthId ? prefs.getInt("monthly_starts_count", 0) : 0;
        return new MonthlyData(monthId, starts);
    }
}
