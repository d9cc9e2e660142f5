/*
 * Describes the global Charity table and how rows for it come from the web service. getTarget runs
 * the charities call synchronously for a given hash. getValueList turns each charity in that
 * response into one ContentValues row keyed by the CharityCol names. The injectable constructor
 * registers every CharityCol column with its type and clause on the GlobalDescriptor base.
 */
package com.garmedor.android.model.entity;

import android.content.ContentValues;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.GlobalDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.webservices.GlobalWebServices;
import com.garmedor.webservices.model.CharitiesGlobal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class Charity extends GlobalDescriptor<CharitiesGlobal> {

	public static final String TABLE_NAME = "Charity";
	
	public static final String ENDDATE = CharityCol.ENDDATE.getColumnName();
	public static final String NAME = CharityCol.NAME.getColumnName();
	public static final String STARTDATE = CharityCol.STARTDATE.getColumnName();
	
	/**
	 * No constant here passes a clause, so every column gets the empty clause from the
	 * two-argument constructor.
	 */
	public static enum CharityCol implements SqlColumn {
		/** _id */
		ID("_id", ColumnType.ID),
		/** endDate */
		ENDDATE("endDate", ColumnType.DATE),
		/** name */
		NAME("name", ColumnType.TEXT),
		/** lastModDate */
		LASTMODDATE("lastModDate", ColumnType.DATE),
		STARTDATE("startDate", ColumnType.DATE);
		
		private final String name;
		private final ColumnType type;
		private final String defaultClause;
		
		CharityCol(String pName, ColumnType pType) {
			this(pName, pType, "");
		}
		
		CharityCol(String pName, ColumnType pType, String pDefaultClause) {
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
		public ColumnType getColumnType() {
			return type;
		}

		@Override
		public String getFQName() {
			return TABLE_NAME + '.' + name;
		}

		public String getDefaultClause() {
			return defaultClause;
		}
	}

	@Inject
	public Charity() {
		super(TABLE_NAME, EntityType.GLOBAL);
		
		for (CharityCol aColumn : CharityCol.values()) {
			addColumn(aColumn.getColumnName(), aColumn.getColumnType());
			getColumn(aColumn.getColumnName()).setDefaultClause(aColumn.getDefaultClause());
		}
	}

	@Override
	public Response<CharitiesGlobal> getTarget(GlobalWebServices pServices,
			String pHash) throws IOException {
		// execute blocks the calling thread until the HTTP response arrives and throws IOException
		// when the network fails; a non-success status still comes back as a Response.
		return pServices.getCharities(pHash).execute();
	}

	@Override
	public List<ContentValues> getValueList(CharitiesGlobal pGlobal) {
		// Builds one row per charity in the order of pGlobal.data; an empty data list gives an
		// empty result.
		List<ContentValues> aValues = new ArrayList<>();
		for (CharitiesGlobal.Charity aCharity : pGlobal.data) {
			ContentValues aValue = new ContentValues();
			// The server uid becomes the local _id, so a local row keeps the server's identity.
			aValue.put(CharityCol.ID.getColumnName(), aCharity.uid);
			aValue.put(CharityCol.LASTMODDATE.getColumnName(), aCharity.lastModDate);
			aValue.put(CharityCol.STARTDATE.getColumnName(), aCharity.startDate);
			aValue.put(CharityCol.ENDDATE.getColumnName(), aCharity.endDate);
			aValue.put(CharityCol.NAME.getColumnName(), aCharity.name);
			aValues.add(aValue);
		}
		return aValues;
	}

}
