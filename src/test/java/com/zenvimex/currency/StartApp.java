package com.zenvimex.currency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric as the app's host: launches the manifest's launcher activity, lets the start's
 * auto-update finish and prints what the main screen then shows. The feed address comes from the
 * system property currency.feed.url (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws ClassNotFoundException {
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zenvimex.currency");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		AMain main = (AMain) Robolectric.buildActivity(launcher, launch).setup().get();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println(AppTestCase.text(main, R.id.tvInfo));
		System.out.println(AppTestCase.text(main, R.id.tvInfo2));
		for (String row : AppTestCase.rows(main))
			System.out.println(row);
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println(ShadowToast.getTextOfLatestToast());
	}
}
