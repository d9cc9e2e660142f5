/*
 * Turns an intent's extras into one flat string; the class holds no state and is obtained through
 * injection.
 */
package com.garmedor.android.util;

import android.content.Intent;

import javax.inject.Inject;

public class ExtrasUtil {

	@Inject ExtrasUtil() {}

    /**
     * Formats the supplied intent's extras into a string.
     */
    public String formatExtras(Intent intent) {
        StringBuilder msg;
        // The intent must be non-null; without an extras bundle the result is empty.
        if (null == intent.getExtras()) {
        	msg = new StringBuilder("");
        } else {
            msg = new StringBuilder();
            for (String key : intent.getExtras().keySet()){
            	// Each pair starts with a space, so extras {a=1} give " Key: a Value: 1".
            	msg.append(" Key: ").append(key).append(" Value: ").append(intent.getExtras().get(key));
            }
        }
        return msg.toString();
    }
}
