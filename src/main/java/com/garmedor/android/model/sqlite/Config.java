/*
 * String.format patterns: DOT yields "table.column"; JOIN yields "t on (a = b)".
 */
package com.garmedor.android.model.sqlite;

public class Config
{
	public static final String DOT = "%s.%s";
	
	public static final String JOIN = "%s on (%s = %s)";
}
