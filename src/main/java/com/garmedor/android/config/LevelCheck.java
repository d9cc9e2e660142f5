/*
 * Single-method contract that reports whether encryption is enabled.
 */
package com.garmedor.android.config;

public interface LevelCheck {
	boolean hasEncryption();
}
