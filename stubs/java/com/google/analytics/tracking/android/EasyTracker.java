/*
 * Stand-in for the analytics service's EasyTracker, which no package registry serves. It sends
 * nothing anywhere: it only takes the calls that the activities make, so that they run.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
