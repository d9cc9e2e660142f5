/*
 * Choices for a preferred phone: day, evening, cell, or None.
 */
package com.garmedor.android.view;

public enum PreferredPhone {
    Day,
    Evening,
    Cell,
    None
}
