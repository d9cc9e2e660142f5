/*
 * Builds SQL fragments for one table column. For example, get("a","b").join("c.d") yields "a on
 * (a.b = c.d)", the text that follows JOIN.
 */
package com.garmedor.android.model.sqlite;

public class SqlHelper {
	protected String mTable;
	protected String mCol;

	public static SqlHelper get(String pTable, String pCol) {
		return new SqlHelper(pTable, pCol);
	}

	private SqlHelper(String pTable, String pCol) {
		this.mTable = pTable;
		this.mCol = pCol;
	}

	public String getCol() {
		return mCol;
	}

	public String getFQ() {
		return String.format("%s.%s", mTable, mCol);
	}

	public String join(SqlHelper pOn) {
		return String.format("%s on (%s = %s)", mTable, getFQ(), pOn.getFQ());
	}

	public String join(String pOn) {
		return String.format("%s on (%s = %s)", mTable, getFQ(), pOn);
	}
}
