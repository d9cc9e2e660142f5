/*
 * Single unit of background work; work() returns the intent that is broadcast as its result.
 */
package com.garmedor.android.treadmill;

import android.content.Intent;

public interface Machine {
    Intent work();
}
