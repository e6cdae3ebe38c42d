/*
 * Dialog preference that reads a url from its XML attributes and uses the web view dialog layout,
 * with no title and no cancel button.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.tordato.radios.sg.R;

public class WebViewPreference extends DialogPreference {

    public String url;

    public WebViewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, com.garlano.itunerlib.R.styleable.WebViewPreference);
        // The first attribute of the WebViewPreference styleable supplies url; it stays null when
        // unset.
        url = a.getString(0);
        a.recycle();

        setDialogLayoutResource(R.layout.webviewpreference_layout);
        setDialogTitle(null);
        setNegativeButtonText(null);
    }
}
