/*
 * Performs one action on view, chosen by kind, when run. Kind 0 hides it and kind 2 requests the
 * soft keyboard for it. Kinds 1, 3, 4 and every other value pass it to a static method on
 * DateSelector, OMImageViewabilityTracker, OMVideoViewabilityTracker or ja.
 */
package com.garlano.android.view;

import android.view.View;

import com.google.android.material.datepicker.DateSelector;
import com.smaato.sdk.core.openmeasurement.OMImageViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.tappx.internal.ja;

public final class ViewActionTask implements Runnable
{
	public final int kind;
	public final View view;

	public ViewActionTask(View view, int kind)
	{
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void run()
	{
		switch (kind)
		{
			case 0:
				// 8 is View.GONE, so the view also stops taking layout space.
				this.view.setVisibility(8);
				break;
			case 1:
				DateSelector.g(this.view);
				break;
			case 2:
				{
					View view = this.view;

					android.view.inputmethod.InputMethodManager inputMethodManager = androidx.core.content.ContextCompat.getSystemService(view.getContext(), android.view.inputmethod.InputMethodManager.class);
					// Flag 1 is InputMethodManager.SHOW_IMPLICIT, which marks the request as not
					// an explicit user action.
					inputMethodManager.showSoftInput(view, 1);
				}
				break;
			case 3:
				OMImageViewabilityTracker.a(this.view);
				break;
			case 4:
				OMVideoViewabilityTracker.a(this.view);
				break;
			default:
				ja.c(this.view);
				break;
		}
	}
}
