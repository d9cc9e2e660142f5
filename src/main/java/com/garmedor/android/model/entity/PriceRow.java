/*
 * Describes the PriceRow table and fills it from the web service. The constructor registers one
 * column for each PriceRowCol constant, with its type and extra clause, and points productUID at
 * the Product table's _id column. getTarget runs the blocking fetch for a given hash. getValueList
 * turns each returned price entry into one ContentValues row keyed by these column names.
 */
package com.garmedor.android.model.entity;

import android.content.ContentValues;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.GlobalDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.webservices.GlobalWebServices;
import com.garmedor.webservices.model.PriceRowGlobal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PriceRow extends GlobalDescriptor<PriceRowGlobal> {

  public static final String TABLE_NAME = "PriceRow";

  /**
   * The constructor registers columns in this declaration order. Only UID carries an extra clause,
   * "UNIQUE"; every other constant gets an empty one.
   */
  public static enum PriceRowCol implements SqlColumn {

    ID("_id", ColumnDescriptor.ColumnType.ID),

    UID("uid", ColumnDescriptor.ColumnType.NUMERIC, "UNIQUE"),

    ENDDATE("endDate", ColumnDescriptor.ColumnType.NUMERIC),

    LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.NUMERIC),

    PRICE("price", ColumnDescriptor.ColumnType.NUMERIC),

    PRODUCTUID("productUID", ColumnDescriptor.ColumnType.NUMERIC),

    STARTDATE("startDate", ColumnDescriptor.ColumnType.NUMERIC), ;

    private final String name;

    private final String defaultClause;

    private final ColumnDescriptor.ColumnType type;

    /**
     * Defaults the extra clause to an empty string, so getDefaultClause never returns null.
     */
    PriceRowCol(String name, ColumnDescriptor.ColumnType type) {
      this(name, type, "");
    }

    PriceRowCol(String name, ColumnDescriptor.ColumnType type, String defaultClause){
      this.name = name;
      this.type = type;
      this.defaultClause = defaultClause;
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

    /**
     * Prefixes the table name, e.g. PRICE gives "PriceRow.price".
     */
    @Override
    public String getFQName() {
      return TABLE_NAME + "." + this.name;
    }

    public String getDefaultClause() {
      return defaultClause;
    }
  }

  public PriceRow() {
    super(TABLE_NAME, EntityType.GLOBAL);
    for (PriceRowCol aColumn : PriceRowCol.values()) {
      addColumn(aColumn.getColumnName(), aColumn.getColumnType());
      getColumn(aColumn.getColumnName()).setDefaultClause(aColumn.getDefaultClause());
    }
    // Runs after the loop, so the productUID column already exists when it is looked up here.
    getColumn(PriceRowCol.PRODUCTUID.getColumnName()).setReferenceColumn(Product.TABLE_NAME, Product.ProductCols.ID.getColumnName());
  }

  @Override
  public Response<PriceRowGlobal> getTarget(GlobalWebServices pServices, String pHash) throws IOException {
    return pServices.getPriceRow(pHash).execute();
  }

  @Override
  public List<ContentValues> getValueList(PriceRowGlobal pGlobal) {
    List<ContentValues> aValues = new ArrayList<>();

    for (PriceRowGlobal.PriceRow aPriceRow : pGlobal.data) {
      EntityDescriptor.SqlColumnContentValue aValue = new EntityDescriptor.SqlColumnContentValue();
      aValue.put(PriceRowCol.UID, aPriceRow.uid);
      aValue.put(PriceRowCol.ENDDATE, aPriceRow.endDate);
      aValue.put(PriceRowCol.LASTMODDATE, aPriceRow.lastModDate);
      aValue.put(PriceRowCol.PRICE, aPriceRow.price);
      aValue.put(PriceRowCol.PRODUCTUID, aPriceRow.productUID);
      aValue.put(PriceRowCol.STARTDATE, aPriceRow.startDate);
      aValues.add(aValue.aValues);
    }
    return aValues;
  }
}
