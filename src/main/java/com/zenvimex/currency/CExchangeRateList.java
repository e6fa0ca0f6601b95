/*
 * Keeps the in-memory list of exchange rates, filled from the database on construction and on
 * reloadFromDB, with favorites first and the rest ordered by target code. The base currency, its
 * description and the effective date are all read from the first element, so the list relies on
 * every row sharing one base. changeBaseCurrency recomputes every rate against a new base and
 * replaces the stored rates table, but leaves this list as it was, so a reload is needed to see
 * the result.
 */
package com.zenvimex.currency;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Date;
import java.util.ArrayList;

public class CExchangeRateList {
	private final ArrayList<CExchangeRate> aExchangeRates;
    private final Context mCtx;
    private String desiredBaseCurr;
	
	public CExchangeRateList(Context ctx) {
    	this.mCtx = ctx;
       	aExchangeRates = new ArrayList<CExchangeRate>();
       	getExchangeRateListFromDB();
    }
	
    public void addExchangeRate(CExchangeRate exchangeRate){
   	    aExchangeRates.add(exchangeRate); 
    }
    
    /**
     * Needs a row whose target is the new base; that row's rate is the divisor. Example, base EUR
     * with USD 1.10 and GBP 0.85, switching to USD: the USD row becomes USD→EUR 1/1.10 = 0.9091,
     * GBP becomes 0.85/1.10 = 0.7727, EUR→EUR is dropped and USD→USD at 1 is added. Returns true
     * for any non-empty list, even when the base is unchanged and nothing is written.
     */
    public boolean changeBaseCurrency(String baseCurr) {
    	/*
    	 * Converts the exchange rate list to a new base (source) currency
    	 */
    	   	
    	CDatabase db = null;
    	boolean result = false;
    	
    	if (this.Length()>0) {
    		String sourceBaseCurr = this.getBaseCurrency();
			String sourceBaseCurrDescr = this.getBaseCurrencyDescr();
    		String targetBaseCurr = baseCurr;
    		if (!sourceBaseCurr.equals(targetBaseCurr)) {
    			Float convFactorBaseToTarget = this.getExchangeRate(targetBaseCurr).getRate();    		
	    		String targetBaseCurrDescr = this.getExchangeRate(targetBaseCurr).getTargetCurrencyDescr();
	    		// Constructing a list reads the whole table, so it is emptied next to hold only
	    		// the converted rows.
	    		CExchangeRateList convertedRateList = new CExchangeRateList(mCtx);
	    		convertedRateList.clearArrayList();
	    		for (int i=0; i < this.Length(); i++) {
					CExchangeRate rate = null;
					if (this.getExchangeRate(i).getTargetCurrency().equals(targetBaseCurr)) {
						rate = new CExchangeRate(mCtx, targetBaseCurr, sourceBaseCurr, targetBaseCurrDescr, sourceBaseCurrDescr, (1/convFactorBaseToTarget), this.getExchangeRate(i).getEffdt()); 													
					// The old base's rate to itself is skipped: the inverted row above already gives
					// the new base's rate to the old base.
					} else if (!this.getExchangeRate(i).getTargetCurrency().equals(sourceBaseCurr)) {
						rate = new CExchangeRate(mCtx, targetBaseCurr, this.getExchangeRate(i).getTargetCurrency(), targetBaseCurrDescr, this.getExchangeRate(i).getTargetCurrencyDescr(), (this.getExchangeRate(i).getRate() / convFactorBaseToTarget), this.getExchangeRate(i).getEffdt());
					}				
					if (rate != null) convertedRateList.addExchangeRate(rate);
	    		}
	    		
	    		// The new base's rate to itself, dated like the first old row.
	    		CExchangeRate rate = new CExchangeRate(mCtx, targetBaseCurr, targetBaseCurr, targetBaseCurrDescr, targetBaseCurrDescr, 1, this.getExchangeRate(0).getEffdt());
				convertedRateList.addExchangeRate(rate);
				
				// Delete existing rates from db
				db = new CDatabase(mCtx);
		       	db.open();
		       	SQLiteDatabase mDb = db.getDatabase();		       	
		       	// Every stored rate is removed before the converted rows go in; the favorites
		       	// table is untouched, and because favorites are keyed by target code they still
		       	// apply under the new base.
		       	mDb.execSQL("DELETE FROM " + db.TABLE_EXCHANGERATES + ";");
		       	// Save converted rate list back to database (with new base currency)
	    		for (int j = 0; j < convertedRateList.Length(); j++) {
	    			// The converted rows carry a false favorite flag, so saveToDB inserts no
	    			// favorites rows here.
	    			convertedRateList.getExchangeRate(j).saveToDB();
	    		}
	    		db.close();
    		}
    		result = true;
    	} else {
    		result = false;
    	}
    	return result;
    }
    
    public void clearArrayList(){
   	aExchangeRates.clear();
    }
    
    public ArrayList<CExchangeRate> getArray(){
    	return aExchangeRates;
    }
        
    public String getBaseCurrency() {
    	// "NA" for an empty list; otherwise the first row's base.
    	return (aExchangeRates.size()>0 ? aExchangeRates.get(0).getBaseCurrency() : "NA");
    }
   
   public String getBaseCurrencyDescr() {
    	return (aExchangeRates.size()>0 ? aExchangeRates.get(0).getBaseCurrencyDescr() : "NA");
    }
   
   public String getDesiredBaseCurr() { return desiredBaseCurr; }
   
    public Date getEffectiveDate() {
    	// An empty list reports 1970-01-01 rather than null.
    	return (aExchangeRates.size()>0 ? aExchangeRates.get(0).getEffdt() : Date.valueOf("1970-01-01"));
    }
    
   public CExchangeRate getExchangeRate(int index){
	   return aExchangeRates.get(index);
   }

    /**
     * Returns the first row with that target code, or null if none; the match is case-sensitive,
     * unlike the flag lookup in CExchangeRate.
     */
    public CExchangeRate getExchangeRate(String targetCurrency){
	   CExchangeRate rate = null;
	   for (int i = 0; i < aExchangeRates.size(); i++) {
			if (aExchangeRates.get(i).getTargetCurrency().equals(targetCurrency)) {
 				rate = aExchangeRates.get(i);
				break;
			}
		} 
	   return rate;
   }
    
    private void getExchangeRateListFromDB() {
		CDatabase db = null;
		Cursor cur = null;
    	db = new CDatabase(mCtx);
       	db.open();
      	SQLiteDatabase mDb = db.getDatabase();
      	// Clearing first makes a reload replace the list rather than append to it.
      	clearArrayList();
      
	    // Unmatched rows get NULL from the join, and NULL <> '' is not true, so the CASE yields
	    // '0'; sorting that indicator descending puts favorites first, then target codes in
	    // ascending order.
	    String SQLSTATEMENT = "SELECT A." + db.DB_BASECURR + ", A." + db.DB_TARGETCURR + 
    			", A." + db.DB_EFFDT + ", A." + db.DB_BASECURRDESCR + 
    			", A." + db.DB_TARGETCURRDESCR + ", A." + db.DB_RATE + 
    			", B." + db.DB_FAVCURR + ", CASE WHEN B." + db.DB_FAVCURR + " <> '' THEN '1' ELSE '0' END AS FAVINDICATOR" +
    			" FROM " + db.TABLE_EXCHANGERATES + " A" +
    			" LEFT OUTER JOIN " + db.TABLE_RATESFAVORITES + " B ON B." + db.DB_FAVCURR + " = A." + db.DB_TARGETCURR + 
    			" ORDER BY FAVINDICATOR DESC, " +
    			" A." + db.DB_TARGETCURR + " ASC;"; 
    	cur = mDb.rawQuery(SQLSTATEMENT, null);
		final int column_BASECURR = cur.getColumnIndex(db.DB_BASECURR);
	    final int column_TARGETCURR = cur.getColumnIndex(db.DB_TARGETCURR);
	    final int column_EFFDT = cur.getColumnIndex(db.DB_EFFDT);
	    final int column_BASECURRDESCR = cur.getColumnIndex(db.DB_BASECURRDESCR);
	    final int column_TARGETCURRDESCR = cur.getColumnIndex(db.DB_TARGETCURRDESCR);
	    final int column_RATE = cur.getColumnIndex(db.DB_RATE);
	    final int column_FAVCURR = cur.getColumnIndex(db.DB_FAVCURR);
		if (cur != null) {
	        if (cur.moveToFirst()) {
	            String bc, tc, bcd, tcd;                    // Base & target currency codes and descriptions
	            String strFav;								// String representation of favorite
	            float rt;                
	            Date efd;
	            boolean blnFav;								// Record as to whether a currency is a favorite or not
	            do {
	            	bc = cur.getString(column_BASECURR);
	            	tc = cur.getString(column_TARGETCURR);
	            	// Expects the yyyy-mm-dd text that saveToDB writes; Date.valueOf throws
	            	// IllegalArgumentException on other forms.
	            	efd = Date.valueOf(cur.getString(column_EFFDT));
	            	bcd = cur.getString(column_BASECURRDESCR);
	            	tcd = cur.getString(column_TARGETCURRDESCR);
	            	rt = cur.getFloat(column_RATE);
	            	strFav = cur.getString(column_FAVCURR);
	            	// strFav is null where the join found no favorite, and equalsIgnoreCase(null)
	            	// returns false, so blnFav is true only for matched rows.
	            	blnFav = tc.equalsIgnoreCase(strFav);
	            	
	            	CExchangeRate exrate = new CExchangeRate(mCtx, bc, tc, bcd, tcd, rt, efd, blnFav);	            	
	            	this.addExchangeRate(exrate);
	            } while (cur.moveToNext());
	        }
	        cur.close();
	    }
    	db.close();
    }
    
    /**
     * Entries follow the list's current order, favorites first.
     */
    public CharSequence[] getTargetCurrencyList() {
    	CharSequence[] currencyList = new CharSequence[this.aExchangeRates.size()];
    	for (int i = 0; i < this.aExchangeRates.size(); i++) {
    		currencyList[i] = aExchangeRates.get(i).getTargetCurrency() + " - " + aExchangeRates.get(i).getTargetCurrencyDescr();
    	}
    	return currencyList;
    }
   
   public int Length() {
	   return this.aExchangeRates.size();
   }
    
    public void reloadFromDB() {
    	getExchangeRateListFromDB();
    }
   
    public void setDesiredBaseCurr(String curr) {  this.desiredBaseCurr = curr;  }

}
