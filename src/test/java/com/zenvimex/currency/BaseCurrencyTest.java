/*
 * Tests switching the list's base currency through the menu dialog, the favourite stars that order
 * the list, and CExchangeRateList.changeBaseCurrency directly. Each UI test stores EUR and USD
 * rates from CAD dated today, so start() downloads nothing.
 */
package com.zenvimex.currency;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.widget.ListView;

import java.sql.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class BaseCurrencyTest extends AppTestCase {

	/**
	 * Runs the activity's own menu callbacks on a fresh menu, so the enabled state that
	 * onPrepareOptionsMenu sets can be read.
	 */
	private static MenuItem baseCurrencyItem(AMain main) {
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onPrepareOptionsMenu(menu);
		return menu.findItem(R.id.menu_base_currency);
	}

	private static void tapStar(AMain main, int position) {
		ListView list = main.getListView();
		list.getAdapter().getView(position, null, list).findViewById(R.id.linearlayoutFav).performClick();
	}

	@Test
	public void choosingABaseRebasesTheList() {
		store(daysAgo(0), "EUR", "European Euro", 0.70f, "USD", "U.S. Dollar", 0.75f);
		AMain main = start();
		assertTrue(baseCurrencyItem(main).isEnabled());

		shadowOf(main).clickMenuItem(R.id.menu_base_currency);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "EUR - European Euro", "USD - U.S. Dollar" }, dialog.getItems());
		dialog.clickOnItem(1);
		// Ignored while the base changes.
		shadowOf(main).clickMenuItem(R.id.menu_update);
		finishTasks();

		assertEquals(0, requests.get());
		// Rebased on USD at 0.75: CAD = 1 / 0.75 = 1.3333 and EUR = 0.70 / 0.75 = 0.9333. The
		// chosen base is kept in the Traveller preferences.
		assertEquals(asList("CAD 1.3333 Canadian Dollar", "EUR 0.9333 European Euro", "USD 1.0 U.S. Dollar"), rows(main));
		assertEquals("Base currency: USD", text(main, R.id.tvInfo));
		assertEquals("USD", main.getSharedPreferences("Traveller", 0).getString("prefBaseCurrency", null));
	}

	@Test
	public void baseCurrencyNeedsStoredRates() {
		// With auto-update off and nothing stored there are no rates, so the menu item starts
		// disabled.
		settings().putBoolean(string(R.string.s_pref_key_autoupdate), false).commit();

		assertFalse(baseCurrencyItem(start()).isEnabled());
	}

	@Test
	public void favouritesComeFirstAndLast() {
		store(daysAgo(0), "EUR", "European Euro", 0.70f, "USD", "U.S. Dollar", 0.75f);
		AMain main = start();

		tapStar(main, 1);
		assertEquals(asList("USD 0.75 U.S. Dollar *", "EUR 0.7 European Euro"), rows(main));

		shadowOf(main).clickMenuItem(R.id.menu_update);
		finishTasks();
		// The dialog lists the favourite first: item 2 is EUR.
		shadowOf(main).clickMenuItem(R.id.menu_base_currency);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		finishTasks();
		// Rebased on EUR at 0.70: USD = 0.75 / 0.70 = 1.0714 and CAD = 1 / 0.70 = 1.4286. USD
		// keeps its star through both the update and the rebase.
		assertEquals(asList("USD 1.0714 U.S. Dollar *", "CAD 1.4286 Canadian Dollar", "EUR 1.0 European Euro"), rows(main));

		// Unstarring the top row returns the list to plain code order.
		tapStar(main, 0);
		assertEquals(asList("CAD 1.4286 Canadian Dollar", "EUR 1.0 European Euro", "USD 1.0714 U.S. Dollar"), rows(main));

		// A starred GBP row is written straight to the database on the current base, EUR, and
		// refreshAfterFavoriteToggle reloads it to the top.
		new CExchangeRate(main, "EUR", "GBP", "European Euro", "U.K. Pound", 0.8f, daysAgo(0), true).saveToDB();
		AMain.refreshAfterFavoriteToggle();
		assertEquals("GBP 0.8 U.K. Pound *", rows(main).get(0));
	}

	@Test
	public void changeBaseCurrencyRebasesTheStoredRates() {
		CExchangeRateList rates = new CExchangeRateList(RuntimeEnvironment.getApplication());
		assertFalse("empty list", rates.changeBaseCurrency("USD"));

		store(Date.valueOf("2026-12-15"), "EUR", "European Euro", 0.70f, "USD", "U.S. Dollar", 0.80f);
		rates.reloadFromDB();
		assertTrue(rates.changeBaseCurrency("CAD"));
		rates.reloadFromDB();
		// Rebasing on the current base returns true but leaves the rows as they were.
		assertEquals("unchanged base", "[EUR - European Euro, USD - U.S. Dollar]", rates.getArray().toString());

		assertTrue(rates.changeBaseCurrency("USD"));
		rates.reloadFromDB();
		assertEquals("USD", rates.getBaseCurrency());
		// From USD at 0.80: CAD = 1 / 0.80 = 1.25 and EUR = 0.70 / 0.80 = 0.875, with the
		// descriptions and the date carried over.
		assertEquals(1.25f, rates.getExchangeRate("CAD").getRate(), 0);
		assertEquals("Canadian Dollar", rates.getExchangeRate("CAD").getTargetCurrencyDescr());
		assertEquals(0.875f, rates.getExchangeRate("EUR").getRate(), 0);
		assertEquals(1.0f, rates.getExchangeRate("USD").getRate(), 0);
		assertEquals(Date.valueOf("2026-12-15"), rates.getEffectiveDate());

		assertTrue(rates.changeBaseCurrency("EUR"));
		rates.reloadFromDB();
		assertEquals("[CAD - Canadian Dollar, EUR - European Euro, USD - U.S. Dollar]", rates.getArray().toString());
		// From EUR at 0.875: USD = 1 / 0.875 = 1.142857, stored as 1.1429, and the list now holds
		// a row for every code, including the new base.
		assertEquals(1.1429f, rates.getExchangeRate("USD").getRate(), 0);
		assertTrue("no duplicate rows saved", ShadowLog.getLogsForTag("CURRENCY").isEmpty());
	}
}
