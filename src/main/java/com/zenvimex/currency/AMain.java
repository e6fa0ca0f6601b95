/*
 * Displays the stored exchange rates in a list and lets the user refresh them from the online feed
 * or re-express them against another base currency. onCreate builds the CExchangeRateList and its
 * adapter, reads the saved base currency and preferences, and shows the header text. It then
 * possibly starts an automatic refresh. Refresh and base change both run as AsyncTasks whose
 * onPostExecute, on success, reloads the list from the database and redraws it, and always
 * restores the header. The isUpdating and isCalculating flags keep the menu from starting a second
 * task while one runs; tapping a row opens ACurrency with that rate's details as extras.
 */
package com.zenvimex.currency;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Main display activity. Show the list of exchange rates.
 */
public class AMain extends ListActivity {
	/**
	 * Name of the private preferences file that holds only the chosen base currency; the other
	 * settings come from the default shared preferences in getPreferences.
	 */
	private static final String PREFS_NAME = "Traveller";
	private static final String PREF_BASE_CURRENCY = "prefBaseCurrency";
	private String baseCurrency;
	private TextView tvInfo;
	private TextView tvInfo2;
	/**
	 * True from onPreExecute to onPostExecute of updateExchangeRates; the menu handlers check it,
	 * together with isCalculating, before launching any task.
	 */
	private boolean isUpdating = false;
	private boolean isCalculating = false;
	private ProgressBar pbProgress;
	/**
	 * Static so that the static refreshAfterFavoriteToggle and refreshListView can reach the list
	 * and adapter; they hold whatever the most recent onCreate assigned.
	 */
	private static CExchangeRateList exRates;
	private static ArrayList<CExchangeRate> alExRates = null;
	private static CExchangeRateAdapter interfaceAdapter;
	private boolean prefAutoUpdate;
	/**
	 * Number of days the effective date may lag behind today before autoUpdate downloads new
	 * rates; 2 when unset or not a number.
	 */
	private int prefAutoUpdateDays;
	private Resources mRes;

	@SuppressLint("NewApi")
	private final AdapterView.OnItemClickListener lvOnclick = new AdapterView.OnItemClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Date effectiveDate = exRates.getExchangeRate(position).getEffdt();
			DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale
					.getDefault());
			String dateString = df.format(effectiveDate);

			Intent intentCurrency = new Intent(getBaseContext(),
					ACurrency.class);
			intentCurrency.putExtra("BASECURRENCYDESCR",
					exRates.getExchangeRate(position).getBaseCurrencyDescr());
			intentCurrency.putExtra("TARGETCURRENCYDESCR",
					exRates.getExchangeRate(position).getTargetCurrencyDescr());
			intentCurrency.putExtra("BASECURRENCY", exRates.getExchangeRate(
					position).getBaseCurrency());
			intentCurrency.putExtra("TARGETCURRENCY", exRates
					.getExchangeRate(position).getTargetCurrency());
			intentCurrency.putExtra("RATE", exRates
					.getExchangeRate(position).getRate());
			intentCurrency
					.putExtra("BASEFLG", exRates.getExchangeRate(position).getBaseCurrFlag());
			intentCurrency.putExtra("TARGETFLG", exRates.getExchangeRate(position).getTargetCurrFlag());
			intentCurrency.putExtra("DATE", dateString);
			startActivity(intentCurrency);

			// Applied right after startActivity so the new screen uses the slide-left animations.
			overridePendingTransition(R.anim.slide_left_enter,
					R.anim.slide_left_exit);
		}
	};
	
	/**
	 * Check spread between effective dates. If spread is more than user defined days, update
	 * rates.
	 */
	private void autoUpdate() {
		if (prefAutoUpdate) {
			// The time-of-day fields of both calendars are cleared so that the loop steps whole
			// days from the effective date towards today.
			Calendar startDate = Calendar.getInstance();
			startDate.setTime(exRates.getEffectiveDate());
			startDate.clear(Calendar.HOUR);
			startDate.clear(Calendar.MINUTE);
			startDate.clear(Calendar.SECOND);
			startDate.clear(Calendar.MILLISECOND);
			startDate.clear(Calendar.HOUR_OF_DAY);
			startDate.clear(Calendar.AM_PM);

			Calendar endDate = Calendar.getInstance();
			endDate.clear(Calendar.HOUR);
			endDate.clear(Calendar.MINUTE);
			endDate.clear(Calendar.SECOND);
			endDate.clear(Calendar.MILLISECOND);
			endDate.clear(Calendar.HOUR_OF_DAY);
			endDate.clear(Calendar.AM_PM);

			long daysBetween = 0;
			// Counting stops at prefAutoUpdateDays, so daysBetween equals it exactly when the
			// rates are at least that many days old. Example with a setting of 2: rates three days
			// old count 1, then 2, and stop, triggering an update; rates from today count 0 and
			// nothing happens. A setting of 0 makes every call update.
			while (startDate.before(endDate)
					&& daysBetween < prefAutoUpdateDays) {
				daysBetween++;
				startDate.add(Calendar.DAY_OF_MONTH, 1);
			}

			if (daysBetween == prefAutoUpdateDays) {
				// The downloader receives the current base currency so the new rates are stored
				// already converted to it.
				CBankOfCanada bc = new CBankOfCanada(this, baseCurrency);
				new updateExchangeRates().execute(bc);
			}
		}
	}
	
	/**
	 * Retrieve user preferences
	 */
	private void getPreferences() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		prefAutoUpdate = settings.getBoolean(mRes.getString(R.string.s_pref_key_autoupdate), true);
		try {
			// The days value is stored as a string preference, so it is parsed here; a value that
			// does not parse falls back to the same default of 2.
			prefAutoUpdateDays = Integer.parseInt(settings.getString(mRes.getString(R.string.s_pref_key_update_days), Integer.toString(2)));
		} catch (NumberFormatException e) {
			prefAutoUpdateDays = 2;
		}
	}
	
	/**
	 * Save user chosen base currency
	 * 
	 * @param curr currency to choose
	 */
	private void setBaseCurrency(String curr) {
		baseCurrency = curr;

		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PREF_BASE_CURRENCY, baseCurrency);
		// commit writes synchronously, so the choice is stored before the background conversion
		// starts.
		editor.commit();
	}
	
	/**
	 * Needs exRates, tvInfo, tvInfo2 and mRes to be set, which onCreate does before calling it;
	 * both tasks' onPostExecute call it to replace the progress text shown during work.
	 */
	private void setInfo() {
		DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

		String formattedDate = df.format(exRates.getEffectiveDate());

		tvInfo.setText(mRes.getString(R.string.m_changebasecurr) + ": "
				+ exRates.getBaseCurrency());
		tvInfo2.setText(mRes.getString(R.string.s_date) + ": " + formattedDate);
	}
	
	/**
	 * Reads the current array from exRates and tells the adapter to redraw; callers reload exRates
	 * from the database first.
	 */
	private static void refreshListView() {
		alExRates = exRates.getArray();
		interfaceAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Public and static so it can be called without an instance of this activity after a favourite
	 * changes; it depends on the static fields set by onCreate.
	 */
	public static void refreshAfterFavoriteToggle() {
		exRates.reloadFromDB();
		refreshListView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * AsyncTask to run base currency change on a separate thread, off the UI
	 * thread.
	 */
	private class changeBaseCurrency extends
			AsyncTask<CExchangeRateList, String, Boolean> {
		/**
		 * Prepare user interface for start
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pbProgress.setVisibility(ProgressBar.VISIBLE);
			// Set on the UI thread before doInBackground starts, so the menu is already locked
			// when the dialog's click handler returns.
			isCalculating = true;
		}

		/**
		 * Update display with what is being calculated.
		 */
		@Override
		protected void onProgressUpdate(String... progress) {
			tvInfo.setText(progress[0]);
			tvInfo2.setText("");
		}

		/**
		 * Call actual currency calculation.
		 */
		@Override
		protected Boolean doInBackground(CExchangeRateList... params) {
			String strCalculating = mRes.getString(R.string.s_calculating);
			publishProgress(strCalculating);

			// The desired base was stored on the list by the dialog's click handler just before
			// execute, so this reads that choice on the worker thread.
			String newBaseCurr = params[0].getDesiredBaseCurr();

			return params[0].changeBaseCurrency(newBaseCurr);
		}

		/**
		 * If conversion was successful, refresh interface. Restore user interface.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// The conversion's result is picked up through the database rather than from the
				// task, so the list is reloaded before redrawing.
				exRates.reloadFromDB();
				refreshListView();
			}

			pbProgress.setVisibility(ProgressBar.GONE);
			setInfo();

			isCalculating = false;
		}
	}

	/**
	 * AsyncTask to retrieve currency rates in background, off the UI
	 * thread.
	 */
	private class updateExchangeRates extends
			AsyncTask<CBankOfCanada, String, Boolean> {
		/**
		 * Prepare the user interface
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pbProgress.setVisibility(ProgressBar.VISIBLE);
			isUpdating = true;
		}

		/**
		 * Show what is being done
		 */
		@Override
		protected void onProgressUpdate(String... progress) {
			tvInfo.setText(progress[0]);
			tvInfo2.setText("");
		}

		/**
		 * Start actual download
		 */
		@Override
		protected Boolean doInBackground(CBankOfCanada... params) {
			String strUpdating = mRes.getString(R.string.s_updating);
			publishProgress(strUpdating);

			// updateRates downloads, parses and replaces the stored rates; its boolean becomes the
			// result handed to onPostExecute.
			return params[0].updateRates();
		}

		/**
		 * If download was successful, refresh the list view, otherwise show
		 * a message. Finally, restore user interface.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			// On failure updateRates has left the stored rates as they were, and the list is not
			// reloaded.
			if (result) {
				exRates.reloadFromDB();
				refreshListView();
			} else
				Toast.makeText(AMain.this, R.string.s_updatefailed,
						Toast.LENGTH_LONG).show();

			pbProgress.setVisibility(ProgressBar.GONE);
			setInfo();

			isUpdating = false;
		}
	}

	/**
	 * Load interface
	 * 
	 * @param savedInstanceState
	 *            Saved instance values
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Before Honeycomb the window title is a separate view; its parent is recoloured to a dark
		// grey.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			titleBar.setBackgroundColor(Color.rgb(34, 34, 34));
		}
		
		mRes = getResources();
		
		ListView lv = getListView();
		lv.setVerticalFadingEdgeEnabled(false);
		lv.setOnItemClickListener(lvOnclick);

		// The list is loaded and the adapter attached before setInfo and autoUpdate, which both
		// read exRates.
		exRates = new CExchangeRateList(this);
		alExRates = exRates.getArray();
		interfaceAdapter = new CExchangeRateAdapter(this, R.layout.row,
				alExRates);
		setListAdapter(interfaceAdapter);
		
		registerForContextMenu(getListView());

		// Falls back to CAD when no base currency has ever been chosen.
		baseCurrency = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString(
				PREF_BASE_CURRENCY, "CAD");

		tvInfo = (TextView) findViewById(R.id.tvInfo);
		tvInfo2 = (TextView) findViewById(R.id.tvInfo2);
		pbProgress = (ProgressBar) findViewById(R.id.pbProgress);
		
		// mRes must already be set here because getPreferences resolves the preference keys
		// through it.
		getPreferences();

		setInfo();
		
		// Runs last, after the progress bar and text views exist, because it may start
		// updateExchangeRates, whose callbacks use them.
		autoUpdate();
	}

	/**
	 * Create and initialize the options menu
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);
		
		// On Honeycomb and later the update item is given the refresh action icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			MenuItem miRefresh = menu.findItem(R.id.menu_update);
			miRefresh.setIcon(R.drawable.ic_action_refresh);
		}

		return true;
	}

	/**
	 * Called when menu option was selected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_update:
			// Taps while a task runs are ignored but still reported as handled.
			if (!isCalculating && !isUpdating) {
				CBankOfCanada bc = new CBankOfCanada(this, baseCurrency);
				new updateExchangeRates().execute(bc);
			}
			return true;
		case R.id.menu_base_currency:
			if (!isCalculating && !isUpdating) {
				// The dialog lists the current target currencies; with an empty list nothing is
				// shown.
				if (exRates.Length() > 0) {
					String strChooseBaseCurr = mRes
							.getString(R.string.s_choosebasecurr);
					// Capture the list of target currencies for use later on
					final CharSequence[] items = exRates
							.getTargetCurrencyList();

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(strChooseBaseCurr);
					builder.setItems(items,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int item) {
									// The first three characters of the chosen entry are taken as
									// the currency code, saved, and handed to the list before the
									// conversion task starts.
									setBaseCurrency(((String) items[item]).substring(0, 3));

									exRates.setDesiredBaseCurr(baseCurrency);
									new changeBaseCurrency().execute(exRates);
								}
							});

					AlertDialog alert = builder.create();
					alert.show();
				}
			}

			return true;
			
		case R.id.menu_preferences:
			Intent intentPreferences = new Intent(this, APreferences.class);
			startActivity(intentPreferences);
			return true;
		case R.id.menu_about:
			LayoutInflater inflaterAbout = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layoutAbout = inflaterAbout.inflate(R.layout.aboutdialog,
					(ViewGroup) findViewById(R.id.linearlayoutAbout));
			TextView tvVersion = (TextView) layoutAbout
					.findViewById(R.id.tvVersion);
			// When the package cannot be found, the version view keeps its layout text.
			try {
				PackageInfo packageInfo = getPackageManager().getPackageInfo(
						"com.zenvimex.currency", PackageManager.GET_META_DATA);
				tvVersion.setText(packageInfo.versionName);
			} catch (PackageManager.NameNotFoundException e) {

			}
			AlertDialog.Builder alertAbout = new AlertDialog.Builder(this);
			alertAbout.setTitle(R.string.m_about);
			alertAbout.setView(layoutAbout);
			alertAbout.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			alertAbout.show();

			return true;
		}
		// Unhandled items return false so the platform's default handling applies.
		return false;
	}

	/**
	 * Called when menu item is being shown
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The base currency item is enabled only when no task runs and the list has rates. Before
		// Honeycomb the update item follows the same busy state; on later versions only the base
		// currency item is toggled here.
		if (!isUpdating && !isCalculating) {
			menu.findItem(R.id.menu_base_currency).setEnabled(exRates.Length() != 0);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				menu.findItem(R.id.menu_update).setEnabled(true);
		} else {
			menu.findItem(R.id.menu_base_currency).setEnabled(false);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				menu.findItem(R.id.menu_update).setEnabled(false);
		}

		return true;
	}
	
	/**
	 * If we resume, refresh the preferences, just in case a
	 * setting was changed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume so values changed in APreferences are current in the fields when
		// this screen returns.
		getPreferences();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking is started here and stopped in onStop, in step with the activity's
		// visible lifetime.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}	
}
