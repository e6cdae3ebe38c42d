package com.tordato.countryradios.screens.datacollection;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import kotlin.jvm.functions.Function2;

public final class UrlClickSpan extends ClickableSpan {
    public final Function2 onUrlClick;
    public final URLSpan span;

    public UrlClickSpan(Function2 onUrlClick, URLSpan urlSpan) {
        super();
        this.onUrlClick = onUrlClick;
        this.span = urlSpan;
    }

    @Override
    public final void onClick(View view) {
        // Hands the clicked view and the wrapped URLSpan's address to the callback, which decides
        // how a click on the link is handled.
        String url = this.span.getURL();
        onUrlClick.invoke(view, url);
    }
}
