/*
 * WebViewPreference whose url template gets the device locale filled in.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SupportPreference extends WebViewPreference {

    public SupportPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        String language = "en_US";

        try {
            Configuration config = context.getResources().getConfiguration();
            // The locale text, such as fr_FR, is URL-encoded; if the encoding threw, the en_US
            // default would stay.
            language = URLEncoder.encode(config.locale.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Keep the default language
        }
        // url must hold one %s, which takes the encoded locale.
        url = String.format(url, language);
    }
}
