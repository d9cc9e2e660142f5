/*
 * Defines a view entity over the Contact table that exposes a fixed subset of its columns: names,
 * phones, email and address fields, but not notes or sync state. Each constant copies the type and
 * SQL name of a Contact column. The constructor registers each constant with that SQL name as the
 * selection and the constant's own name as the view column name, then names Contact as the source
 * table.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.model.sqlite.ViewEntity;

public class ContactAsShowGuest extends ViewEntity {
	
	public static final String TABLE_NAME = "ContactAsShowGuest";

	public enum ContactAsShowGuestCols implements SqlColumn {		
		id(Contact.ContactCol.ID),
		address1(Contact.ContactCol.ADDRESS1),
		address2(Contact.ContactCol.ADDRESS2),
		address3(Contact.ContactCol.ADDRESS3),
		cellPhone(Contact.ContactCol.CELLPHONE),
		city(Contact.ContactCol.CITY),
		contactByText(Contact.ContactCol.CONTACT_BY_TEXT),
		country(Contact.ContactCol.COUNTRY),
		dayPhone(Contact.ContactCol.DAYTIMEPHONE),
		email(Contact.ContactCol.EMAIL),
		eveningPhone(Contact.ContactCol.EVENINGPHONE),
		firstName(Contact.ContactCol.FIRSTNAME),
		icon(Contact.ContactCol.ICON),
		lastHostDate(Contact.ContactCol.LASTHOSTDATE),
		lastModDate(Contact.ContactCol.LASTMODDATE),
		lastName(Contact.ContactCol.LASTNAME),
		middleName(Contact.ContactCol.MIDDLENAME),
		preferredName(Contact.ContactCol.PREFERREDNAME),
		preferredPhone(Contact.ContactCol.PREFERREDPHONE),
		state(Contact.ContactCol.STATE),
		zip(Contact.ContactCol.ZIP);
		
		private final ColumnDescriptor.ColumnType type;
		private final String selection;

		/**
		 * Captured when the enum initializes, so a type change on the Contact column carries over
		 * here.
		 */
		ContactAsShowGuestCols(SqlColumn pColumn) {			
			type = pColumn.getColumnType();
			selection = pColumn.getColumnName();
		}
	
		/**
		 * toString is not overridden, so this returns the constant's identifier. The constant id
		 * therefore exposes Contact's _id as "id", and renaming a constant renames the view
		 * column.
		 */
		@Override
		public String getColumnName() {
			return this.toString();
		}
		
		@Override
		public ColumnDescriptor.ColumnType getColumnType() {
			return type;
		}

		public String getSelection() {
			return selection;
		}
		
		/**
		 * For example, the id constant gives "ContactAsShowGuest.id".
		 */
		@Override
		public String getFQName() {
			return TABLE_NAME + "." + getColumnName();
		}
	}
		
	public ContactAsShowGuest() {
		super(TABLE_NAME, EntityType.USER);
    	
    	for (ContactAsShowGuestCols column : ContactAsShowGuestCols.values()) {
    		addColumn(column.getSelection(), column.getColumnName(), column.getColumnType());
    	}
    	setTables(new String[]{Contact.TABLE_NAME});
	}
}
