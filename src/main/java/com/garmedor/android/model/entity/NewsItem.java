/*
 * Describes the global NewsItem table and turns news data fetched from the web service into rows
 * for it. getTarget runs the getNewsItems call synchronously with the given hash. getValueList
 * converts each entry in the response's data list into one ContentValues row, keyed by the column
 * enum. Title, detail text and detail URL go through getLocalizedObject and are stored as its
 * string form, while the three dates are stored as longs. The constructor registers every column
 * together with its default clause.
 */
package com.garmedor.android.model.entity;

import android.content.ContentValues;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.GlobalDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.webservices.GlobalWebServices;
import com.garmedor.webservices.model.NewsItemGlobal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NewsItem extends GlobalDescriptor<NewsItemGlobal> {

  public static final String TABLE_NAME = "NewsItem";

  public NewsItem() {
    super(TABLE_NAME, EntityType.GLOBAL);

    // The default clause can only be set after addColumn, because getColumn needs the column to
    // exist; every constant uses the two-argument constructor, so each one gets "".
    for (NewsItemCol column : NewsItemCol.values()) {
      addColumn(column.getColumnName(), column.getColumnType());
      getColumn(column.getColumnName()).setDefaultClause(column.getDefaultClause());
    }

  }

  @Override
  public Response<NewsItemGlobal> getTarget(GlobalWebServices pServices, String pHash)
      throws IOException {
    // execute() blocks the calling thread, and any IOException it raises propagates to the caller.
    return pServices.getNewsItems(pHash).execute();
  }

  @Override
  public List<ContentValues> getValueList(NewsItemGlobal pGlobal) {
    List<ContentValues> aValues = new ArrayList<ContentValues>();
    for (NewsItemGlobal.NewsItem aItem : pGlobal.data) {
      EntityDescriptor.SqlColumnContentValue aValue = new EntityDescriptor.SqlColumnContentValue();
      aValue.put(NewsItemCol.ID, aItem.uid);
      aValue.put(NewsItemCol.DETAILTEXT, getLocalizedObject(aItem.detailText).toString());
      aValue.put(NewsItemCol.DETAILURL, getLocalizedObject(aItem.detailURL).toString());
      // The timestamps are boxed as Long so they go into the row as numbers, matching the DATE
      // columns.
      aValue.put(NewsItemCol.ENDDATE, Long.valueOf(aItem.endDate));
      aValue.put(NewsItemCol.STARTDATE, Long.valueOf(aItem.startDate));
      aValue.put(NewsItemCol.LASTMODDATE, Long.valueOf(aItem.lastModDate));
      aValue.put(NewsItemCol.TITLE, getLocalizedObject(aItem.title).toString());
      // The list collects the ContentValues wrapped by the helper, not the helper itself.
      aValues.add(aValue.aValues);
    }
    return aValues;
  }

  /**
   * These strings equal the column names of the matching NewsItemCol constants.
   */
  public static final String DETAILLASTMODDATE = "detailLastModDate";
  public static final String DETAILURL = "detailURL";
  public static final String ENDDATE = "endDate";
  public static final String STARTDATE = "startDate";
  public static final String TITLE = "title";

  /**
   * toString returns the column name, so a constant can be concatenated straight into SQL text.
   */
  public enum NewsItemCol implements SqlColumn {
    ID("_id", ColumnDescriptor.ColumnType.ID),
    DETAILLASTMODDATE("detailLastModDate", ColumnDescriptor.ColumnType.TEXT),
    DETAILTEXT(
        "detailText", ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE),
    DETAILURL("detailURL", ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE),
    ENDDATE("endDate", ColumnDescriptor.ColumnType.DATE),
    STARTDATE("startDate", ColumnDescriptor.ColumnType.DATE),
    LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),
    TITLE("title", ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE);

    private final String name;
    private final ColumnDescriptor.ColumnType type;
    private final String defaultClause;

    /**
     * Gives a column an empty default clause.
     */
    NewsItemCol(String name, ColumnDescriptor.ColumnType type) {
      this(name, type, "");
    }

    NewsItemCol(String name, ColumnDescriptor.ColumnType type, String defaultclause) {
      this.name = name;
      this.type = type;
      this.defaultClause = defaultclause;
    }

    @Override
    public String getColumnName() {
      return this.name;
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
      return NewsItem.TABLE_NAME + "." + this.name;
    }

    public String getDefaultClause() {
      return defaultClause;
    }
  }
}
