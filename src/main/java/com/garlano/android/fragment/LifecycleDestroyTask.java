/*
 * Runs a teardown step when an observed lifecycle is destroyed. Kind 0 invokes target as a
 * Function0. Any other kind passes target and 3 to g's constructor and invokes the result inside
 * synchronized (target).
 */
package com.garlano.android.fragment;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import nl.adaptivity.xmlutil.serialization.structure.g;

public final class LifecycleDestroyTask implements DefaultLifecycleObserver
{
	public final int kind;
	public final Object target;

	/**
	 * target must suit kind, or the cast in onDestroy throws ClassCastException.
	 */
	public LifecycleDestroyTask(Object target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onDestroy(LifecycleOwner owner)
	{
		switch (kind)
		{
			case 0:
				{
					kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.target;
					action.invoke();
				}
				break;
			default:
				{
					DefaultLifecycleObserver.super.onDestroy(owner);
					org.koin.core.scope.a scope = (org.koin.core.scope.a) this.target;
					g action = new g(scope, 3);
					synchronized (scope)
					{
						action.invoke();
					}
				}
				break;
		}
	}
}
