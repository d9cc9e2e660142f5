/*
 * Reads typed values from a wrapped Cursor by SqlColumn rather than by index: each getter finds
 * the column's index by name through getPosition, then reads it from the cursor's current row.
 * Text columns that hold JSON arrays are decoded into string lists or arrays.
 */
package com.garmedor.android.model.entity;

import android.database.Cursor;

import com.garmedor.android.model.sqlite.SqlColumn;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class SqlColumnCursor
{
	/**
	 * Public and shared with the caller, who moves it between rows; the getters read whichever row
	 * it is on.
	 */
	public Cursor mCursor;

	public SqlColumnCursor(Cursor pCursor)
	{
		mCursor = pCursor;
	}

	public long getLong(SqlColumn pColumn)
	{
		return mCursor.getLong(getPosition(pColumn));
	}

	public String getString(SqlColumn pColumn)
	{
		return mCursor.getString(getPosition(pColumn));
	}

	public List<String> getStringList(SqlColumn pColumn)
	{
		List<String> aList;
		try
		{
			String aStringArray = this.getString(pColumn);
			aStringArray = (aStringArray == null) ? "[]" : aStringArray;
			JSONArray aArray = new JSONArray(aStringArray);
			aList = new ArrayList<>();
			for (int i = 0; i < aArray.length(); i++)
			{
				aList.add(aArray.getString(i));
			}
		}
		catch (JSONException e)
		{
			// Malformed JSON also yields an empty list, so callers cannot tell it from a null or
			// empty array.
			aList = new ArrayList<>(0);
		}
		return aList;
	}

	public String[] getStringArray(SqlColumn pColumn)
	{
		try
		{
			String aStringArray = this.getString(pColumn);
			aStringArray = (aStringArray == null) ? "[]" : aStringArray;
			JSONArray aArray = new JSONArray(aStringArray);
			String[] aArrayStrings = new String[aArray.length()];
			for (int j = 0; j < aArray.length(); j++)
			{
				aArrayStrings[j] = aArray.getString(j);
			}
			return aArrayStrings;
		}
		catch (JSONException e)
		{
			return new String[0];
		}
	}

	public BigDecimal getBigD(SqlColumn pColumn)
	{
		// The value passes through a double, and BigDecimal.valueOf uses its shortest decimal
		// string, so 0.1 stays 0.1.
		return BigDecimal.valueOf(mCursor.getDouble(getPosition(pColumn)));
	}

	public int getInt(SqlColumn pColumn)
	{
		return mCursor.getInt(getPosition(pColumn));
	}

	public boolean getBool(SqlColumn pColumn)
	{
		// Only the stored integer 1 reads true; 0, 2 or -1 read false.
		return mCursor.getInt(getPosition(pColumn)) == 1;
	}

	protected int getPosition(SqlColumn pColumn)
	{
		// Looks up the plain column name, not the qualified getFQName form.
		return mCursor.getColumnIndex(pColumn.getColumnName());
	}
}
