package com.facebook.appevents.cloudbridge;

import java.util.HashSet;
import java.util.List;

import kotlin.collections.t0;

public abstract class l {
    public static k c;
    public static List d;
    public static int e;
    // HTTP status codes treated as success
    public static final HashSet a = t0.z(new Integer[]{200, 202});
    // HTTP status codes that lead to a retry
    public static final HashSet b = t0.z(new Integer[]{503, 504, 429});
}
