/*
 * Contract that checks a value, given a field label, and returns a String.
 */
package com.garmedor.android.ui.adapters.forms;

public interface Validator {
    public abstract String validate(Object value, String label);

}
