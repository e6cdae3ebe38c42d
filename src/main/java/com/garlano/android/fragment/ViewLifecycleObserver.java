/*
 * Ties a callback to a fragment's view lifecycle. On the fragment's creation it subscribes to the
 * view lifecycle owner LiveData, with the callback wrapped in androidx.room.e and then
 * LambdaObserver. On the fragment's destruction it removes itself from the fragment's lifecycle.
 */
package com.garlano.android.fragment;

import androidx.lifecycle.LifecycleOwner;

public final class ViewLifecycleObserver implements androidx.lifecycle.DefaultLifecycleObserver
{
	public final androidx.fragment.app.Fragment fragment;
	public final kotlin.jvm.functions.Function0 callback;

	public ViewLifecycleObserver(androidx.fragment.app.Fragment fragment, kotlin.jvm.functions.Function0 callback)
	{
		this.fragment = fragment;
		this.callback = callback;
	}

	// Watches the fragment's view lifecycle owner once the fragment is created.
	@Override
	public final void onCreate(LifecycleOwner owner)
	{
		androidx.fragment.app.Fragment fragment = this.fragment;
		kotlin.jvm.functions.Function0 callback = this.callback;
		androidx.lifecycle.LiveData liveData = fragment.getViewLifecycleOwnerLiveData();
		androidx.room.e callbackWrapper = new androidx.room.e(callback, 1);
		// The subscription is bound to fragment, so LiveData drops this observer once the fragment
		// is destroyed.
		liveData.observe(fragment, new LambdaObserver(callbackWrapper, 0));
	}

	@Override
	public final void onDestroy(LifecycleOwner owner)
	{
		this.fragment.getLifecycle().removeObserver(this);
	}
}
