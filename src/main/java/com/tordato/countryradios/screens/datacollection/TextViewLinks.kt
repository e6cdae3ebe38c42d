package com.tordato.countryradios.screens.datacollection

import android.text.SpannableString
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Replaces each link of the text with a [UrlClickSpan], so a tap goes to [onClick] with the link's
 * address instead of opening it.
 */
fun TextView.makeLinksHandleCustomTab(onClick: (View?, String?) -> Unit) {
    val spannable = SpannableString(text)
    for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        spannable.removeSpan(span)
        spannable.setSpan(UrlClickSpan(onClick, span), start, end, flags)
    }
    text = spannable
}
