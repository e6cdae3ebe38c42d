/*
 * Mutable holder for an application context and a list that starts empty rather than null.
 */
package com.pelmelix.m2sdk.di;

import android.content.Context;

import java.util.List;

import kotlin.collections.EmptyList;

public final class SdkState {
    /** The application context. */
    public Context context;

    public List items = EmptyList.INSTANCE;
}
