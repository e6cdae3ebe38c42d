/*
 * Runs one of four actions, picked by type. Types 0 and 1 show message as a short toast, and type
 * 0 centres it. Type 2 posts a mobile install event to the Graph path "<message>/activities" and,
 * after a response without error, stores a timestamp in the attribution-tracking preferences. Any
 * other type sends an install event through RemoteServiceWrapper and stores its own timestamp. A
 * stored timestamp, keyed by message plus a suffix, stops later runs from sending again.
 */
package com.garlano.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.internal.AppEventsLoggerUtility;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastAndPingTask implements Runnable
{
	/**
	 * Values other than 0, 1 and 2 all select the on-device ping.
	 */
	public final int type;
	public final Context context;
	/**
	 * Toast text for types 0 and 1. For the ping types it prefixes the preference key, and for
	 * type 2 also the Graph path, so "123" gives key "123ping" and path "123/activities".
	 */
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
					Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
					// Centred, with no offset.
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			case 1:
				{
					Context context = this.context;
					String message = this.message;
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				{
					Context context = this.context;
					String message = this.message;
					FacebookSdk sdk = FacebookSdk.INSTANCE;
					// Does nothing while the crash shield marks sdk as crashing.
					if (!CrashShieldHandler.isObjectCrashing(sdk))
					{
						try
						{
							AttributionIdentifiers.Companion.getClass();
							AttributionIdentifiers attributionIdentifiers = AttributionIdentifiers.getAttributionIdentifiers(context);
							SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
							String pingKey = message.concat("ping");
							// A value of 0, which is also the default for a missing key, means no
							// ping has been recorded yet.
							long lastPing = preferences.getLong(pingKey, 0L);
							try
							{
								AppEventsLoggerUtility.GraphAPIActivityType eventType = AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT;
								AppEventsLogger.Companion.getClass();
								// The payload combines the attribution identifiers, this anonymous
								// device id and the limitEventUsage flag, which is read as false
								// when unset.
								String anonymousId = AppEventsLogger.getAnonymousAppDeviceGUID(context);
								// (an SDK-inside call, com.facebook.appevents.cloudbridge.e.E(), stood here; the SDK's
								// public API has no counterpart)
								JSONObject data = AppEventsLoggerUtility.getJSONObjectForGraphAPICall(eventType, attributionIdentifiers, anonymousId, context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).getBoolean("limitEventUsage", false), context);
								AppEventsLoggerImpl.Companion.getClass();
								String installReferrer = AppEventsLoggerImpl.getInstallReferrer();
								if (installReferrer != null)
								{
									data.put("install_referrer", installReferrer);
								}
								String path = String.format("%s/activities", Arrays.copyOf(new Object[] { message }, 1));
								FacebookSdk.INSTANCE.getClass();
								GraphRequest.Companion.getClass();
								// The request has no access token and no callback, and
								// executeAndWait blocks whatever thread calls run() until the
								// response arrives.
								GraphRequest request = GraphRequest.newPostRequest(null, path, data, null);
								// The request is sent only when no earlier ping is recorded. A
								// timestamp is stored only if none exists and the response has no
								// error.
								if (lastPing != 0L || request.executeAndWait().getError() != null)
								{
									// This break leaves the switch before the timestamp write, so
									// a failed request is sent again on a later run.
									break;
								}
								SharedPreferences.Editor edit = preferences.edit();
								edit.putLong(pingKey, System.currentTimeMillis());
								edit.apply();
								GraphResponse.Companion.getClass();
								synchronized (sdk)
								{
								}
								break;
							}
							catch (JSONException jsonException)
							{
								// FacebookException is a RuntimeException, so the catch below
								// swallows it and no timestamp is written.
								throw new FacebookException("An error occurred while publishing install.", jsonException);
							}
						}
						catch (Exception e)
						{
							// failures while publishing the install ping are ignored
						}
						catch (Throwable throwable)
						{
							// Only throwables that are not Exceptions, such as Errors, reach this
							// handler.
							CrashShieldHandler.handleThrowable(throwable, sdk);
						}
					}
				}
				break;
			default:
				{
					Context context = this.context;
					String message = this.message;
					if (!CrashShieldHandler.isObjectCrashing(OnDeviceProcessingManager.class))
					{
						try
						{
							SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
							String pingKey = message.concat("pingForOnDevice");
							long lastPing = preferences.getLong(pingKey, 0L);
							// Later runs for the same message find the timestamp and skip the
							// send.
							if (lastPing == 0L)
							{
								if (!CrashShieldHandler.isObjectCrashing(RemoteServiceWrapper.class))
								{
									try
									{
										// the install event, with no custom events
										RemoteServiceWrapper.sendInstallEvent(message);
									}
									catch (Throwable throwable)
									{
										// A failed send is handled here and the timestamp below is
										// still written, so the send is not retried.
										CrashShieldHandler.handleThrowable(throwable, RemoteServiceWrapper.class);
									}
								}
								SharedPreferences.Editor edit = preferences.edit();
								edit.putLong(pingKey, System.currentTimeMillis());
								edit.apply();
							}
						}
						catch (Throwable throwable)
						{
							CrashShieldHandler.handleThrowable(throwable, OnDeviceProcessingManager.class);
						}
					}
				}
				break;
		}
	}
}
