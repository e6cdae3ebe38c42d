package com.tordato.countryradios.screens.datacollection;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.compose.runtime.snapshots.h;

public final class UrlClickSpan extends ClickableSpan {
    public final h onUrlClick;
    public final URLSpan span;

    public UrlClickSpan(h switchLambda, URLSpan urlSpan) {
        super();
        this.onUrlClick = switchLambda;
        this.span = urlSpan;
    }

    @Override
    public final void onClick(View view) {
        // Hands the wrapped URLSpan's address to the callback, which decides how a click on the
        // link is handled.
        String url = this.span.getURL();
        onUrlClick.invoke(url);
    }
}
