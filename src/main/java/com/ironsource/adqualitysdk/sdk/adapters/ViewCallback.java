/*
 * Callback contract that receives a ViewEvent together with the View it concerns.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.view.View;

public interface ViewCallback {
    void onBind(ViewEvent viewEvent, View view);
}
