/*
 * Contract for column objects exposing fully qualified name, bare name and type.
 */
package com.garmedor.android.model.sqlite;

public interface SqlColumn {
	public String getFQName();

	public String getColumnName();

	public ColumnDescriptor.ColumnType getColumnType();
}
