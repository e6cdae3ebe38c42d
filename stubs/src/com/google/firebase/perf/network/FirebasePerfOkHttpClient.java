// Stand-in for Firebase Performance Monitoring's OkHttp instrumentation
// (com.google.firebase.perf.network.FirebasePerfOkHttpClient), which is not served here: it runs
// or enqueues the call without recording a network trace.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
