/*
 * Holds one currency pair's rate, rounded to four decimals, with its effective date and both
 * descriptions, and maps currency codes to flag drawables for display. The object also writes
 * itself into the local SQLite store. saveToDB inserts a rate row, plus a favorites row when the
 * object is marked favorite. setFavorite changes the in-memory flag and at once inserts or deletes
 * the favorites row. Favorites are keyed only by the target currency code, so one favorites row
 * matches every rate with that target, and each database method opens its own CDatabase and closes
 * it before returning.
 */
package com.zenvimex.currency;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.sql.Date;
import java.text.DecimalFormat;

public class CExchangeRate {
	private final Context mCtx;
	private final String strBaseCurrency; 
	private final String strTargetCurrency;
	private final String strBaseCurrDescr;
	private final String strTargetCurrDescr;
	private final float flRate;
	private final Date dtEffdt;
	/**
	 * The only field that changes after construction; setFavorite updates it together with the
	 * favorites table.
	 */
	private boolean blnFavorite;
	
	
    /**
     * Starts with the favorite flag false; the second constructor takes the flag explicitly, as
     * CExchangeRateList does when it reads rows back with their favorite state.
     */
    public CExchangeRate(Context ctx, String baseCurr, String targetCurr, String baseCurrDescr, String targetCurrDescr, float rate, Date effdt) {
    	this.mCtx = ctx;
        this.strBaseCurrency = baseCurr;
        this.strTargetCurrency = targetCurr;
        this.strBaseCurrDescr = baseCurrDescr;
        this.strTargetCurrDescr = targetCurrDescr;
        // Rounds to four decimal places before storing: 1.234567 × 10000 = 12345.67, Math.round
        // gives 12346, and dividing back gives 1.2346, which the float then holds approximately.
        this.flRate = (float) (Math.round(rate * 10000d)/10000d);
        this.dtEffdt = effdt;
        this.blnFavorite = false;
    }
    
    public CExchangeRate(Context ctx, String baseCurr, String targetCurr, String baseCurrDescr, String targetCurrDescr, float rate, Date effdt, boolean favorite) {
    	this.mCtx = ctx;
        this.strBaseCurrency = baseCurr;
        this.strTargetCurrency = targetCurr;
        this.strBaseCurrDescr = baseCurrDescr;
        this.strTargetCurrDescr = targetCurrDescr;
        this.flRate = (float) (Math.round(rate * 10000d)/10000d);
        this.dtEffdt = effdt;
        this.blnFavorite = favorite;
    }
    
    public String getBaseCurrency() { return this.strBaseCurrency; }
    public String getBaseCurrencyDescr() { return this.strBaseCurrDescr; }
    
    public int getBaseCurrFlag() {
    	return getCurrFlag(this.strBaseCurrency);
    }
    
    /**
     * Compares through a case-insensitive chain, so "usd" and "USD" give the same drawable; any
     * code not in the chain, EUR included, keeps the European Union image assigned first.
     */
    private int getCurrFlag(String currency) {
    	int intFlag;
    	intFlag = R.drawable.europeanunion;
    	if (currency.equalsIgnoreCase("AED")) {	intFlag = R.drawable.unitedarabemirates; } else
		if (currency.equalsIgnoreCase("ANG")) {	intFlag = R.drawable.netherlandsantilles; } else
    	if (currency.equalsIgnoreCase("ARS")) {	intFlag = R.drawable.argentina; } else
    	if (currency.equalsIgnoreCase("AUD")) {	intFlag = R.drawable.australia;	} else
    	if (currency.equalsIgnoreCase("BRL")) { intFlag = R.drawable.brazil;	} else
    	if (currency.equalsIgnoreCase("BSD")) { intFlag = R.drawable.thebahamas;} else
    	if (currency.equalsIgnoreCase("CAD")) { intFlag = R.drawable.canada;	} else
		if (currency.equalsIgnoreCase("CHF")) { intFlag = R.drawable.switzerland; } else
		if (currency.equalsIgnoreCase("CLP")) {	intFlag = R.drawable.chile; } else
    	if (currency.equalsIgnoreCase("CNY")) { intFlag = R.drawable.china; } else 
		if (currency.equalsIgnoreCase("COP")) { intFlag = R.drawable.colombia; } else
		if (currency.equalsIgnoreCase("CZK")) { intFlag = R.drawable.czechrepublic; } else
		if (currency.equalsIgnoreCase("DKK")) {	intFlag = R.drawable.denmark; } else 
		 //			EUR - European Union not needed. It's the default image.
		if (currency.equalsIgnoreCase("FJD")) {	intFlag = R.drawable.fiji;	} else
		if (currency.equalsIgnoreCase("GBP")) { intFlag = R.drawable.unitedkingdom; } else
		if (currency.equalsIgnoreCase("GHS")) { intFlag = R.drawable.ghana; } else
    	if (currency.equalsIgnoreCase("GTQ")) { intFlag = R.drawable.guatemala; } else
		if (currency.equalsIgnoreCase("HKD")) { intFlag = R.drawable.hongkong; } else 
		if (currency.equalsIgnoreCase("HNL")) { intFlag = R.drawable.honduras; } else 
		if (currency.equalsIgnoreCase("HRK")) { intFlag = R.drawable.croatia; } else 
    	if (currency.equalsIgnoreCase("HUF")) { intFlag = R.drawable.hungary; } else 
    	if (currency.equalsIgnoreCase("IDR")) { intFlag = R.drawable.indonesia; } else
		if (currency.equalsIgnoreCase("ILS")) {	intFlag = R.drawable.israel;} else
		if (currency.equalsIgnoreCase("INR")) { intFlag = R.drawable.india;	} else
		if (currency.equalsIgnoreCase("ISK")) {	intFlag = R.drawable.iceland; } else
		if (currency.equalsIgnoreCase("JMD")) { intFlag = R.drawable.jamaica; } else
		if (currency.equalsIgnoreCase("JPY")) { intFlag = R.drawable.japan;	} else
    	if (currency.equalsIgnoreCase("KRW")) { intFlag = R.drawable.southkorea;} else
    	if (currency.equalsIgnoreCase("LKR")) { intFlag = R.drawable.srilanka; } else
    	if (currency.equalsIgnoreCase("MAD")) { intFlag = R.drawable.morocco; } else
    	if (currency.equalsIgnoreCase("MMK")) { intFlag = R.drawable.myanmar; } else
    	if (currency.equalsIgnoreCase("MXN")) { intFlag = R.drawable.mexico; } else
    	if (currency.equalsIgnoreCase("MYR")) { intFlag = R.drawable.malaysia; } else
    	if (currency.equalsIgnoreCase("NOK")) { intFlag = R.drawable.norway; } else
    	if (currency.equalsIgnoreCase("NZD")) {	intFlag = R.drawable.newzealand; } else
    	if (currency.equalsIgnoreCase("PAB")) {	intFlag = R.drawable.panama; } else
		if (currency.equalsIgnoreCase("PEN")) {	intFlag = R.drawable.peru; } else
		if (currency.equalsIgnoreCase("PHP")) { intFlag = R.drawable.philippines; } else
		if (currency.equalsIgnoreCase("PKR")) {	intFlag = R.drawable.pakistan; } else
		if (currency.equalsIgnoreCase("PLN")) {	intFlag = R.drawable.poland; } else
    	if (currency.equalsIgnoreCase("RON")) { intFlag = R.drawable.romania; } else
    	if (currency.equalsIgnoreCase("RSD")) { intFlag = R.drawable.serbia; } else
    	if (currency.equalsIgnoreCase("RUB")) {	intFlag = R.drawable.russia; } else
    	if (currency.equalsIgnoreCase("SEK")) { intFlag = R.drawable.sweden; } else
    	if (currency.equalsIgnoreCase("SGD")) {	intFlag = R.drawable.singapore;	} else
    	if (currency.equalsIgnoreCase("THB")) {	intFlag = R.drawable.thailand; } else
    	if (currency.equalsIgnoreCase("TND")) {	intFlag = R.drawable.tunisia; } else
		if (currency.equalsIgnoreCase("TRY")) { intFlag = R.drawable.turkey; } else
		if (currency.equalsIgnoreCase("TTD")) { intFlag = R.drawable.trinidad; } else
		if (currency.equalsIgnoreCase("TWD")) {	intFlag = R.drawable.taiwan; } else
    	if (currency.equalsIgnoreCase("USD")) {	intFlag = R.drawable.unitedstates; } else
		if (currency.equalsIgnoreCase("VEF")) { intFlag = R.drawable.venezuela; } else
		if (currency.equalsIgnoreCase("VND")) {	intFlag = R.drawable.vietnam; } else
		if (currency.equalsIgnoreCase("XAF")) {	intFlag = R.drawable.africanunion; } else
		if (currency.equalsIgnoreCase("XCD")) { intFlag = R.drawable.antiguabarbuda; } else
		if (currency.equalsIgnoreCase("XPF")) { intFlag = R.drawable.frenchpolynesia; } else
    	if (currency.equalsIgnoreCase("ZAR")) {	intFlag = R.drawable.southafrica; }
		
    	return intFlag;
    }
    
    public Date getEffdt() { return this.dtEffdt; }
    
    public float getRate() {
        return flRate;
    }

    public String getTargetCurrency() { return this.strTargetCurrency; }
    
    public String getTargetCurrencyDescr() { return this.strTargetCurrDescr; }
    
    public int getTargetCurrFlag() {
    	return getCurrFlag(this.strTargetCurrency);
    }
    
    public boolean isFavorite() {
    	return blnFavorite;
    }
    
    /**
     * Formats to two decimals for display, while getRate keeps the four-decimal value: a stored
     * 0.7727 becomes "0.77".
     */
    public String rateDescription() {
         DecimalFormat df = new DecimalFormat("0.00");
         return df.format(this.flRate);
    }
    
    /**
     * Inserts the rate row and, only when this object is a favorite, a favorites row for its
     * target code; the connection is closed whether or not an insert failed.
     */
    public void saveToDB() {
	    CDatabase db = new CDatabase(mCtx);
	    db.open();
	    SQLiteDatabase mDb = db.getDatabase();
	
	    try {
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(db.DB_BASECURR, strBaseCurrency);
	        initialValues.put(db.DB_TARGETCURR, strTargetCurrency);
	        initialValues.put(db.DB_BASECURRDESCR, strBaseCurrDescr);
	        initialValues.put(db.DB_TARGETCURRDESCR, strTargetCurrDescr);
	        initialValues.put(db.DB_RATE, flRate);
	        // The date is stored as its toString text, yyyy-mm-dd, which is the form Date.valueOf
	        // parses when CExchangeRateList reads rows back.
	        initialValues.put(db.DB_EFFDT, dtEffdt.toString());
	        // insertOrThrow raises SQLException on failure, so a failed rate insert also skips the
	        // favorite insert below and goes straight to the log.
	        mDb.insertOrThrow(db.TABLE_EXCHANGERATES, null, initialValues);
	        if (this.blnFavorite) {
	        	initialValues = new ContentValues();
	        	initialValues.put(db.DB_FAVCURR, strTargetCurrency);
	        	mDb.insertOrThrow(db.TABLE_RATESFAVORITES, null, initialValues);
	        }
	    } catch (SQLException se) {
	        // Failures are only logged; the caller gets no return value or exception telling it
	        // the row was not saved.
	        Log.e("CURRENCY", "saveToDB - " + se.getMessage());
	    }
	    db.close();
	}

    /**
     * The in-memory flag is set before the database is touched, so it reflects the request even
     * when the insert below fails and is only logged.
     */
    public void setFavorite(boolean fav) {
    	blnFavorite = fav;
    	CDatabase db = new CDatabase(mCtx);
    	db.open();
    	SQLiteDatabase mDb = db.getDatabase();
    	
    	if (fav) {
		    try {
		        ContentValues initialValues = new ContentValues();
		        initialValues.put(db.DB_FAVCURR, strTargetCurrency);
		        mDb.insertOrThrow(db.TABLE_RATESFAVORITES, null, initialValues);
		    } catch (SQLException se) {
		        Log.e("CURRENCY", "setFavorite - " + se.getMessage());
		    }
    	} else {
    		// Removes every favorites row for this target code, whatever the current base currency
    		// is; the code is passed as a bound argument, not spliced into the SQL text.
    		mDb.execSQL("DELETE FROM " + db.TABLE_RATESFAVORITES + " WHERE " + db.DB_FAVCURR + " = ?;", new Object[] { this.strTargetCurrency });
    	}
    	
    	db.close();
    }
    
    @Override
    public String toString() {
        // Describes the target side only, e.g. "USD - US Dollar", the same text
        // getTargetCurrencyList builds for each row.
        return  strTargetCurrency + " - " + strTargetCurrDescr;
 }
    

}
