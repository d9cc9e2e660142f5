/*
 * Describes the Product table, fills it from the web service and offers static lookups on stored
 * rows through the content resolver. The constructor registers one column for each ProductCols
 * constant and makes relatedProducts refer back to Product's own _id. update wraps the inherited
 * refresh and, when products arrive, removes two entries from the version map. Most static getters
 * query one row by id, read one column, close the cursor and fall back to a fixed default when
 * nothing is found. InventoryResolver groups stock reads and writes around a single
 * ContentResolver.
 */
package com.garmedor.android.model.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.GlobalDescriptor;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.net.WebServices;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.model.sqlite.SqlHelper;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.GlobalWebServices;
import com.garmedor.webservices.model.InventoryData;
import com.garmedor.webservices.model.ProductGlobal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Response;

public class Product extends GlobalDescriptor<ProductGlobal> {

  public static final String TABLE_NAME = "Product";

  /**
   * Plain key strings. Some differ from the stored column names: INVENTORYMANAGED here is
   * "inventoryManaged", while ProductCols stores "isInventoryManaged".
   */
  public static final String AVAILABLEDATE = "availableForPurchaseDate";

  /**
   * Taken from the enum, so it always matches the stored column name
   * "availableForPurchaseEndDate".
   */
  public static final String AVAILABLEENDDATE = ProductCols.AVAILABLEENDDATE.getColumnName();

  public static final String CODE = "code";

  public static final String COUNTRIES = "countries";

  public static final String FOOD = "food";

  public static final String GIFTWRAPPABLE = "giftWrappable";

  public static final String HALFPRICEITEM = "halfPriceItem";

  public static final String IMAGELASTMODDATE = "imageLastModDate";

  public static final String IMAGEURL = "imageURL";

  public static final String JSON_RELATEDPRODUCTS = "relatedProducts";

  public static final String NAME = "name";

  public static final String PRICE = "price";

  public static final String PRODUCTINFO = "productInfo";

  public static final String PRODUCTUSECAREURL = "productUseCareURL";

  public static final String REPLACEMENT = "replacement";

  public static final String SEARCHABLE = "searchable";

  public static final String SELLINGTIPSURL = "sellingTipsURL";

  public static final String SHORTDESC = "shortDesc";

  public static final String STOPSELLBEGINDATE = "stopSellBeginDate";

  public static final String STOPSELLENDDATE = "stopSellEndDate";

  public static final String STOCK = "stock";
  public static final String INVENTORYMANAGED = "inventoryManaged";
  public static final String LIMITEDQUANTITY = "limitedQty";


  public static class Name {

    /**
     * Resolves to "Product_language", the same table prefix that getFQName uses for
     * language-localized columns.
     */
    public static final String TABLE = String.format("%s_%s", Product.TABLE_NAME, "language");

    public static final SqlHelper PRODUCT = SqlHelper.get(TABLE, Product.TABLE_NAME);

    public static final SqlHelper NAME_COL = SqlHelper.get(TABLE, Product.NAME);
  }

  public static class Related {

    /**
     * Resolves to "Product_relatedProducts". The RELATED column below is named "Product_id".
     */
    public static final String TABLE = String.format("%s_%s", Product.TABLE_NAME, Product.JSON_RELATEDPRODUCTS);

    public static final SqlHelper PRODUCT = SqlHelper.get(TABLE, Product.TABLE_NAME);

    public static final SqlHelper RELATED = SqlHelper.get(TABLE, Product.TABLE_NAME + "_id");
  }

  public static enum ProductCols implements SqlColumn {

    ID("_id", ColumnDescriptor.ColumnType.ID),

    CODE("code", ColumnDescriptor.ColumnType.TEXT),

    COUNTRIES("countries", ColumnDescriptor.ColumnType.TEXT),

    FOOD("food", ColumnDescriptor.ColumnType.BOOLEAN),

    GIFTWRAPPABLE("giftWrappable", ColumnDescriptor.ColumnType.BOOLEAN),

    IMAGELASTMODDATE("imageLastModDate", ColumnDescriptor.ColumnType.DATE),

    LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),

    IMAGEURL("imageURL", ColumnDescriptor.ColumnType.TEXT),

    /**
     * The LOCALIZABLE_JSON types change the table prefix in getFQName. getValueList fills these
     * columns with JSON text built from the localized source objects.
     */
    NAME(Product.NAME, ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE),

    PRICE("price", ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_CURRENCY),

    PRODUCTINFO("productInfo", ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE),

    PRODUCTUSECAREURL("productUseCareURL", ColumnDescriptor.ColumnType.TEXT),

    REPLACEMENT("replacement", ColumnDescriptor.ColumnType.BOOLEAN),

    SEARCHABLE("searchable", ColumnDescriptor.ColumnType.BOOLEAN),

    HALFPRICEITEM("halfPriceItem", ColumnDescriptor.ColumnType.BOOLEAN),

    SELLINGTIPSURL("sellingTipsURL", ColumnDescriptor.ColumnType.TEXT),

    SHORTDESC("shortDesc", ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE),

    STOPSELLBEGINDATE("stopSellBeginDate", ColumnDescriptor.ColumnType.DATE),

    STOPSELLENDDATE("stopSellEndDate", ColumnDescriptor.ColumnType.DATE),

    AVAILABLEDATE("availableForPurchaseDate", ColumnDescriptor.ColumnType.DATE),

    AVAILABLEENDDATE("availableForPurchaseEndDate", ColumnDescriptor.ColumnType.DATE),

    /**
     * Stores the related product ids as a JSON list string. The constructor makes it a foreign key
     * to Product._id.
     */
    RELATEDPRODUCTS(JSON_RELATEDPRODUCTS, ColumnDescriptor.ColumnType.JSON_RELATION),

    INVENTORYMANAGED("isInventoryManaged", ColumnDescriptor.ColumnType.BOOLEAN),

    LIMITEDQUANTITY("limitedQty", ColumnDescriptor.ColumnType.INTEGER),

    STOCK("stock", ColumnDescriptor.ColumnType.INTEGER),;

    private final String name;

    private final ColumnDescriptor.ColumnType type;

    ProductCols(String name, ColumnDescriptor.ColumnType type) {
      this.name = name;
      this.type = type;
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

    /**
     * Qualifies by column type: NAME gives "Product_language.name", PRICE gives
     * "Product_currency.price", and CODE gives "Product.code".
     */
    @Override
    public String getFQName() {
      switch (type) {
        case LOCALIZABLE_JSON_CURRENCY:
          return TABLE_NAME + "_currency" + "." + name;
        case LOCALIZABLE_JSON_LANGUAGE:
          return TABLE_NAME + "_language" + "." + name;
        default:
          return TABLE_NAME + "." + name;
      }
    }
  }

  /**
   * Each column uses its enum type and gets no extra clause, unlike PriceRow. The foreign key is
   * set after the loop, once the relatedProducts column exists.
   */
  public Product() {
    super(TABLE_NAME, EntityType.GLOBAL);
    for (ProductCols aColumn : ProductCols.values()) {
      addColumn(aColumn.getColumnName(), aColumn.getColumnType());
    }

    getColumn(ProductCols.RELATEDPRODUCTS.getColumnName()).setForeignKey(TABLE_NAME, ProductCols.ID.getColumnName());
  }

  @Override
  public Response<ProductGlobal> getTarget(GlobalWebServices pServices, String pHash) throws IOException {
    return pServices.getProducts(pHash).execute();
  }

  @Override
  public List<ContentValues> getValueList(ProductGlobal pGlobal) {
    List<ContentValues> aValues = new ArrayList<>();

    for (ProductGlobal.Product aProduct : pGlobal.data) {
      EntityDescriptor.SqlColumnContentValue aValue = new EntityDescriptor.SqlColumnContentValue();
      aValue.put(ProductCols.ID, aProduct.uid);
      aValue.put(ProductCols.CODE, aProduct.code);
      aValue.put(ProductCols.COUNTRIES, getJSONList(aProduct.countries).toString());
      aValue.put(ProductCols.FOOD, aProduct.food);
      aValue.put(ProductCols.IMAGELASTMODDATE, aProduct.imageLastModDate);
      aValue.put(ProductCols.LASTMODDATE, aProduct.lastModDate);
      aValue.put(ProductCols.IMAGEURL, aProduct.imageURL);
      aValue.put(ProductCols.NAME, getLocalizedObject(aProduct.name).toString());
      aValue.put(ProductCols.PRICE, getLocalizedPrice(aProduct.price).toString());
      aValue.put(ProductCols.PRODUCTINFO, getLocalizedObject(aProduct.productInfo).toString());
      aValue.put(ProductCols.PRODUCTUSECAREURL, aProduct.productUseCareURL);
      aValue.put(ProductCols.REPLACEMENT, aProduct.replacement);
      aValue.put(ProductCols.SEARCHABLE, aProduct.searchable);
      aValue.put(ProductCols.HALFPRICEITEM, aProduct.halfPriceItem);
      aValue.put(ProductCols.SELLINGTIPSURL, aProduct.sellingTipsURL);
      aValue.put(ProductCols.SHORTDESC, getLocalizedObject(aProduct.shortDesc).toString());
      aValue.put(ProductCols.STOPSELLBEGINDATE, aProduct.stopSellBeginDate);
      aValue.put(ProductCols.STOPSELLENDDATE, aProduct.stopSellEndDate);
      aValue.put(ProductCols.AVAILABLEDATE, aProduct.availableForPurchaseDate);
      aValue.put(ProductCols.AVAILABLEENDDATE, aProduct.availableForPurchaseEndDate);
      aValue.put(ProductCols.RELATEDPRODUCTS, getJSONList(aProduct.relatedProducts).toString());
      aValue.put(ProductCols.INVENTORYMANAGED, aProduct.isInventoryManaged);
      aValue.put(ProductCols.LIMITEDQUANTITY, aProduct.limitedQty);
      aValue.put(ProductCols.STOCK, aProduct.stock);
      aValues.add(aValue.aValues);
    }
    return aValues;
  }

  @Override
  public ContentValues[] update(GlobalWebServices pService, Map<String, String> pVersionMap, Map<String, String> pServerVersion) throws IOException, WebServices.AuthenticationException {
    ContentValues[] aValues = super.update(pService, pVersionMap, pServerVersion);
    if (aValues.length > 0) {
      pVersionMap.remove("ProductCategory");
      pVersionMap.remove("Promotion");
    }
    return aValues;
  }

  /**
   * Returns the _id of the first row whose code matches exactly, or null when no row matches or
   * the query returns no cursor.
   */
  public static Long getProductIdFromProductCode(Context context, String productCode) {
    Long productId = null;

    Cursor cursor = context.getContentResolver().query(ModelDescriptor.getUri(context, Product.TABLE_NAME),
            new String[]{ProductCols.ID.getColumnName()},
            "code = ?",
            new String[]{productCode},
            null);
    if (cursor != null && cursor.moveToFirst()) {
      productId = cursor.getLong(0);
    }

    Utils.closeQuietly(cursor);
    return productId;
  }

  /**
   * Falls back to epoch time 0 when the cursor is null or has no row. A stored 0 is returned as
   * epoch 0 as well, not mapped to "never" as in the end-date getters.
   */
  public static Calendar getAvailableDate(Context pContext, long pCode){
    Cursor aQuery = pContext.getContentResolver().query(ModelDescriptor.getUri(Product.TABLE_NAME, pCode), Utils.getProjection(new SqlColumn[]{ProductCols.AVAILABLEDATE}), null, null, null);

    if (aQuery == null) {
      return getCalForTime(0L);
    }
    else {
      if (!aQuery.moveToFirst()) {
        aQuery.close();
        return getCalForTime(0L);
      }
      else {
        long aAvailable = aQuery.getLong(0);
        aQuery.close();
        return getCalForTime(aAvailable);
      }
    }
  }

  /**
   * Treats a missing row, a null cursor or a stored 0 as "no end". For example, a stored 0 becomes
   * Long.MAX_VALUE, a date far in the future, so date-range checks against it never expire.
   */
  public static Calendar getAvailableDateEnd(Context pContext, long pCode) {
    Cursor aQuery = pContext.getContentResolver().query(ModelDescriptor.getUri(Product.TABLE_NAME, pCode), Utils.getProjection(new SqlColumn[]{ProductCols.AVAILABLEENDDATE}), null, null, null);

    if (aQuery == null) {
      return getCalForTime(Long.MAX_VALUE);
    }
    else {
      if (!aQuery.moveToFirst()) {
        aQuery.close();
        return getCalForTime(Long.MAX_VALUE);
      }
      else {
        long aAvailable = aQuery.getLong(0);
        aQuery.close();
        if (aAvailable == 0L) {
          return getCalForTime(Long.MAX_VALUE);
        }
        return getCalForTime(aAvailable);
      }
    }
  }

  /**
   * Same fallback as getAvailableDateEnd: a missing value means the stop-sell period starts at
   * Long.MAX_VALUE, so it never begins.
   */
  public static Calendar getStopSellStart(Context pContext, long pCode) {
    Cursor aQuery = pContext.getContentResolver().query(ModelDescriptor.getUri(Product.TABLE_NAME, pCode), Utils.getProjection(new SqlColumn[]{ProductCols.STOPSELLBEGINDATE}), null, null, null);

    if (aQuery == null) {
      return getCalForTime(Long.MAX_VALUE);
    }
    else {
      if (!aQuery.moveToFirst()) {
        aQuery.close();
        return getCalForTime(Long.MAX_VALUE);
      }
      else {
        long aAvailable = aQuery.getLong(0);
        aQuery.close();
        if (aAvailable == 0L) {
          return getCalForTime(Long.MAX_VALUE);
        }
        return getCalForTime(aAvailable);
      }
    }
  }

  /**
   * Same fallback: a missing or 0 value gives Long.MAX_VALUE.
   */
  public static Calendar getStopSellEnd(Context pContext, long pCode) {
    Cursor aQuery = pContext.getContentResolver().query(ModelDescriptor.getUri(Product.TABLE_NAME, pCode), Utils.getProjection(new SqlColumn[]{ProductCols.STOPSELLENDDATE}), null, null, null);

    if (aQuery == null) {
      return getCalForTime(Long.MAX_VALUE);
    }
    else {
      if (!aQuery.moveToFirst()) {
        aQuery.close();
        return getCalForTime(Long.MAX_VALUE);
      }
      else {
        long aAvailable = aQuery.getLong(0);
        aQuery.close();
        if (aAvailable == 0L) {
          return getCalForTime(Long.MAX_VALUE);
        }
        return getCalForTime(aAvailable);
      }
    }
  }

  /**
   * Only the time zone used for field views changes; the instant stays pTime milliseconds after
   * the epoch. For example, 0 reads as the evening of 31 December 1969 in Chicago time.
   */
  protected static Calendar getCalForTime(long pTime){
    Calendar aCal = Calendar.getInstance();
    aCal.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
    aCal.setTimeInMillis(pTime);
    return aCal;
  }

  /**
   * True only when the stored value is exactly 1. A null cursor, a missing row or any other value
   * gives false.
   */
  public static boolean getSearchable(Context pContext, long pCode) {
    Cursor aCursor = pContext.getContentResolver().query(ModelDescriptor.getUri(Product.TABLE_NAME, pCode), Utils.getProjection(new SqlColumn[]{ProductCols.SEARCHABLE}), null, null, null);
    if (aCursor != null && aCursor.moveToFirst()) {
      long aSearchable = aCursor.getInt(0);
      aCursor.close();
      return aSearchable == 1L;
    }
    Utils.closeQuietly(aCursor);
    return false;
  }

  /**
   * Reads the code from the first row. The finally block closes the cursor even when the read
   * throws.
   */
  public static String getCode(ContentResolver pResolver, long pProductId) {
    Cursor aCursor = pResolver.query(ModelDescriptor.getUri(Product.TABLE_NAME, pProductId), Utils.getProjection(new SqlColumn[]{ProductCols.CODE}), null, null, null);
    try {
      aCursor.moveToFirst();
      return aCursor.getString(0);
    }
    finally {
      aCursor.close();
    }
  }

  /**
   * Built only through get. It keeps no state besides the resolver, so each call queries the
   * provider again.
   */
  public static class InventoryResolver {

    private ContentResolver resolver;

    public static InventoryResolver get(ContentResolver resolver) {
      return new InventoryResolver(resolver);
    }

    private InventoryResolver(ContentResolver resolver) {
      this.resolver = resolver;
    }

    /**
     * Queries all columns only to test whether at least one row exists for the id.
     */
    private boolean doesExist(long productId) {
      boolean result = false;
      Cursor responseCursor = resolver.query(ModelDescriptor.getUri(TABLE_NAME, productId),
              null,
              null,
              null,
              null);
      if (responseCursor != null && responseCursor.moveToFirst()) {
        result = true;
      }
      Utils.closeQuietly(responseCursor);
      return result;
    }

    /**
     * Long.parseLong throws NumberFormatException on a non-numeric productId. That ends the loop,
     * and updates already made stay. Ids with no stored product are skipped, so no rows are
     * inserted. The lookup uses getUri but the write uses getLocalUri.
     */
    public void updateStock(List<InventoryData> dataList) {
      for (InventoryData data : dataList) {
        if (doesExist(Long.parseLong(data.productId))) {
          Uri uri = ModelDescriptor.getLocalUri(TABLE_NAME,
                  Long.parseLong(data.productId));
          ContentValues value = new ContentValues();
          // Each product written here is also marked as inventory managed, so isRTI then returns
          // true for it.
          value.put(ProductCols.INVENTORYMANAGED.getColumnName(), true);
          value.put(ProductCols.STOCK.getColumnName(),
                  data.stock);

          resolver.update(uri,
                  value,
                  null,
                  null);
        }
      }
    }

    /**
     * Returns 0 both for a missing product and for a stored stock of 0; callers can't tell these
     * apart.
     */
    public int getStock(long productId) {
      Cursor stockCursor = resolver.query(ModelDescriptor.getUri(TABLE_NAME, productId),
              Utils.getProjection(new SqlColumn[]{ProductCols.STOCK}),
              null,
              null,
              null);
      boolean doesExist = stockCursor != null ? stockCursor.moveToFirst() : false;
      int result = 0;

      if (doesExist) {
        result = stockCursor.getInt(0);
      }

      Utils.closeQuietly(stockCursor);
      return result;
    }

    /**
     * Returns the raw stored text, which getValueList writes as localized JSON, or null when the
     * row is missing.
     */
    public String getName(long productId) {
      Cursor nameCursor = resolver.query(ModelDescriptor.getUri(TABLE_NAME, productId),
              Utils.getProjection(new SqlColumn[]{ProductCols.NAME}),
              null,
              null,
              null);
      boolean doesExist = nameCursor != null ? nameCursor.moveToFirst() : false;
      String result = null;

      if (doesExist) {
        result = nameCursor.getString(0);
      }

      Utils.closeQuietly(nameCursor);
      return result;
    }

    /**
     * True only when the stored isInventoryManaged value is 1. updateStock sets this flag, and
     * getValueList copies it from the server.
     */
    public boolean isRTI(long productId) {
      Cursor aQuery = resolver
              .query(ModelDescriptor.getUri(TABLE_NAME, productId), new String[]{
                      ProductCols.INVENTORYMANAGED.getColumnName()},
                      null,
                      null,
                      null);
      if (aQuery != null && aQuery.moveToFirst()) {
        long isInventoryManaged = aQuery.getInt(0);
        aQuery.close();
        return isInventoryManaged == 1;
      }
      else {
        Utils.closeQuietly(aQuery);
      }

      return false;
    }
  }
}
