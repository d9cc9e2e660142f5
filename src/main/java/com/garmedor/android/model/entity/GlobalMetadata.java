/*
 * Describes the GlobalMetadata table as a GLOBAL entity with four columns. After registering them,
 * the constructor makes type the primary key. The table therefore holds at most one row per type
 * value, with a version and the last attempt and success dates stored alongside it.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;

public class GlobalMetadata extends EntityDescriptor {
	
	public static final String TABLE_NAME = "GlobalMetadata";
	
	
	/**
	 * No constant here passes a default clause, so each column gets the empty one.
	 */
	public enum GlobalMetadataCol implements SqlColumn {
		TYPE("type", ColumnDescriptor.ColumnType.TEXT),
		VERSION("version", ColumnDescriptor.ColumnType.TEXT),
		
		LAST_ATTEMPT("lastAttempt", ColumnDescriptor.ColumnType.DATE),
		LAST_SUCCESS("lastSuccess", ColumnDescriptor.ColumnType.DATE);
		
		private final String name;
		private final ColumnDescriptor.ColumnType type;
		private final String defaultClause;
		
		GlobalMetadataCol(String pName, ColumnDescriptor.ColumnType pType) {
			this(pName, pType, "");
		}
		
		GlobalMetadataCol(String pName, ColumnDescriptor.ColumnType pType, String pDefaultClause) {
			name = pName;
			type = pType;
			defaultClause = pDefaultClause;
		}
		
		@Override
		public String getColumnName() {
			return name;
		}

		@Override
		public String toString() {
			return getColumnName();
		}		
		
		@Override
		public ColumnDescriptor.ColumnType getColumnType() {
			return type;
		}
		
		@Override
		public String getFQName() {
			return TABLE_NAME + "." + name;
		}
		
		public String getDefaultClause() {
			return defaultClause;
		}
	}

	
	public GlobalMetadata() {
		super(TABLE_NAME, EntityType.GLOBAL);
		
		for (GlobalMetadataCol column : GlobalMetadataCol.values()) {
			addColumn(column.getColumnName(), column.getColumnType());
			getColumn(column.getColumnName()).setDefaultClause(column.getDefaultClause());
		}
		
		// Must come after the loop, because the type column exists only once addColumn has
		// registered it.
		getColumn(GlobalMetadataCol.TYPE.getColumnName()).setPrimaryKey(true);
	}

	

}
