/*
 * Lists the two gender values the view layer works with.
 */
package com.garmedor.android.view;

public enum Gender {
    Female,
    Male
}
