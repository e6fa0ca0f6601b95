package com.zenvimex.currency;

import android.util.Log;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Downloads an XML document, such as the rates feed, from a URL.
 */
public class CDownload {
	private final String strURL;

	public CDownload(String url) {
		strURL = url;
	}

	/**
	 * Download the document at the URL and parse it. Element names stay as the document writes
	 * them, prefix included (e.g. "cb:value").
	 * 
	 * @return The parsed document, or null when the download or the parse fails
	 */
	public Document DownloadXML() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(strURL);
		} catch (Exception e) {
			Log.e("CURRENCY", "DownloadXML - " + e.getMessage());
			return null;
		}
	}
}
