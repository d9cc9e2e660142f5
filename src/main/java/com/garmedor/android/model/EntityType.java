/*
 * Marks data as global or per-user; the names form ModelDescriptor's nuke URIs.
 */
package com.garmedor.android.model;

public enum EntityType {
	GLOBAL,
	USER;
}
