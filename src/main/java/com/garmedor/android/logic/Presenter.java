/*
 * go() starts a presenter's work once its view is ready.
 */
package com.garmedor.android.logic;

public interface Presenter {
    void go();
}
