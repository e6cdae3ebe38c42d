/*
 * Click handler for the rate screen, with two behaviours chosen by the action given at
 * construction. Action 0 tries to open the string in t.b_3 as a URI in an external viewer. When
 * that works it records that the rater was dismissed, and either way it closes the RaterActivity.
 * Any other action only closes it.
 */
package com.tordato.countryradios.screens.rater;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.usagetracker.UsageTracker;
import com.tordato.radios.sg.R;
import com.google.common.util.concurrent.t;

public final class RaterLinkClickListener implements View.OnClickListener {
    public final int action;
    public final RaterRateFragment owner;

    public RaterLinkClickListener(RaterRateFragment rateFragment, int i) {
        action = i;
        owner = rateFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                RaterRateListener listener = owner.listener;
                if (listener != null) {
                    RaterActivity raterActivity = (RaterActivity) listener;
                    UsageTracker fallbackTracker = null;
                    String storeUrl;
                    // The string is parsed into a URI and wrapped in an ACTION_VIEW intent.
                    // resolveActivity checks that some installed app can handle it before
                    // startActivity is called.
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse((storeUrl = t.b_3) == null ? null : storeUrl));
                    if (intent.resolveActivity(raterActivity.getPackageManager()) != null) {
                        raterActivity.startActivity(intent);
                        AppContext.Companion.getClass();
                        AppContext appContext = AppContext.instance;
                        UsageTracker usageTracker = (appContext == null ? null : appContext).usageTracker;
                        // The dismissed flag is stored only after an app was found and started,
                        // using the usage tracker's context.
                        com.tordato.countryradios.utils.PreferenceUtils.setBooleanPreference((usageTracker != null ? usageTracker : fallbackTracker).context,
                                R.string.pref_key_other_rater_dismissed, true);
                    }
                    // The activity finishes whether or not an app could open the link.
                    raterActivity.finish();
                }
                break;
            }
            default: {
                RaterRateListener listener = owner.listener;
                if (listener != null) {
                    ((RaterActivity) listener).finish();
                }
                break;
            }
        }
    }
}
