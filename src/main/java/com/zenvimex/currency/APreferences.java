package com.zenvimex.currency;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * User preferences: automatic update and its number of days. They are stored in the default
 * shared preferences, which AMain reads on resume.
 */
public class APreferences extends PreferenceActivity {

	/**
	 * Load the preference screen
	 * 
	 * @param savedInstanceState
	 *            Saved instance values
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
