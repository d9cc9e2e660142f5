/*
 * Keeps an editable field formatted as a fixed-point number. Every typed digit becomes part of an
 * integer, which is scaled down by the number of decimal places and capped at a maximum. An
 * optional callback receives the three TextWatcher events, and afterTextChanged is reported once
 * the text has been rewritten.
 */
package com.garmedor.android.util;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.NumberFormat;

public class DecimalTextWatcher implements TextWatcher {
	public interface AfterTextChangedCallback {

		void beforeTextChanged();
		void onTextChanged();
		void afterTextChanged(Editable s);
	}

    private final NumberFormat mFormatter;
    private final int mNumPlaces;
    private final double mMaxValue;
    /**
     * Set while afterTextChanged rewrites the text, because s.replace fires the watcher again; the
     * nested call sees the flag and does nothing.
     */
    private boolean mEditing = false;
    AfterTextChangedCallback callback;

    public void setAfterTextChangedCallback(AfterTextChangedCallback callback) {
    	this.callback = callback;
    }

    public DecimalTextWatcher(int numPlaces, double maxValue) {
        this.mNumPlaces = numPlaces;
        this.mMaxValue = maxValue;
                
        mFormatter = NumberFormat.getInstance();
        mFormatter.setMinimumFractionDigits(numPlaces);
        mFormatter.setMaximumFractionDigits(numPlaces);
    }

    
    /**
     * Formats a number with the configured number of decimal places.
     */
    public String formatNumberForDisplay(Number num) {
    	
    	return mFormatter.format(num);
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {

        if (!mEditing) {
            mEditing = true;

            // With two places, typing 5 after 12.34 gives digits 12345, so val is 12345 / 100 =
            // 123.45 and the field shows 123.45 in the default locale's format.
            String digits = s.toString().replaceAll("\\D", "");
            try {
                double formatMe = Math.pow(10, mNumPlaces);
                // No digits, as after deleting everything, makes parseDouble throw, and the catch
                // clears the field.
                double stringValue = Double.parseDouble(digits);
                double val =  stringValue / formatMe;
                
                // Max value check
                if(val <= mMaxValue) {
                	
	                String formatted = mFormatter.format(val);
	                s.replace(0, s.length(), formatted);
                }
                else {
                	// Replace with the max value
                	s.replace(0, s.length(), mFormatter.format(mMaxValue));
                }
                
            } catch (NumberFormatException ignored) {
                s.clear();
            }
            
            if(callback != null) {
            	callback.afterTextChanged(s);
            }
            
            mEditing = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // beforeTextChanged is skipped during the rewrite, but onTextChanged is still forwarded
        // for it.
        if(!mEditing && callback != null){
        	callback.beforeTextChanged();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(callback != null){
        	callback.onTextChanged();
        }
    }
}
