/*
 * Base broadcast receiver that moves intent handling off the delivery call. onReceive initializes
 * the shared SdkCore with the application context, then submits a task built from this receiver,
 * the context and the intent to the core's executor. Subclasses implement onReceiveIntent, which
 * dispatchReceive invokes for a given receiver.
 */
package com.cyleren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.inmobi.media.ps;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public abstract class AsyncReceiver extends BroadcastReceiver {
	public final boolean enabled;
	@NotNull
	public final SdkCore executor;

	/**
	 * Takes SdkCore.instance as it is when the receiver is constructed; the other constructor lets
	 * a caller supply a different core.
	 */
	public AsyncReceiver() {
		this.enabled = true;
		this.executor = SdkCore.instance;
	}

	public AsyncReceiver(SdkCore executor) {
		this.enabled = true;
		this.executor = executor;
	}

	public static final void dispatchReceive(AsyncReceiver asyncReceiver, Context context, Intent intent) {
		asyncReceiver.onReceiveIntent(context, intent);
		Thread.currentThread().getName();
		Thread.currentThread().getId();
	}

	@Override // android.content.BroadcastReceiver
	public final void onReceive(@NotNull Context context, @NotNull Intent intent) {
		Thread.currentThread().getName();
		Thread.currentThread().getId();
		Objects.toString(intent);
		SdkCore.instance.init(context.getApplicationContext());
		this.executor.getExecutor().execute(new ps(this, context, intent, 9));
	}

	public abstract void onReceiveIntent(Context context, Intent intent);

	public boolean isEnabled() {
		return this.enabled;
	}
}
