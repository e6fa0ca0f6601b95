/*
 * Base class for the app tests. Before each test it serves the current feed string from a local
 * HTTP server on a free port and sets currency.feed.url to that address; after each test it stops
 * the server and clears the property. AsyncTasks go to a paused executor, so background work runs
 * only when finishTasks is called, which start() does right after setting up AMain. The static
 * helpers write rates and preferences directly and read back what the screens show.
 */
package com.zenvimex.currency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Serves the rates feed on 127.0.0.1 for each test, points the app at it and runs the app's
 * AsyncTasks on demand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Counts feed downloads. The handler increments it on the server's thread, hence atomic, and
	 * tests compare it to tell whether an update reached the network.
	 */
	protected final AtomicInteger requests = new AtomicInteger();
	/**
	 * The server thread reads this on each request, so a test may replace it between updates;
	 * volatile makes the new text visible there.
	 */
	protected volatile String feed = feed("2026-12-15", "USD", "U.S. Dollar", "0.75", "EUR", "European Euro", "0.70");
	private final PausedExecutorService executor = new PausedExecutorService();
	private HttpServer server;

	@Before
	public void startFeed() throws IOException {
		// This has to run before any activity starts, so that the app's AsyncTasks queue on this
		// executor instead of running.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/en_all.xml", exchange -> {
			requests.incrementAndGet();
			byte[] body = feed.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("currency.feed.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/en_all.xml");
	}

	@After
	public void stopFeed() {
		server.stop(0);
		System.clearProperty("currency.feed.url");
	}

	/**
	 * A feed document on base CAD, dated date, with one item per code, description and value.
	 */
	static String feed(String date, String... items) {
		// Items are read in triples of code, description and value. A length that is not a
		// multiple of three throws out of bounds, and no items gives a feed with no item elements.
		StringBuilder xml = new StringBuilder("<rdf:RDF xmlns:rdf=\"r\" xmlns:dc=\"d\" xmlns:cb=\"c\">");
		for (int i = 0; i < items.length; i += 3)
			xml.append("<item><description>1 Canadian Dollar = ").append(items[i + 2]).append(' ').append(items[i + 1])
					.append(" (Canadian Dollar = ").append(items[i + 1]).append(")</description><dc:date>").append(date)
					.append("T12:30:00-05:00</dc:date><cb:exchangeRate><cb:value>").append(items[i + 2])
					.append("</cb:value><cb:baseCurrency>CAD</cb:baseCurrency><cb:targetCurrency>").append(items[i])
					.append("</cb:targetCurrency></cb:exchangeRate></item>");
		return xml.append("</rdf:RDF>").toString();
	}

	/**
	 * Replaces the stored rates with rates from CAD, dated date: code, description, rate, ...
	 */
	static void store(Date date, Object... items) {
		// All stored rates are deleted first, so each call leaves only the given rows. A rate must
		// be passed as a Float, e.g. 0.75f, or the cast fails.
		CDatabase db = new CDatabase(RuntimeEnvironment.getApplication()).open();
		db.getDatabase().delete(db.TABLE_EXCHANGERATES, null, null);
		db.close();
		for (int i = 0; i < items.length; i += 3)
			new CExchangeRate(RuntimeEnvironment.getApplication(), "CAD", (String) items[i], "Canadian Dollar",
					(String) items[i + 1], (Float) items[i + 2], date).saveToDB();
	}

	/**
	 * The default shared preferences, which APreferences writes.
	 */
	static SharedPreferences.Editor settings() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static Date daysAgo(int days) {
		// The time of day is kept, so daysAgo(1) is exactly one calendar day before now.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -days);
		return new Date(day.getTimeInMillis());
	}

	protected AMain start() {
		AMain main = Robolectric.buildActivity(AMain.class).setup().get();
		finishTasks();
		return main;
	}

	/**
	 * Runs the queued AsyncTask work, then what it posted to the main thread.
	 */
	protected void finishTasks() {
		// Background work runs first so that its results get posted, and idling the main looper
		// then delivers them. In the reverse order the screen would not yet show the update.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The rows the list shows: "CODE rate description", with " *" when the star is on.
	 */
	static List<String> rows(AMain main) {
		ListView list = main.getListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with no view to reuse. The star counts as on only when its
			// drawable came from the big star-on resource.
			View row = list.getAdapter().getView(i, null, list);
			ImageView star = (ImageView) row.findViewById(R.id.favorite);
			rows.add(text(row, R.id.toptextleft) + " " + text(row, R.id.toptextright) + " " + text(row, R.id.bottomtextleft)
					+ (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.rate_star_big_on_holo_dark ? " *" : ""));
		}
		return rows;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}
}
