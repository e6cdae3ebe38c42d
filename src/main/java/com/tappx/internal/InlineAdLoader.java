/*
 * Loads one inline ad for a request and keeps its size in pixels. load() records the listener,
 * creates and starts an ad view whose events go to a listener object built with this loader, then
 * converts the requested size from dp to pixels. The static getters give that listener the stored
 * size and load listener.
 */
package com.tappx.internal;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class InlineAdLoader {
    private final Context context;

    private int width;
    private int height;

    private InlineAd.LoadListener listener;
    private InlineAdView adView;

    /**
     * Built once with this loader, so the same listener object is attached to every ad view load()
     * creates.
     */
    private InlineAdView.Listener adViewListener = new InlineLoadListener(this);

    public InlineAdLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns pixels, not the dp values of the request, and 0 before the first load().
     */
    public static int getWidth(InlineAdLoader loader) {
        return loader.width;
    }

    public static int getHeight(InlineAdLoader loader) {
        return loader.height;
    }

    public static InlineAd.LoadListener getListener(InlineAdLoader loader) {
        return loader.listener;
    }

    /**
     * Does nothing if load() has never been called.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void load(InlineAdRequest inlineAdRequest, InlineAd.LoadListener listener) {
        this.listener = listener;
        String adUnitId = inlineAdRequest.getAdUnitId();

        this.adView = InlineAdViewFactory.create(context, adUnitId);
        adView.setListener(adViewListener);
        // The pixel size is computed only after loading starts, so until this method returns the
        // getters still hold the previous values, or 0.
        adView.load(AdFormat.INLINE, adUnitId, null);

        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        int widthDP = inlineAdRequest.getWidth();
        int heightDP = inlineAdRequest.getHeight();

        // Scales dp by the display density and truncates toward zero; 320 dp at density 2.0 gives
        // 640 px, and 50 dp at density 1.5 gives 75 px.
        width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDP, dm);
        height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDP, dm);
    }

}
