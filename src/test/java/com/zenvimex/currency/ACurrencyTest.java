/*
 * Drives the converter screen that AMain opens for a tapped row by entering amounts on its keypad,
 * then checks both sides, the currency labels and flags, and the slide animations on the way in
 * and out. openConverter builds the whole path each time: it stores one rate, starts AMain without
 * auto-update, taps the row and starts ACurrency from the intent AMain issued. Each test therefore
 * gets a converter with a known rate.
 */
package com.zenvimex.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import java.sql.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

public class ACurrencyTest extends AppTestCase {

	/**
	 * Opens the converter as a tap on the first row of AMain does, with the rate from CAD.
	 */
	private ActivityController<ACurrency> openConverter(float rate) {
		// Auto-update is switched off first, so start() fetches nothing and the single stored USD
		// row is the only row, at position 0.
		settings().putBoolean(string(R.string.s_pref_key_autoupdate), false).commit();
		store(Date.valueOf("2026-12-15"), "USD", "U.S. Dollar", rate);
		AMain main = start();
		ListView list = main.getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(R.anim.slide_left_enter, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		// The converter is built from the intent AMain issued, so the codes, descriptions, rate
		// and date reach it as they would from a real tap.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ACurrency.class, intent).setup();
	}

	private static void press(ACurrency converter, int... ids) {
		for (int id : ids)
			converter.findViewById(id).performClick();
	}

	private static int flag(ACurrency converter, int id) {
		return shadowOf(((ImageView) converter.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowTapOpensTheConverter() {
		ActivityController<ACurrency> controller = openConverter(1.5f);
		ACurrency converter = controller.get();

		assertEquals("CAD", text(converter, R.id.tvBaseCurr));
		assertEquals("USD", text(converter, R.id.tvTargetCurr));
		assertEquals("Canadian Dollar to U.S. Dollar, rate of 15-12-2026", text(converter, R.id.tvDescr));
		assertEquals(R.drawable.canada, flag(converter, R.id.ivBaseFlg));
		assertEquals(R.drawable.unitedstates, flag(converter, R.id.ivTargetFlg));

		press(converter, R.id.button2);
		// The base side takes input: 2 × 1.5 shows as 3.00, with two decimals on the computed
		// side.
		assertEquals("3.00", text(converter, R.id.tvTarget));
		converter.findViewById(R.id.buttonDel).performLongClick();
		press(converter, R.id.button1, R.id.button2, R.id.buttonDot, R.id.button5);
		// The long press cleared the 2, then 12.5 × 1.5 = 18.75.
		assertEquals("18.75", text(converter, R.id.tvTarget));

		press(converter, R.id.tablerowTarget);
		// Tapping the target row swaps the input side. The base resets to 0, typing now fills the
		// target, and the base is computed from it: 3 / 1.5 = 2.00.
		assertEquals("0", text(converter, R.id.tvBase));
		press(converter, R.id.button3);
		assertEquals("3", text(converter, R.id.tvTarget));
		assertEquals("2.00", text(converter, R.id.tvBase));
		// Leaving the screen briefly keeps the target side selected.
		controller.pause().stop().restart().resume();
		press(converter, R.id.button0);
		assertEquals("30", text(converter, R.id.tvTarget));
		assertEquals("20.00", text(converter, R.id.tvBase));

		converter.onBackPressed();
		assertTrue(converter.isFinishing());
		assertEquals(R.anim.slide_right_enter, shadowOf(converter).getPendingTransitionEnterAnimationResourceId());

		ACurrency home = openConverter(1.5f).get();
		home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(home.isFinishing());
		assertEquals(R.anim.slide_right_exit, shadowOf(home).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void keypadRules() {
		// A rate of 1 keeps both sides equal, so only the input rules are under test.
		ACurrency converter = openConverter(1f).get();

		press(converter, R.id.buttonDot, R.id.buttonDot, R.id.button5);
		assertEquals("dot once", "0.5", text(converter, R.id.tvBase));
		press(converter, R.id.buttonDel, R.id.buttonDel, R.id.buttonDel);
		assertEquals("delete down to 0", "0", text(converter, R.id.tvBase));
		assertEquals("0", text(converter, R.id.tvTarget));

		// After sixteen nines and a dot, entry has stopped at 15 characters, and the dot is
		// refused too once the limit is reached.
		for (int i = 0; i < 16; i++)
			press(converter, R.id.button9);
		press(converter, R.id.buttonDot);
		assertEquals("15 characters", "999999999999999", text(converter, R.id.tvBase));
		converter.findViewById(R.id.buttonDel).performLongClick();
		assertEquals("long press clears", "0", text(converter, R.id.tvBase));
	}
}
