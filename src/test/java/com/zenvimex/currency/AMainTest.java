/*
 * Checks what AMain shows after start(): with the feed that AppTestCase serves, with a feed that
 * cannot be reached, and in the About dialog.
 */
package com.zenvimex.currency;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AMainTest extends AppTestCase {

	@Test
	public void startShowsTheFeedsRates() {
		AMain main = start();

		// The feed lists USD before EUR, yet the rows come out in code order, with a CAD row at
		// rate 1.0 beside them.
		assertEquals(asList("CAD 1.0 Canadian Dollar", "EUR 0.7 European Euro", "USD 0.75 U.S. Dollar"), rows(main));
		assertEquals("Base currency: CAD", text(main, R.id.tvInfo));
		assertEquals("Date: 15-12-2026", text(main, R.id.tvInfo2));
	}

	@Test
	public void startWithoutFeedShowsTheFailure() throws IOException {
		// Binding to port 0 and closing at once gives a local port with nothing listening. The
		// download is then refused at once and does not wait for a timeout.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		System.setProperty("currency.feed.url", "http://127.0.0.1:" + closed.getLocalPort() + "/en_all.xml");

		AMain main = start();

		assertEquals(0, rows(main).size());
		assertEquals("Base currency: NA", text(main, R.id.tvInfo));
		assertEquals(string(R.string.s_updatefailed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheVersionName() {
		AMain main = start();

		shadowOf(main).clickMenuItem(R.id.menu_about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals("About", shadowOf(about).getTitle());
		assertEquals("1.0", text(shadowOf(about).getView(), R.id.tvVersion));
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's click handling finish before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(about.isShowing());
	}
}
