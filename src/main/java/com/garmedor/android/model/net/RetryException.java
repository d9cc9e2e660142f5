/*
 * Checked exception with no state of its own; RestService catches it and only logs it.
 */
package com.garmedor.android.model.net;

public class RetryException extends Exception {

	private static final long serialVersionUID = 2739588088798338525L;

}
