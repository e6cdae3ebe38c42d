/*
 * Keeps one background thread at the lowest Java priority (1), plus a Handler bound to its looper,
 * both in static fields. ensureThread rebuilds them under the class lock only when the thread is
 * missing or dead, and it swallows any failure during creation.
 */
package com.cyleren;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class BackgroundHandler extends Handler {
	public static BackgroundHandler instance;
	public static volatile HandlerThread thread;

	public BackgroundHandler(Looper looper) {
		super(looper);
	}

	public static void ensureThread(SdkHelper handlerProvider) {
		synchronized (BackgroundHandler.class) {
			try {
				if (thread == null || !thread.isAlive()) {
					thread = handlerProvider.createHandlerThread("TUSdk_16");
					thread.setPriority(1);
					thread.start();
					instance = new BackgroundHandler(thread.getLooper());
				}
			} catch (InternalError | OutOfMemoryError | Exception ignored) {
			}
		}
	}
}
