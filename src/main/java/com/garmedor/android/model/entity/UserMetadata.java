/*
 * Describes a user-scoped table holding a text type and two dates, lastAttempt and lastSuccess.
 * The constructor registers each enum column with the base descriptor in declaration order, copies
 * each column's default clause, and then marks type as the primary key, so there is one row per
 * type value.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;

public class UserMetadata extends EntityDescriptor
{
	public static final String TABLE_NAME = "UserMetadata";
	public enum UserMetaDataCol implements SqlColumn
	{
		TYPE("type", ColumnDescriptor.ColumnType.TEXT),
		LAST_ATTEMPT("lastAttempt", ColumnDescriptor.ColumnType.DATE),
		LAST_SUCCESS("lastSuccess", ColumnDescriptor.ColumnType.DATE);

		private final String name;
		private final ColumnDescriptor.ColumnType type;
		private final String defaultClause;

		/**
		 * All three constants use this constructor, so every default clause here is the empty
		 * string.
		 */
		UserMetaDataCol(String pName, ColumnDescriptor.ColumnType pType)
		{
			this(pName, pType, "");
		}

		UserMetaDataCol(String pName, ColumnDescriptor.ColumnType pType, String pDefaultClause)
		{
			this.name = pName;
			this.type = pType;
			this.defaultClause = pDefaultClause;
		}

		@Override
		public String getColumnName()
		{
			return this.name;
		}

		@Override
		public String toString()
		{
			return getColumnName();
		}

		@Override
		public ColumnDescriptor.ColumnType getColumnType()
		{
			return this.type;
		}
		@Override
		public String getFQName()
		{
			// Always qualified with this table's name, since no column here is localized.
			return TABLE_NAME+'.'+this.name;
		}

		public String getDefaultClause() { return defaultClause; }
	}
	
	public UserMetadata()
	{
		super(TABLE_NAME, EntityType.USER);
		for(UserMetaDataCol colType : UserMetaDataCol.values())
		{
			this.addColumn(colType.getColumnName(),colType.getColumnType());
			// Must follow addColumn, because getColumn looks up the column that call just created.
			this.getColumn(colType.getColumnName()).setDefaultClause(colType.getDefaultClause());
		}
		//type is primary key
		this.getColumn(UserMetaDataCol.TYPE.getColumnName()).setPrimaryKey(true);
	}

}
