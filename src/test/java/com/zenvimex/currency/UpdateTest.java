/*
 * Tests when and how the rates are refreshed from the served feed: by a menu update, by an update
 * on the saved base currency, and by the auto-update check on start, which compares the age of the
 * stored rates. A last test checks that AMain rereads the preferences when it resumes. The
 * requests count tells whether start() fetched.
 */
package com.zenvimex.currency;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class UpdateTest extends AppTestCase {

	@Test
	public void menuUpdateReplacesTheRates() {
		AMain main = start();
		// EUR's value n/a does not parse, and the extra first item carries only a target code,
		// JPY. Both are dropped, and the other rows replace the old ones.
		feed = feed("2026-12-16", "USD", "U.S. Dollar", "0.74", "EUR", "European Euro", "n/a", "GBP", "U.K. Pound", "0.55")
				.replaceFirst("<item>", "<item><cb:targetCurrency>JPY</cb:targetCurrency></item><item>");

		shadowOf(main).clickMenuItem(R.id.menu_update);
		// Ignored: the first update still runs.
		shadowOf(main).clickMenuItem(R.id.menu_update);
		finishTasks();

		// One download comes from start() and one from the first menu update.
		assertEquals(2, requests.get());
		assertEquals(asList("CAD 1.0 Canadian Dollar", "GBP 0.55 U.K. Pound", "USD 0.74 U.S. Dollar"), rows(main));
		assertEquals("Date: 16-12-2026", text(main, R.id.tvInfo2));

		// A feed with no items counts as a failed update.
		feed = feed("2026-12-17");
		shadowOf(main).clickMenuItem(R.id.menu_update);
		finishTasks();
		assertEquals("a feed without items keeps the rates", 3, new CExchangeRateList(main).Length());
		assertEquals(string(R.string.s_updatefailed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateRebasesOnTheChosenBase() {
		// The base is saved before start(), so the feed's CAD rates come out rebased on USD, e.g.
		// EUR = 0.70 / 0.75 = 0.9333.
		RuntimeEnvironment.getApplication().getSharedPreferences("Traveller", 0).edit()
				.putString("prefBaseCurrency", "USD").commit();

		AMain main = start();

		assertEquals(asList("CAD 1.3333 Canadian Dollar", "EUR 0.9333 European Euro", "USD 1.0 U.S. Dollar"), rows(main));
		assertEquals("Base currency: USD", text(main, R.id.tvInfo));
		assertTrue("no duplicate rows saved", ShadowLog.getLogsForTag("CURRENCY").isEmpty());
	}

	@Test
	public void startUpdatesOnlyOldRates() {
		// The stored date is moved back day by day. With the default of 2 update days, only rates
		// at least 2 days old trigger a download.
		store(daysAgo(0), "USD", "U.S. Dollar", 0.75f);
		start();
		assertEquals("rates of today", 0, requests.get());

		store(daysAgo(1), "USD", "U.S. Dollar", 0.75f);
		start();
		assertEquals("younger than the update days", 0, requests.get());

		store(daysAgo(2), "USD", "U.S. Dollar", 0.75f);
		start();
		assertEquals("as old as the update days", 1, requests.get());

		// Of the next two starts, only the one with 2-day-old rates downloads, which raises the
		// count from 1 to 2.
		settings().putString(string(R.string.s_pref_key_update_days), "two").commit();
		store(daysAgo(1), "USD", "U.S. Dollar", 0.75f);
		start();
		store(daysAgo(2), "USD", "U.S. Dollar", 0.75f);
		start();
		assertEquals("update days that are not a number count as 2", 2, requests.get());

		settings().putBoolean(string(R.string.s_pref_key_autoupdate), false).commit();
		// Rates 30 days old would be due for an update, so the absence of a download shows that
		// the switch is read.
		store(daysAgo(30), "USD", "U.S. Dollar", 0.75f);
		start();
		assertEquals("switched off", 2, requests.get());
	}

	@Test
	public void preferencesAreReadAgainOnResume() {
		store(daysAgo(0), "USD", "U.S. Dollar", 0.75f);
		ActivityController<AMain> controller = Robolectric.buildActivity(AMain.class).setup();
		AMain main = controller.get();

		shadowOf(main).clickMenuItem(R.id.menu_preferences);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(APreferences.class.getName(), intent.getComponent().getClassName());
		// AMain is paused and stopped as when the preference screen covers it, so the new values
		// can only be picked up on resume.
		controller.pause().stop();
		APreferences preferences = Robolectric.buildActivity(APreferences.class, intent).setup().get();
		CheckBoxPreference autoUpdate = (CheckBoxPreference) preferences.findPreference(string(R.string.s_pref_key_autoupdate));
		EditTextPreference updateDays = (EditTextPreference) preferences.findPreference(string(R.string.s_pref_key_update_days));
		assertTrue(autoUpdate.isChecked());
		assertEquals("2", updateDays.getText());
		// The preference setters persist to the default shared preferences that AMain reads on
		// resume.
		autoUpdate.setChecked(false);
		updateDays.setText("5");
		controller.restart().resume();

		assertEquals(false, ReflectionHelpers.getField(main, "prefAutoUpdate"));
		assertEquals(5, (int) ReflectionHelpers.getField(main, "prefAutoUpdateDays"));
	}
}
