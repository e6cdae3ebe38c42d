// Stand-in helper shared by the ad network SDK stand-ins of the mediation adapters (AppLovin-less networks:
// Unity Ads, Vungle, Moloco, InMobi, Amazon APS, BidMachine, Pangle, Mintegral, Tappx).
// A stand-in ad loads after a short delay, fails when its placement/unit id starts with "fail",
// and shows as a plain dialog over the activity that the user closes.
package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.UUID;

public final class StandInAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    /** Whether an ad for this id is told to fail: ids starting with "fail" never fill. */
    public static boolean shouldFail(String id) {
        return id == null || id.isEmpty() || id.startsWith("fail");
    }

    /** Runs the callback on the main thread, after a short delay as a network would. */
    public static void later(Runnable runnable) {
        MAIN.postDelayed(runnable, 50);
    }

    /** A bid token for a network: random, one per request. */
    public static String token(String network) {
        return network + "-" + UUID.randomUUID();
    }

    /** A price for a bid, from the id so the same unit bids the same. */
    public static double price(String id) {
        return 0.5 + Math.abs((id == null ? 0 : id.hashCode()) % 1000) / 100.0;
    }

    /** The view of a stand-in banner, sized in dp. */
    public static View bannerView(Context context, String label, int widthDp, int heightDp) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        float density = context.getResources().getDisplayMetrics().density;
        view.setMinimumWidth((int) (widthDp * density));
        view.setMinimumHeight((int) (heightDp * density));
        return view;
    }

    /**
     * As {@link #showFullscreen(Activity, String, Runnable, Runnable, Runnable)} when the context
     * is an activity; otherwise the ad is reported shown and, a moment later, closed.
     */
    public static void showFullscreen(Context context, String label, Runnable onShown,
                                      Runnable onClicked, Runnable onClosed) {
        if (context instanceof Activity) {
            showFullscreen((Activity) context, label, onShown, onClicked, onClosed);
            return;
        }
        later(() -> {
            if (onShown != null) onShown.run();
            later(() -> {
                if (onClosed != null) onClosed.run();
            });
        });
    }

    /**
     * Shows a fullscreen stand-in ad: onShown when it is on screen, onClicked when tapped,
     * onClosed when dismissed.
     */
    public static Dialog showFullscreen(Activity activity, String label, final Runnable onShown,
                                        final Runnable onClicked, final Runnable onClosed) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            if (onClicked != null) onClicked.run();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> {
            if (onShown != null) onShown.run();
        });
        dialog.setOnDismissListener(d -> {
            if (onClosed != null) onClosed.run();
        });
        dialog.show();
        return dialog;
    }
}
