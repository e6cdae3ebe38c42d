package com.garlano.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.appevents.internal.f;
import com.facebook.appevents.ondeviceprocessing.d;
import com.facebook.appevents.q;
import com.facebook.appevents.r;
import com.facebook.appevents.t;
import com.facebook.appevents.u;
import com.facebook.f0;
import com.facebook.internal.e;
import com.facebook.internal.e0;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.j0;
import com.facebook.z;

import java.util.Arrays;
import java.util.Set;

import kotlin.collections.d0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one action picked by type: 0 centered toast, 1 plain toast, 2 install ping, any other value
 * on-device ping. The message is the toast text or the prefix for the ping keys and path.
 */
public final class ToastAndPingTask implements Runnable
{
	public final int type;
	public final Context context;
	public final String message;

	public ToastAndPingTask(Context context, String message, int type)
	{
		this.type = type;
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run()
	{
		switch (type)
		{
			case 0:
				{
					Context context = this.context;
					String message = this.message;
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast toast = Toast.makeText(context, message, 0);
					// Gravity 17 is Gravity.CENTER, with no offset.
					toast.setGravity(17, 0, 0);
					toast.show();
				}
				break;
			case 1:
				{
					Context context = this.context;
					String message = this.message;
					Toast.makeText(context, message, 0).show();
				}
				break;
			case 2:
				{
					Context context = this.context;
					String message = this.message;
					z sdk = z.a_4;
					// Does nothing while sdk is in CrashShieldHandler.a_4.
					if (!CrashShieldHandler.a_4.contains(sdk))
					{
						try
						{
							e.Companion.getClass();
							e attributionIdentifiers = com.facebook.internal.a.a(context);
							SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
							// Key is the message plus "ping", e.g. "123" gives "123ping".
							String pingKey = message.concat("ping");
							long lastPing = preferences.getLong(pingKey, 0L);
							try
							{
								com.facebook.appevents.internal.e eventType = com.facebook.appevents.internal.e.MOBILE_INSTALL_EVENT;
								r.Companion.getClass();
								String anonymousId = q.a(context);
								com.facebook.appevents.cloudbridge.e.E();
								JSONObject data = f.a(eventType, attributionIdentifiers, anonymousId, context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).getBoolean("limitEventUsage", false), context);
								u.Companion.getClass();
								String installReferrer = t.d();
								if (installReferrer != null)
								{
									data.put("install_referrer", installReferrer);
								}
								// For example, "123" gives the path "123/activities".
								String path = String.format("%s/activities", Arrays.copyOf(new Object[] { message }, 1));
								z.n.getClass();
								j0.Companion.getClass();
								j0 response = f0.h(null, path, data, null);
								// The request is sent even when an earlier ping is recorded. A
								// timestamp is stored only if none exists and response.c().c is
								// null.
								if (lastPing != 0L || response.c().c != null)
								{
									break;
								}
								SharedPreferences.Editor edit = preferences.edit();
								edit.putLong(pingKey, System.currentTimeMillis());
								edit.apply();
								e0.Companion.getClass();
								synchronized (z.b)
								{
								}
								break;
							}
							catch (JSONException jsonException)
							{
								// The outer catch of Exception swallows this wrapper, so JSON
								// errors end silently.
								throw new FacebookException("An error occurred while publishing install.", jsonException);
							}
						}
						catch (Exception e)
						{
							// failures while publishing the install ping are ignored
						}
						catch (Throwable throwable)
						{
							// Only throwables that are not Exceptions reach the crash shield.
							CrashShieldHandler.a(sdk, throwable);
						}
					}
				}
				break;
			default:
				{
					Context context = this.context;
					String message = this.message;
					Set set = CrashShieldHandler.a_4;
					if (!set.contains(com.facebook.appevents.ondeviceprocessing.a.class))
					{
						try
						{
							SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
							// Uses its own key, so this ping is tracked apart from the install
							// ping, e.g. "123pingForOnDevice".
							String pingKey = message.concat("pingForOnDevice");
							long lastPing = preferences.getLong(pingKey, 0L);
							// Sends at most once per key. The timestamp is written even if the
							// send threw or was skipped, so it is never retried.
							if (lastPing == 0L)
							{
								if (!set.contains(d.class))
								{
									try
									{
										d0 parameters = d0.a_4;
										d.a_4.b(1, message, parameters);
									}
									catch (Throwable throwable)
									{
										CrashShieldHandler.a(d.class, throwable);
									}
								}
								SharedPreferences.Editor edit = preferences.edit();
								edit.putLong(pingKey, System.currentTimeMillis());
								edit.apply();
							}
						}
						catch (Throwable throwable)
						{
							CrashShieldHandler.a(com.facebook.appevents.ondeviceprocessing.a.class, throwable);
						}
					}
				}
				break;
		}
	}
}
