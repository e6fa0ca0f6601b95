/*
 * Defines the SQLite schema for stored exchange rates and favourite currencies, and opens the
 * database file through an SQLiteOpenHelper. Callers create a CDatabase, call open, use
 * getDatabase for raw SQL, then call close. getDatabase returns null until open has run. The table
 * and column names are public instance constants so callers can build statements from them.
 */
package com.zenvimex.currency;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Structure of the database used by the application.
 * 
 */
public class CDatabase {
	public final String TABLE_EXCHANGERATES = "exchangerates";
	public final String TABLE_RATESFAVORITES = "ratesfavorites";
	public final String TABLE_EXPENSETYPE = "expensetype";
	public final String TABLE_EXPENSES = "expenses";
	public final String DB_BASECURR = "basecurr";
	public final String DB_TARGETCURR = "targetcurr";
	public final String DB_BASECURRDESCR = "basecurrdescr";
	public final String DB_TARGETCURRDESCR = "targetcurrdescr";
	public final String DB_RATE = "rate";
	public final String DB_EFFDT = "effdt";
	public final String DB_FAVCURR = "favcurr";
	
	private static final String TAG = "TravellerDbAdapter";
	private static final String DATABASE_NAME = "traveller";
	/**
	 * The composite primary key allows only one row per base and target currency pair.
	 */
	private static final String TABLE_DEFINE_EXCHANGERATES = "create table exchangerates (basecurr text not null, targetcurr text not null, " +
			"effdt date not null, basecurrdescr text not null, targetcurrdescr text not null, rate real not null, PRIMARY KEY (basecurr, "
			+ "targetcurr));";
	/**
	 * One row per favourite currency code.
	 */
	private static final String TABLE_DEFINE_RATESFAVORITES = "create table ratesfavorites (" +
			"favcurr text not null, PRIMARY KEY (favcurr));";
	/**
	 * Raising this number makes onUpgrade run, which drops both tables and recreates them empty,
	 * losing stored rates and favourites.
	 */
	private static final int DATABASE_VERSION = 1;
	private final Context mCtx;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLE_DEFINE_EXCHANGERATES);
			db.execSQL(TABLE_DEFINE_RATESFAVORITES);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS exchangerates");
			db.execSQL("DROP TABLE IF EXISTS ratesfavorites");
			onCreate(db);
		}
	}

	public CDatabase(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Closes the helper's database; open must have been called first because mDbHelper is assigned
	 * there.
	 */
	public void close() {
		mDbHelper.close();
	}
	
	public SQLiteDatabase getDatabase() {
		return mDb;
	}

	/**
	 * Each call builds a new helper; getWritableDatabase runs onCreate to create both tables the
	 * first time the file is opened.
	 */
	public CDatabase open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}
}
