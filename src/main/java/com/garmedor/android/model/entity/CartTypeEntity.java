/*
 * Describes the global CartType table, which has two columns: an id and a text cartType column,
 * both declared in the CartTypeColumns enum. The constructor registers each enum constant on the
 * EntityDescriptor base in declaration order and sets no default clauses.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;

public class CartTypeEntity extends EntityDescriptor {

	public static final String TABLE_NAME = "CartType";

	public enum CartTypeColumns implements SqlColumn {
		ID("_id", ColumnType.ID), 
		CartType("cartType", ColumnType.TEXT);

		private final String name;
		private final ColumnType type;

		CartTypeColumns(String pName, ColumnType pType) {
			name = pName;
			type = pType;
		}

		@Override
		public String getColumnName() {
			return name;
		}

		@Override
		public String getFQName() {
			// Qualifies the column with its table, so the CartType constant gives
			// "CartType.cartType".
			return TABLE_NAME + '.' + name;
		}

		@Override
		public String toString() {
			return getColumnName();
		}

		@Override
		public ColumnType getColumnType() {
			return type;
		}
	}

	public CartTypeEntity() {
		super(TABLE_NAME, EntityType.GLOBAL);
		for (CartTypeColumns aColumn : CartTypeColumns.values()) {
			addColumn(aColumn.getColumnName(), aColumn.getColumnType());
		}
	}

}
