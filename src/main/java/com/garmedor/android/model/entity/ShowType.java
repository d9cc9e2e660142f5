package com.garmedor.android.model.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.GlobalDescriptor;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.net.WebServices;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.webservices.GlobalWebServices;
import com.garmedor.webservices.model.ShowTypesGlobal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Descriptor for the global ShowType table. Its columns are registered in ShowTypeColumns
 * declaration order.
 */
public class ShowType extends GlobalDescriptor<ShowTypesGlobal>
{
	public static final String
			TABLE_NAME = "ShowType",
			LOGIC_TYPE = "logicType",
			PREFIX     = "prefix",
			NAME       = "name",
			INDEX      = "indexColumn",
			INDEX_IN_JSON = "index";
	
	public ShowType()
	{
		super(TABLE_NAME, EntityType.GLOBAL);
		
		for(ShowTypeColumns column : ShowTypeColumns.values())
		{
			this.addColumn(column.getColumnName(), column.getColumnType());
		}
	}
	
	public enum ShowTypeColumns implements SqlColumn
	{
		ID("_id", ColumnDescriptor.ColumnType.ID),
		NAME("name", ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE),
		LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),
		PREFIX("prefix", ColumnDescriptor.ColumnType.TEXT),
		LOGIC_TYPE(ShowType.LOGIC_TYPE, ColumnDescriptor.ColumnType.INTEGER),
		INDEX(ShowType.INDEX, ColumnDescriptor.ColumnType.INTEGER);

		private final String name;
		private final ColumnDescriptor.ColumnType type;
		
		ShowTypeColumns(String name, ColumnDescriptor.ColumnType type)
		{
			this.name = name;
			this.type = type;
		}
		
		@Override
		public String getColumnName()
		{
			return name;
		}
		
		@Override
		public String toString()
		{
			return getColumnName();
		}
		
		@Override
		public ColumnDescriptor.ColumnType getColumnType()
		{
			return type;
		}
		
		@Override
		public String getFQName()
		{
			// Localizable columns are qualified by a per-kind table name, so NAME gives
			// "ShowType_language.name". Other columns give names like "ShowType.prefix".
			switch (this.type)
			{
				case LOCALIZABLE_JSON_CURRENCY:
					return ShowType.TABLE_NAME+"_currency."+this.name;
				case LOCALIZABLE_JSON_LANGUAGE:
					return ShowType.TABLE_NAME+"_language."+this.name;
			}
			return ShowType.TABLE_NAME+'.'+this.name;
		}
	}
	
	
	@Override
	protected void coerceToDB(JsonReader reader, ContentValues values, String key) throws IOException
	{
		// The logic type is stored as the ordinal of Show.LogicType, so reordering that enum
		// changes the meaning of stored rows. A blank value is stored as 0, and an unknown name
		// makes valueOf throw IllegalArgumentException.
		if (LOGIC_TYPE.toString().equals(key))
		{
			String logicType = reader.nextString().trim();
			
			if(!TextUtils.isEmpty(logicType))
			{
				values.put(ShowTypeColumns.LOGIC_TYPE.toString(), Show.LogicType.valueOf(logicType).ordinal());
			}
			else
			{
				values.put(ShowTypeColumns.LOGIC_TYPE.toString(), 0);
			}
		}

	}

	@Override
	public Response<ShowTypesGlobal> getTarget(GlobalWebServices pServices, String pHash) throws IOException {
		Response<ShowTypesGlobal> aTypes;
        // execute() is synchronous, so this blocks the calling thread until the response arrives.
        aTypes = pServices.getShowTypes(pHash).execute();
      return aTypes;
	}

	@Override
	public List<ContentValues> getValueList(ShowTypesGlobal pGlobal) {
		List<ContentValues> aValues = new ArrayList<>();
        EntityDescriptor.SqlColumnContentValue aValue;
        Show.LogicType aSolidType;
        for (ShowTypesGlobal.ShowType aType: pGlobal.data) {
            aValue = new EntityDescriptor.SqlColumnContentValue();
            aValue.put(ShowTypeColumns.ID, aType.uid);
            aValue.put(ShowTypeColumns.NAME, getLocalizedObject(aType.name).toString());
            aValue.put(ShowTypeColumns.LASTMODDATE, aType.lastModDate);
            aValue.put(ShowTypeColumns.PREFIX, aType.prefix);
            // valueOf throws on a null or unknown name, which aborts the whole list. Only the
            // ordinal is stored, so Show.LogicType order is part of the data.
            aSolidType = Show.LogicType.valueOf(aType.logicType);
            aValue.put(ShowTypeColumns.LOGIC_TYPE,aSolidType.ordinal());
            aValue.put(ShowTypeColumns.INDEX, aType.index);
            aValues.add(aValue.aValues);
        }
        return aValues;

	}
	
	@Override
	public ContentValues[] update(GlobalWebServices pService, Map<String, String> pVersionMap, Map<String, String> pServerVersion) throws IOException, WebServices.AuthenticationException
	{
		ContentValues[] aValues = super.update(pService,pVersionMap,pServerVersion);
		
		if( aValues.length > 0 ) //if something changed, we need to reload promotions from the server
		{
			//remove the cached promotions version so we get them from the server on the next sync
			pVersionMap.remove("Promotion");
		}
		
		return aValues;
	}
	/**
	 * checks the database for the logic type of the given ShowType ID
	 * @param pID Show type ID to check for
	 * @param pResolver ContentResolver to use to find data
	 * @return  LogicType
	 */
	public static Show.LogicType getLogicType(ContentResolver pResolver, long pID)
	{
		// If no row matches, 0 is kept and the first LogicType constant is returned.
		int aVisibility = 0;
		Cursor aCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME), new String[]{ShowType.LOGIC_TYPE},
				"_id = ?", new String[]{String.valueOf(pID)}, null);
		if (aCursor == null)
			throw new IllegalArgumentException("No Show Type");
		//move cursor to our match row
		if (aCursor.moveToFirst())
			aVisibility = aCursor.getInt(0);
		aCursor.close();
		// A stored value outside the enum's range throws ArrayIndexOutOfBoundsException.
		return Show.LogicType.values()[aVisibility];
	}

	/**
	 * checks the database for the logic type of the given ShowType ID
	 * @param pID Show type ID to check for
	 * @param pContext Context whose ContentResolver is used to find data
	 * @return  LogicType
	 */
	public static Show.LogicType getLogicType(Context pContext,long pID)
	{
		return getLogicType(pContext.getContentResolver(),pID);
	}

	/**
	 * checks the database for the appropriate ShowType ID for the Show Logic Type
	 * @param pResolver ContentResolver to use to find data
	 * @return  ShowTypeID
	 */
	public static long getShowTypeID(ContentResolver pResolver,Show.LogicType pLogic)
	{
		// The match is on the LOGIC_TYPE column, which holds the logic type's ordinal. The first
		// matching row wins, and -1 means no row matched.
		Cursor aLogicSearch = pResolver.query(ModelDescriptor.getUri(TABLE_NAME),
				new String[]{ShowTypeColumns.ID.toString()}, ShowTypeColumns.LOGIC_TYPE + " =?",
				new String[]{Integer.toString(pLogic.ordinal())}, null);
		try
		{
			if (aLogicSearch.moveToFirst())
				return aLogicSearch.getLong(0);
			else
				return -1;
		}
		finally
		{
			aLogicSearch.close();
		}
	}
}
