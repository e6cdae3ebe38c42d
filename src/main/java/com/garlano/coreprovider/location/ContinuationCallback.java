/*
 * Bridges Play services failure callbacks and OkHttp call callbacks into resumption of one shared
 * continuation, with kind choosing how each response or IOException is delivered. A Play services
 * failure resumes with the exception wrapped in p_2 for every kind. For OkHttp failures, kind 0
 * resumes unconditionally, kind 1 skips resuming when continuation.B() is true, and kind 2 skips
 * it when the continuation is cancelled. On a response, the default kind reads the body as text,
 * resumes with it and then closes the response.
 */
package com.garlano.coreprovider.location;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.IOException;

import kotlin.p_2;

import kotlinx.coroutines.m;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ContinuationCallback implements OnFailureListener, Callback {
    public final int kind;
    public final m continuation;

    public ContinuationCallback(m continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exception) {
        this.continuation.resumeWith(new p_2(exception));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        switch (this.kind) {
            case 1: {
                m continuation = this.continuation;
                if (!continuation.B()) {
                    // Kind 1 passes the response itself along with a coil.disk.g built from that
                    // same response.
                    continuation.b(response, new coil.disk.g(response, 15));
                }
                return;
            }
            case 2:
                this.continuation.f(response, com.calbevan.background_service_plugin.handler.i.k);
                return;
            default: {
                m continuation = this.continuation;
                try {
                    ResponseBody body = response.body();
                    String str;
                    // A missing body or a null string both become "", so this path always resumes
                    // with a non-null String.
                    if (body == null || (str = body.string()) == null) {
                        str = "";
                    }
                    continuation.resumeWith(str);
                } catch (Throwable th) {
                    // If reading the body throws, the response is closed quietly with the failure
                    // attached and the same throwable propagates to OkHttp, so the continuation is
                    // not resumed on this path.
                    try {
                        throw th;
                    } finally {
                        // Closes the response, keeping the original failure as the cause
                        io.reactivex.exceptions.a.closeQuietly(response, th);
                    }
                }
                // Reached only after the resume succeeds; by then the body has been fully read, so
                // closing releases the response.
                response.close();
                return;
            }
        }
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        switch (this.kind) {
            case 1: {
                m continuation = this.continuation;
                if (!continuation.B()) {
                    continuation.resumeWith(new p_2(iOException));
                }
                return;
            }
            case 2: {
                m continuation = this.continuation;
                // Unlike kind 1, which checks B(), kind 2 checks cancellation before resuming.
                if (!continuation.isCancelled()) {
                    continuation.resumeWith(new p_2(iOException));
                }
                return;
            }
            default:
                this.continuation.resumeWith(new p_2(iOException));
                return;
        }
    }
}
