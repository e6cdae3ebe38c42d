/*
 * Callback for a named task's session: start, updates carrying a result or a string value, an end
 * with a result, and a stop.
 */
package com.cyleren;

public interface SessionListener {
	void onSessionStart(String taskName);

	void onSessionEnd(String taskName, TaskResult result);

	void onSessionUpdate(String taskName, TaskResult result);

	void onSessionChanged(String taskName, String value);

	void onSessionStop(String taskName);
}
