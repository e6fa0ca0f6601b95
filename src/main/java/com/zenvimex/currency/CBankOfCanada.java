package com.zenvimex.currency;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class connects to the site of the Bank of Canada and retrieves
 * their currency exchange rates.
 * 
 */
public class CBankOfCanada {
	// URL containing XML feed (the system property currency.feed.url, when set, replaces it) and
	// desired base currency (stored in UI)
	private final String strURL = System.getProperty("currency.feed.url", "https://www.bankofcanada.ca/stats/assets/rates_rss/noon/en_all.xml");
	private final String desiredBaseCurr;
	private final Context mCtx;

	public CBankOfCanada(Context ctx, String curr) {
		mCtx = ctx;
		desiredBaseCurr = curr;
	}
	
	/**
	 * Capture values, then swap currencies from their current base to the desired base
	 * currency. Some rates will have to be recalculated: others will only need to swap
	 * their position. In some cases, when the base currency and target currency swap,
	 * the rate will be 1/rate.
	 * 
	 * @param sourceList Input exchange rate list
	 * @param baseCurr desired base currency to obtain, e.g. USD
	 * @return A new CExchangeRateList containing the converted values
	 */
	public CExchangeRateList changeBaseCurrency(CExchangeRateList sourceList, String baseCurr) {
		// An empty list is returned unchanged, as is a list already on the requested base.
		if (sourceList.Length()>0) {
			String sourceBaseCurr = sourceList.getBaseCurrency();
			String sourceBaseCurrDescr = sourceList.getBaseCurrencyDescr();
			String targetBaseCurr = baseCurr;
			
			if (!sourceBaseCurr.equals(targetBaseCurr)) {
				// Obtain the conversion factor from the old base currency into the new one.
				Float convFactorBaseToTarget = sourceList.getExchangeRate(targetBaseCurr).getRate();
				
				// Also obtain the full descriptive name, i.e. "US Dollar" as opposed to "USD"
				String targetBaseCurrDescr = sourceList.getExchangeRate(targetBaseCurr).getTargetCurrencyDescr();
				
				// Prepare new list, which also gets the rate between the new base and itself, i.e.
				// USD to USD for instance, which is a 1.0 rate.
				CExchangeRateList convertedRateList = new CExchangeRateList(mCtx);
				// Emptied so the new list holds only the converted entries, whatever the
				// constructor put in it.
				convertedRateList.clearArrayList();
				
				for (int i=0; i<sourceList.Length(); i++) {
					// If the source rate targets the new base, replace it with the old base
					// currency at the inverted rate.
					if (sourceList.getExchangeRate(i).getTargetCurrency().equals(targetBaseCurr)) {
						// The entry that targeted the new base is inverted. For example, CAD→USD
						// 0.8 becomes USD→CAD 1.25.
						CExchangeRate rate = new CExchangeRate(mCtx, targetBaseCurr, 
								sourceBaseCurr, targetBaseCurrDescr, sourceBaseCurrDescr, 1.0f/convFactorBaseToTarget, 
								sourceList.getExchangeRate(i).getEffdt());
						
						convertedRateList.addExchangeRate(rate);						
					// Otherwise, set each target currency to new base currency X, e.g. USD. The old
					// base's rate to itself is skipped: the inverted entry above already gives it.
					} else if (!sourceList.getExchangeRate(i).getTargetCurrency().equals(sourceBaseCurr)) {
						// Every other rate is divided by the factor. For example, CAD→EUR 0.7 with
						// CAD→USD 0.8 gives USD→EUR 0.875.
						CExchangeRate rate = new CExchangeRate(mCtx, targetBaseCurr, 
								sourceList.getExchangeRate(i).getTargetCurrency(), targetBaseCurrDescr, 
								sourceList.getExchangeRate(i).getTargetCurrencyDescr(), 
								sourceList.getExchangeRate(i).getRate()/convFactorBaseToTarget, 
								sourceList.getExchangeRate(i).getEffdt());
						
						convertedRateList.addExchangeRate(rate);
					}
				}
				
				// Finally, add new base currency (i.e. USD) to USD at 1.0 rate.
				CExchangeRate baseRate = new CExchangeRate(mCtx, targetBaseCurr, targetBaseCurr, 
						targetBaseCurrDescr, targetBaseCurrDescr, 1.0f, sourceList.getExchangeRate(0).getEffdt());
				convertedRateList.addExchangeRate(baseRate);
				sourceList = convertedRateList;
			}		
		}
		
		return sourceList;
	}

	/**
	 * Update the list of exchange rates.
	 * 
	 * This method performs several steps:
	 * 	1. The URL of the XML feed is read into an XML document (DownloadXML() method in CDownload object)
	 * 	2. The values are parsed, and loaded into an in-memory array
	 * 	3. The base currency of the XML data is compared against the desired base currency
	 * 	4. If bases are different, the array is converted to the desired base
	 * 	5. The stored rates are then replaced with the array
	 * 	
	 * @return Indication of success or failure: false when the download fails or the feed has no
	 *         usable item, and the stored rates are then left untouched
	 */
	public boolean updateRates() {
		String strBaseCurrency = null;
		String strBaseDescr = null;
		Date dtEffdt = null;

		// List is temporary - only used briefly to calculate conversions
		CExchangeRateList bocRatesList = new CExchangeRateList(mCtx);

		// Clear list so when it is generated all values in the original list
		// are removed
		bocRatesList.clearArrayList();

		// Obtain a downloader object.
		CDownload download = new CDownload(strURL);

		// Obtain the XML file from the BoC site.
		Document docRates = download.DownloadXML();

		// A null document means the download failed; the database is left untouched and false is
		// returned.
		if (docRates != null) {
			// itemNodes are all the item nodes with information in them
			NodeList itemNodes = docRates.getElementsByTagName("item");
			Element itemElement;

			// Parse data
			for (int i = 0; i < itemNodes.getLength(); i++) {
				Node itemNode = itemNodes.item(i);

				if (itemNode.getNodeType() == Node.ELEMENT_NODE) {
					try {
						itemElement = (Element) itemNode;

						NodeList baseCurrencyNodes = itemElement
								.getElementsByTagName("cb:baseCurrency");
						NodeList targetCurrencyNodes = itemElement
								.getElementsByTagName("cb:targetCurrency");
						NodeList valueNodes = itemElement
								.getElementsByTagName("cb:value");
						NodeList dateNodes = itemElement
								.getElementsByTagName("dc:date");
						NodeList descriptionNodes = itemElement
								.getElementsByTagName("description");

						NodeList baseCurrencyChildNodes = ((Element) baseCurrencyNodes
								.item(0)).getChildNodes();
						// strBaseCurrency, strBaseDescr and dtEffdt keep the values of the last
						// parsed item; the self rate added below uses them.
						strBaseCurrency = baseCurrencyChildNodes
								.item(0).getNodeValue();

						NodeList targetCurrencyChildNodes = ((Element) targetCurrencyNodes
								.item(0)).getChildNodes();
						String strTargetCurrency = targetCurrencyChildNodes
								.item(0).getNodeValue();

						NodeList valueChildNodes = ((Element) valueNodes
								.item(0)).getChildNodes();
						Float flValue = Float.parseFloat(valueChildNodes.item(
								0).getNodeValue());

						NodeList dateChildNodes = ((Element) dateNodes.item(0))
								.getChildNodes();
						// Date.valueOf needs the first ten characters in yyyy-MM-dd form.
						dtEffdt = Date.valueOf(dateChildNodes.item(0)
								.getNodeValue().substring(0, 10));

						// Parse description node
						NodeList descriptionChildNodes = ((Element) descriptionNodes
								.item(0)).getChildNodes();

						// Parse base currency description
						String strDescription = descriptionChildNodes.item(0)
								.getNodeValue();
						// The base description is the text from index 2 up to the character before
						// the first "=".
						strBaseDescr = strDescription.substring(2,
								strDescription.indexOf("=") - 1).trim();

						// Parse target currency description
						String strTemp = strDescription.substring(strDescription
								.indexOf("("), strDescription.lastIndexOf(")"));
						// The target description is the text inside the parentheses, starting two
						// characters after its "=".
						String strTargetDescr = strTemp.substring(
								strTemp.indexOf("=") + 2).trim();

						CExchangeRate rate = new CExchangeRate(mCtx, strBaseCurrency,
								strTargetCurrency, strBaseDescr, strTargetDescr,
								flValue, dtEffdt);
						bocRatesList.addExchangeRate(rate);
					} catch (RuntimeException e) {
						// A malformed item (an unreadable value, date or description, or a
						// missing element) is skipped.
					}
				}
			}

			// Without a usable item the stored rates stay as they are.
			if (bocRatesList.Length() == 0)
				return false;

			// Delete all existing rates from database
			CDatabase db = new CDatabase(mCtx);
			db.open();

			SQLiteDatabase mDb = db.getDatabase();
			// Existing rates are deleted only once the feed has been parsed.
			mDb.execSQL("DELETE FROM " + db.TABLE_EXCHANGERATES + ";");

			db.close();
			
			// The BoC XML feed doesn't contain the rate from the base currency to
			// itself (USD->USD, 1.0 for example). Add it here.
			CExchangeRate rate = new CExchangeRate(mCtx, strBaseCurrency, strBaseCurrency, strBaseDescr,
					strBaseDescr, 1.0f, dtEffdt);
			bocRatesList.addExchangeRate(rate);

			// The comparison ignores case, so the desired code may differ in case from the feed's
			// code.
			if (bocRatesList.getBaseCurrency().equalsIgnoreCase(
					desiredBaseCurr)) {
				// Save list as is
				for (int i = 0; i < bocRatesList.Length(); i++)
					bocRatesList.getExchangeRate(i).saveToDB();
			} else {
				// Convert the list to the desired base currency, then save it.
				bocRatesList = changeBaseCurrency(bocRatesList, desiredBaseCurr);
				for (int i=0; i<bocRatesList.Length(); i++)
					bocRatesList.getExchangeRate(i).saveToDB();
			}

			return true;
		} else
			return false;
	}
}
