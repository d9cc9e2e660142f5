/*
 * Describes the ContactGroup table. The constructor registers each ContactGroupCol constant, in
 * order, as a column with its type and default clause; only isSyncing has a non-empty clause. The
 * public string constants repeat the column names, and Contact uses TABLE_NAME and ID to point its
 * groupUIDs relation at this table's _id column.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;

import javax.inject.Inject;

public class ContactGroup extends EntityDescriptor {

	public static final String TABLE_NAME = "ContactGroup";	
	
	/**
	 * Must stay equal to the name of ContactGroupCol.ID, because Contact's foreign key refers to
	 * the column by this string.
	 */
	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String READ_ONLY = "readonly";
	
	public static final String LASTMODDATE = "lastModDate";
	
	
	public enum ContactGroupCol implements SqlColumn {
		
		ID("_id", ColumnDescriptor.ColumnType.ID),
		NAME("name", ColumnDescriptor.ColumnType.TEXT),
		READ_ONLY("readonly", ColumnDescriptor.ColumnType.BOOLEAN),
		LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),
		
		ISSYNCING("isSyncing", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
		ERRORMESSAGE("errorMessage", ColumnDescriptor.ColumnType.TEXT);
		
		private final String name;
		private final ColumnDescriptor.ColumnType type;
		private final String defaultClause;
		
		ContactGroupCol(String pName, ColumnDescriptor.ColumnType pType) {
			this(pName, pType, "");
		}
		
		ContactGroupCol(String pName, ColumnDescriptor.ColumnType pType, String pDefaultClause) {
			name = pName;
			type = pType;
			defaultClause = pDefaultClause;
		}
		
		@Override
		public String getColumnName() {
			return name;
		}

		/**
		 * Returns the SQL name, so string use yields "readonly" rather than READ_ONLY.
		 */
		@Override
		public String toString() {
			return getColumnName();
		}		
		
		@Override
		public ColumnDescriptor.ColumnType getColumnType() {
			return type;
		}

		@Override public String getFQName() {
			return TABLE_NAME + "." + name;
		}
		
		public String getDefaultClause() {
			return defaultClause;
		}
		
	}
	
	// Constructor
	@Inject
    public ContactGroup() {
    	super(TABLE_NAME, EntityType.USER);
    	
    	for (ContactGroupCol column : ContactGroupCol.values()) {
    		addColumn(column.getColumnName(), column.getColumnType());
    		// The column is fetched back right after it is added, so the name passed to both calls
    		// must match.
    		getColumn(column.getColumnName()).setDefaultClause(column.getDefaultClause());
    	}    
	}
    


}
