/*
 * Adds per-locale text and currency values, kept in side tables keyed by the owning row's id, to
 * an entity's queries and writes. On query, onQuery appends a LEFT OUTER JOIN to each localize
 * table, limited to one code chosen from the device default with a US fallback. On write,
 * onPreInsert pulls the JSON localizable columns out of the ContentValues into one row per locale,
 * held in thread-local arrays. onPostInsert then writes these rows against the new id, and
 * onPreUpdate writes them against each row the selection matches. onPreInsert must run first on
 * the same thread.
 */
package com.garmedor.android.model.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.garmedor.android.model.ModelDescriptor;

import java.text.MessageFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LocalizableQueryable extends Queryable {
  private static final String TAG = "LocalizableQueryable";
  /**
   * Locale rows made by onPreInsert for the current thread, so writes on different threads do not
   * share them.
   */
  private final ThreadLocal<ContentValues[]> languageRows = new ThreadLocal<ContentValues[]>();
  private final ThreadLocal<ContentValues[]> currencyRows = new ThreadLocal<ContentValues[]>();

  public LocalizableQueryable(SQLiteDatabase db, ModelDescriptor model, Uri uri) {
    super(db, model, uri);
  }

  @Override
  public void onQuery(StringBuilder table, StringBuilder selection, StringBuilder order) {
    EntityDescriptor[] entities = getEntities();

    // add all the localize tables to the query
    for (EntityDescriptor entity : entities) {
      ColumnDescriptor.ColumnType localizationType = ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE;
      if (entity.hasColumnType(localizationType)) {
        String locale = getLanguageCode(entity);
        table.append(getJoinTableString(entity, localizationType, "LEFT OUTER JOIN"));
        // The code test goes into the ON clause rather than WHERE, so base rows without a matching
        // localized row are still returned, with null localized columns.
        table.append(" AND ").append(getLocalizationClause(entity, localizationType, locale));
      }
      localizationType = ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_CURRENCY;
      if (entity.hasColumnType(localizationType)) {
        String locale = getCurrencyCode(entity);
        table.append(getJoinTableString(entity, localizationType, "LEFT OUTER JOIN"));
        table.append(" AND ").append(getLocalizationClause(entity, localizationType, locale));
      }
    }
  }

  /**
   * Uses the default locale's language if the entity has it and the US locale's language
   * otherwise. The entity's language set is refreshed with false before the check.
   */
  protected String getLanguageCode(final EntityDescriptor entity) {
    String language = Locale.getDefault().getLanguage();
    entity.updateLanguageSet(getDb(), false);
    if (!entity.hasLanguage(language)) {
      language = Locale.US.getLanguage();
    }
    return language;
  }

  protected String getCurrencyCode(final EntityDescriptor entity) {
    String currency;
    try {
      // Currency.getInstance throws IllegalArgumentException for a locale with no ISO country,
      // such as a language-only locale, so the US currency is used then.
      currency = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
    } catch (IllegalArgumentException e) {
      currency = Currency.getInstance(Locale.US).getCurrencyCode();
    }
    entity.updateCurrencySet(getDb(), false);
    if (!entity.hasCurrency(currency)) {
      currency = Currency.getInstance(Locale.US).getCurrencyCode();
    }
    return currency;
  }

  /**
   * The value is quoted straight into the SQL: for code en this gives <qualified localization
   * column>='en'.
   */
  protected String getLocalizationClause(final EntityDescriptor entity,
      final ColumnDescriptor.ColumnType localizationType, final String localizeValue) {
    String localizationColumn = entity.getFQLocalizationColumn(localizationType);
    return localizationColumn + "='" + localizeValue + "'";
  }

  private String getJoinTableString(EntityDescriptor entity, ColumnDescriptor.ColumnType type,
      final String joinType) {
    // The localize table holds the owner's id in a column named after the owner's table. For
    // entity product with id column _id and localize table P, this gives " LEFT OUTER JOIN P ON
    // product._id = P.product".
    return MessageFormat.format(" {0} {2} ON {1}.{3} = {2}.{1}",
        joinType, // {0}
        entity.getTableName(), // {1}
        entity.getLocalizeTableName(type), // {2}
        entity.getIdColumn().getColumnName()); // {3}
  }

  @Override
  protected void onPreInsert(ContentValues values) {
    final EntityDescriptor entity = getEntity();
    ColumnDescriptor.ColumnType localizationType = ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE;
    if (entity.hasColumnType(localizationType)) {
      final HashMap<String, ContentValues> languageMap =
          mapContentValues(values, entity, localizationType);
      // Both branches set the array, so after onPreInsert it is never null; an entity without the
      // type gets an empty array.
      languageRows.set(new ContentValues[languageMap.size()]);
      languageRows.set(languageMap.values().toArray(languageRows.get()));
    } else {
      languageRows.set(new ContentValues[0]);
    }

    localizationType = ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_CURRENCY;
    if (entity.hasColumnType(localizationType)) {
      final HashMap<String, ContentValues> languageMap =
          mapContentValues(values, entity, localizationType);
      currencyRows.set(new ContentValues[languageMap.size()]);
      currencyRows.set(languageMap.values().toArray(currencyRows.get()));
    } else {
      currencyRows.set(new ContentValues[0]);
    }
  }

  /**
   * Builds one ContentValues per locale key across all columns of the type. With
   * name={"en":"Cat","fr":"Chat"} and note={"en":"Pet"}, the map holds en with name Cat and note
   * Pet, and fr with name Chat only, each also carrying its locale in the localization column.
   */
  protected HashMap<String, ContentValues> mapContentValues(final ContentValues values,
      final EntityDescriptor entity, final ColumnDescriptor.ColumnType localizationType) {
    // convert the json to a map of ContentValues keyed by locale
    final HashMap<String, ContentValues> languageMap = new HashMap<String, ContentValues>();
    for (ColumnDescriptor columnDescriptor : entity.getColumns()) {
      if (columnDescriptor.getColumnType() == localizationType) {
        String json = values.getAsString(columnDescriptor.getColumnName());
        // A null value adds nothing, but the column is still removed from values below; a column
        // that fails to parse is removed as well.
        if (json != null) {
          parseJsonAndAddToMap(json, columnDescriptor.getColumnName(),
              entity.getLocalizationColumn(localizationType), languageMap);
        }

        // pull out all the json entries so the content resolver doesn't try to save them too
        values.remove(columnDescriptor.getColumnName());
      }
    }

    return languageMap;
  }

  protected void parseJsonAndAddToMap(String json, String columnName, String localizationColumnName,
      HashMap<String, ContentValues> languageMap) {
    try {
      JSONObject obj = new JSONObject(json);
      addToMap(obj, columnName, localizationColumnName, languageMap);
    } catch (JSONException e) {
      // Invalid JSON only logs a warning: that column adds no locale rows and the write goes on.
      Log.w(TAG, "Failed to parse localized column: " + columnName);
    }
  }

  protected void addToMap(JSONObject obj, String columnName, String localizationColumnName,
      HashMap<String, ContentValues> languageMap) throws JSONException {
    final Iterator<String> keys = obj.keys();
    while (keys.hasNext()) {
      final String locale = keys.next();
      // Reusing the map's row merges every column for one locale into a single row, and a new row
      // is seeded with its locale.
      ContentValues languageValues = languageMap.get(locale);
      if (languageValues == null) {
        languageValues = new ContentValues();
        languageValues.put(localizationColumnName, locale);
        languageMap.put(locale, languageValues);
      }
      languageValues.put(columnName, obj.getString(locale));
    }
  }

  @Override
  protected void onPostInsert(long id) {
    // Skipped when no localized data was given. Each row gets the new id in the column named after
    // the entity's table, CONFLICT_REPLACE replaces a row that collides on a unique constraint,
    // and all inserts commit or roll back together.
    if (languageRows.get().length != 0 || currencyRows.get().length != 0) {
      EntityDescriptor entity = getEntity();
      SQLiteDatabase db = getDb();
      entity.updateLanguageSet(getDb(), true);
      entity.updateCurrencySet(getDb(), true);
      db.beginTransaction();
      try {
        for (ContentValues languageValues : languageRows.get()) {
          languageValues.put(entity.getTableName(), id);
          db.insertWithOnConflict(
              entity.getLocalizeTableName(ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE), null,
              languageValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
        for (ContentValues currencyValues : currencyRows.get()) {
          currencyValues.put(entity.getTableName(), id);
          db.insertWithOnConflict(
              entity.getLocalizeTableName(ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_CURRENCY), null,
              currencyValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }
  }

  @Override
  protected void onPreUpdate(ContentValues values, String selection, String[] selectionArgs) {
    // onPreInsert is reused to strip the JSON columns from values and build this thread's locale
    // rows.
    onPreInsert(values);
    if (languageRows.get().length != 0 || currencyRows.get().length != 0) {
      EntityDescriptor entity = getEntity();
      SQLiteDatabase db = getDb();
      entity.updateLanguageSet(getDb(), true);
      entity.updateCurrencySet(getDb(), true);

      // Inside an open transaction the localized writes go with it; otherwise they get their own.
      if (db.inTransaction()) {
        updateLocalizedTables(db, entity, selection, selectionArgs);
      } else {
        db.beginTransaction();
        try {
          updateLocalizedTables(db, entity, selection, selectionArgs);
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
      }
    }
  }

  protected void updateLocalizedTables(SQLiteDatabase db, EntityDescriptor entity,
      String newSelection, String[] newSelectionArgs) {
    updateLocalizedTables(db, entity, ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_LANGUAGE,
        languageRows.get(), newSelection, newSelectionArgs);
    updateLocalizedTables(db, entity, ColumnDescriptor.ColumnType.LOCALIZABLE_JSON_CURRENCY,
        currencyRows.get(), newSelection, newSelectionArgs);
  }

  protected void updateLocalizedTables(SQLiteDatabase db, EntityDescriptor entity,
      ColumnDescriptor.ColumnType columnType, ContentValues[] valuesToInsert, String newSelection,
      String[] newSelectionArgs) {
    // Because this runs before the base update, the selection matches rows in their earlier state.
    // _id values are queried once per locale row, so 2 locale rows and 3 matching rows give 2
    // queries and 6 replacing inserts.
    for (ContentValues languageValues : valuesToInsert) {
      Cursor cursor =
          db.query(entity.getTableName(), new String[] {"_id"}, newSelection, newSelectionArgs,
              null, null, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          languageValues.put(entity.getTableName(), cursor.getLong(0));
          db.insertWithOnConflict(entity.getLocalizeTableName(columnType), null, languageValues,
              SQLiteDatabase.CONFLICT_REPLACE);
        }
        cursor.close();
      }
    }
  }
}
