/*
 * Converts an amount between two currencies at a fixed rate that the launching Intent supplies,
 * with an on-screen keypad for input. The keypad edits the text of whichever side the static
 * selectedCurrency names, and after each key calculateTarget rewrites the other side. Tapping a
 * row switches the edited side and resets both amounts to "0". onCreate must read the extras
 * before setInterfaceObjects fills in the labels and flags, and the analytics tracker is started
 * and stopped with the visible lifecycle.
 */
package com.zenvimex.currency;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ACurrency extends Activity {
	
	/**
	 * Names the amount the keypad edits; the other amount is always derived from it.
	 */
	public enum eCurrency {BASE, TARGET};
	
	private Button button0, button1, button2, button3, button4, button5, button6;
	private Button button7, button8, button9, buttonDel, buttonDot;
	private TextView tvBase, tvTarget;
	private TextView tvDescr, tvBaseCurr, tvTargetCurr;
	private String targetCurrDescr, baseCurrDescr, targetCurr, baseCurr, date;
	private ImageView ivBaseFlg, ivTargetFlg;
	private int targetFlg, baseFlg;
	/**
	 * Static, so each onCreate overwrites it through getExtras for every instance. The base amount
	 * is multiplied by it and the target amount is divided by it.
	 */
	private static float rate;
	/**
	 * selectedCurrency is static, so it outlives an activity instance; onCreate resets it.
	 */
	private static eCurrency selectedCurrency = eCurrency.BASE;
	private TableRow rowTarget, rowBase;
	private ScrollView svCurrency;
	
	/**
	 * Parses the edited side's text and writes the converted value to the other side. The pattern
	 * "0.00#" gives two or three decimals: base "10" at rate 1.25 gives 12.5, shown "12.50";
	 * target "10" at rate 3 gives 3.333…, shown "3.333". A zero result is shown as "0" rather than
	 * "0.00". Text such as "12." still parses. If parsing fails, the other side keeps its old
	 * text.
	 */
	private void calculateTarget() {
		
		double dvalue, dtargetrate, dbaserate;
		
		if (selectedCurrency == eCurrency.BASE) {
			try {
				dvalue = Double.parseDouble((String) tvBase.getText());
				dtargetrate = dvalue * rate;
				DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
		    	// Forces '.' as the separator whatever the locale, matching the '.' the dot key
		    	// types.
		    	otherSymbols.setDecimalSeparator('.');
		    	DecimalFormat twoDForm = new DecimalFormat("0.00#", otherSymbols);
				if (dtargetrate == 0) tvTarget.setText("0"); else tvTarget.setText(twoDForm.format(dtargetrate));
			} catch (NumberFormatException e) {
			}
		} else {
			try {
				dvalue = Double.parseDouble((String) tvTarget.getText());
				dbaserate = dvalue / rate;
				DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
		    	otherSymbols.setDecimalSeparator('.');
		    	DecimalFormat twoDForm = new DecimalFormat("0.00#", otherSymbols);
				if (dbaserate == 0) tvBase.setText("0"); else tvBase.setText(twoDForm.format(dbaserate));
			} catch (NumberFormatException e) {
			}
		}
		
	}
	
	/**
	 * Removes the last character of the edited amount, so "12.5" becomes "12.". A single character
	 * becomes "0" so the field never goes empty, and an empty text is left as it is.
	 */
	private final View.OnClickListener buttonDel_OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

        	TextView selectedView = null;
        	
        	if (selectedCurrency == eCurrency.BASE) selectedView = tvBase; else selectedView = tvTarget;
        	String newValue = (String) selectedView.getText();
            
        	if (newValue.length() == 1) newValue = "0"; else if (newValue.length() > 1) newValue = newValue.substring(0, newValue.length() - 1);
        	selectedView.setText(newValue);
        	calculateTarget();
        }
    };

    /**
     * Long press clears the edited amount to "0". Returning false leaves the event unconsumed, so
     * the ordinary click may also run on release; with the text already "0", it keeps "0".
     */
    private final View.OnLongClickListener buttonDel_OnLongClickListener =  new View.OnLongClickListener() {
		public boolean onLongClick(View v) {
			
			TextView selectedView = null;
        	
        	if (selectedCurrency == eCurrency.BASE) selectedView = tvBase; else selectedView = tvTarget;
        	selectedView.setText("0");
        	calculateTarget();
        	return false;
		}
	};


	/**
	 * Adds a dot only when none is present and the text is shorter than 14 characters, which
	 * leaves room for a digit under the 15-character limit. "0" becomes "0.", since only the digit
	 * keys clear a lone "0".
	 */
	private final View.OnClickListener buttonDot_OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	
        	TextView selectedView = null;
        	
        	if (selectedCurrency == eCurrency.BASE) selectedView = tvBase; else selectedView = tvTarget;
        	String newValue = (String) selectedView.getText();
            
        	if ((!newValue.contains(".")) && (newValue.length() < 14)) newValue = newValue + ".";
        	
        	selectedView.setText(newValue);
        	calculateTarget();
        }
    };
	
	/**
	 * Shared by all ten digit buttons and appends the tag of the clicked view. A lone "0" is
	 * cleared first, so "0" then 5 gives "5", while "0." then 5 gives "0.5". Digits are appended
	 * only below 15 characters, which caps the text length at 15.
	 */
	private final View.OnClickListener buttonNumber_OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	
        	TextView selectedView = null;
        	
        	if (selectedCurrency == eCurrency.BASE) selectedView = tvBase; else selectedView = tvTarget;
        	String newValue = (String) selectedView.getText();
        	if (newValue.equals("0")) newValue = "";
            
        	if ((v.equals(button1)) || (v.equals(button2)) || (v.equals(button3)) || (v.equals(button4)) || (v.equals(button5)) || (v.equals(button6)) || (v.equals(button7)) || (v.equals(button8)) || (v.equals(button9)) || (v.equals(button0))) {
        		if (newValue.length() < 15) newValue = newValue + (String) v.getTag();
        	}
        	selectedView.setText(newValue);
        	calculateTarget();
        }
    };
    
    /**
     * Highlights the base row. Both amounts are reset only when switching from the target side, so
     * tapping the row that is already selected keeps its input. The check has to read the old
     * selection before it is overwritten.
     */
    private final View.OnClickListener rowBase_OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

        	rowBase.setBackgroundResource(R.drawable.currency_select);
            rowTarget.setBackgroundResource(R.drawable.currency_deselect);
            if (selectedCurrency == eCurrency.TARGET) {tvBase.setText("0"); tvTarget.setText("0");}
        	selectedCurrency = eCurrency.BASE;
        }
    };

    /**
     * Mirror of the base row handler: selects the target side and resets both amounts only on an
     * actual switch.
     */
    private final View.OnClickListener rowTarget_OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	
            rowBase.setBackgroundResource(R.drawable.currency_deselect);
        	rowTarget.setBackgroundResource(R.drawable.currency_select);
            if (selectedCurrency == eCurrency.BASE) {tvBase.setText("0"); tvTarget.setText("0");}
        	selectedCurrency = eCurrency.TARGET;
        }
    };
	
	/**
	 * Loads the currency codes, descriptions, rate, flag resource ids and date that
	 * setInterfaceObjects later displays and calculateTarget uses.
	 */
	private void getExtras() {
		Intent intentCurrency = getIntent();
		Bundle extras = intentCurrency.getExtras();
		baseCurrDescr = extras.getString("BASECURRENCYDESCR");
		targetCurrDescr = extras.getString("TARGETCURRENCYDESCR");
		baseCurr = extras.getString("BASECURRENCY");
		targetCurr = extras.getString("TARGETCURRENCY");
		rate = extras.getFloat("RATE");
		baseFlg = extras.getInt("BASEFLG");
		targetFlg = extras.getInt("TARGETFLG");
		date = extras.getString("DATE");
	}
	
	/**
	 * Looks up every view and attaches the handlers. The ten digit buttons share one listener,
	 * which tells them apart by the view it receives.
	 */
	private void getInterfaceObjects() {
		tvDescr = (TextView) findViewById(R.id.tvDescr);
		ivBaseFlg = (ImageView) findViewById(R.id.ivBaseFlg);
		ivTargetFlg = (ImageView) findViewById(R.id.ivTargetFlg);
		
		tvBase = (TextView) findViewById(R.id.tvBase);
		tvTarget = (TextView) findViewById(R.id.tvTarget);
		tvBaseCurr = (TextView) findViewById(R.id.tvBaseCurr);
		tvTargetCurr = (TextView) findViewById(R.id.tvTargetCurr);
		
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		button6 = (Button) findViewById(R.id.button6);
		button7 = (Button) findViewById(R.id.button7);
		button8 = (Button) findViewById(R.id.button8);
		button9 = (Button) findViewById(R.id.button9);
		button0 = (Button) findViewById(R.id.button0);
		buttonDot = (Button) findViewById(R.id.buttonDot);
		buttonDel = (Button) findViewById(R.id.buttonDel);
		
		button1.setOnClickListener(buttonNumber_OnClickListener);
		button2.setOnClickListener(buttonNumber_OnClickListener);
		button3.setOnClickListener(buttonNumber_OnClickListener);
		button4.setOnClickListener(buttonNumber_OnClickListener);
		button5.setOnClickListener(buttonNumber_OnClickListener);
		button6.setOnClickListener(buttonNumber_OnClickListener);
		button7.setOnClickListener(buttonNumber_OnClickListener);
		button8.setOnClickListener(buttonNumber_OnClickListener);
		button9.setOnClickListener(buttonNumber_OnClickListener);
		button0.setOnClickListener(buttonNumber_OnClickListener);
		
		buttonDel.setOnClickListener(buttonDel_OnClickListener);
		buttonDel.setOnLongClickListener(buttonDel_OnLongClickListener);
		buttonDot.setOnClickListener(buttonDot_OnClickListener);
		
		rowBase = (TableRow) findViewById(R.id.tablerowBase);
		rowTarget = (TableRow) findViewById(R.id.tablerowTarget);
		rowBase.setOnClickListener(rowBase_OnClickListener);
		rowTarget.setOnClickListener(rowTarget_OnClickListener);

		svCurrency = (ScrollView) findViewById(R.id.svCurrency);
	}
	
	/**
	 * Closes with the slide-right transition, the same one the up button uses.
	 */
	@Override
	public void onBackPressed() {

		finish();
		overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.currency);
		
		// Before Honeycomb, the title bar is darkened by colouring the parent of the title view.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			//get the view from the window
			View v = this.getWindow().findViewById(android.R.id.title);
			
			 //get the parent view
			View parent = (View) v.getParent();                            
			//change the background of the parent
			parent.setBackgroundColor(Color.rgb(34, 34, 34));
		}
		
		getExtras();
		// The static selection would otherwise carry over from an earlier instance. Input goes to
		// the base side, which the layout shows selected.
		selectedCurrency = eCurrency.BASE;
		
		getInterfaceObjects();
		setInterfaceObjects();
	}
	
	/**
	 * The home item is the up arrow that setInterfaceObjects enables. It closes the screen like
	 * back, and any other item falls through to the default handling.
	 */
	@SuppressLint("NewApi")
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	boolean returnValue = true;
    	
    	switch (item.getItemId()) {
    	
    	case android.R.id.home: {
    		
    		finish();
    		overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
    		returnValue = true;
    	} break;
    		
    	default: {

    		returnValue = super.onOptionsItemSelected(item);
    	}
    	}
    	
    	return returnValue;
    }
	
	/**
	 * Paired with activityStop in onStop, so analytics tracks the time the screen is visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		//Google Analytics
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	/**
	 * Fills the header text from a format string with both descriptions and the date, then shows
	 * the codes and flag images. On Ice Cream Sandwich and later, it turns the action bar's home
	 * icon into an up button handled in onOptionsItemSelected.
	 */
	@SuppressLint("NewApi")
	private void setInterfaceObjects() {
		
		tvDescr.setText(getString(R.string.s_currdialog, baseCurrDescr, targetCurrDescr, date));
		tvBaseCurr.setText(baseCurr);
		tvTargetCurr.setText(targetCurr);
		ivBaseFlg.setImageResource(baseFlg);
		ivTargetFlg.setImageResource(targetFlg);
		svCurrency.setVerticalFadingEdgeEnabled(false);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			
			getActionBar().setHomeButtonEnabled(true); // Makes the home button clickable
			getActionBar().setDisplayHomeAsUpEnabled(true); // Shows the up arrow on the home button
		}
		
	}

}
